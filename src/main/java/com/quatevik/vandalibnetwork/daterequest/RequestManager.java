/*
 * init must run once before any request or image load, because requestData and loadImage use the
 * queue and loader it creates without a check. It installs a process-wide cookie manager, one
 * request queue and an image loader backed by an in-memory LRU cache. requestData escapes the
 * address, wraps it in a GsonRequest tagged with the caller, turns off Volley's cache and sets
 * timeout and retries; cancelAll drops every pending request with that tag. loadImage sends image
 * URLs through the same escaping to the loader, and getImageListener builds the listener that
 * paints an ImageView.
 */
package com.quatevik.vandalibnetwork.daterequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;

/**
 * One Volley queue for the whole app. Answers are parsed with Gson into the class the caller
 * gives and delivered on the main thread; a bare JSON array or a plain-text answer is handed over
 * as the "data" field of that class.
 */
public final class RequestManager {

    /** Context of the Apache client used by the multipart upload; it keeps that client's cookies. */
    public static HttpContext CURRENT_CONTEXT = new BasicHttpContext();

    static {
        // Gives the context an empty cookie store under the key the Apache client reads cookies
        // from, before any upload uses it.
        CURRENT_CONTEXT.setAttribute("http.cookie-store", new BasicCookieStore());
    }

    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;
    private static final Gson GSON = new Gson();
    private static final int TIMEOUT_MS = 10000;

    private RequestManager() {
    }

    public static void init(Context context) {
        // Later calls change nothing, so the first caller's application context owns the queue.
        if (mRequestQueue != null) {
            return;
        }
        // A default handler that is already installed is kept as it is.
        if (CookieHandler.getDefault() == null) {
            // Session cookies of one answer go with the next requests.
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
        // The application context keeps the queue from holding on to an activity.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // Limit and sizes are both in kilobytes: with a 64 MB heap the limit is 65536 / 8 = 8192
        // KB, and each bitmap counts getByteCount() / 1024.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
                (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
        // Lets Volley's ImageLoader read and fill the LRU cache under its own cache keys.
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static <T> void requestData(int method, String url, Class<T> clazz,
            Map<String, String> params, Object tag, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        // Type 0 for callers that name no server family.
        requestData(0, method, url, clazz, params, tag, listener, errorListener);
    }

    /**
     * type names the server family (1 array lists, 2 plain-text pages, 3 the exam server); the
     * parser accepts every answer shape for any type.
     */
    public static <T> void requestData(int type, int method, String url, Class<T> clazz,
            Map<String, String> params, Object tag, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        // Spaces and non-ASCII characters are escaped here, so callers may pass the address as raw
        // text.
        GsonRequest<T> request = new GsonRequest<T>(method, encodeUrl(url), clazz, params,
                listener, errorListener);
        // cancelAll with this tag later drops the request, and Volley then calls neither listener.
        request.setTag(tag);
        // Answers are never stored in or served from Volley's disk cache.
        request.setShouldCache(false);
        // A POST may store something, so it is sent only once.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS,
                method == Request.Method.POST ? 0 : 1, 1f));
        // Methods other than POST get one retry; with multiplier 1 its timeout becomes 10000 +
        // 10000 = 20000 ms. The queue delivers both listeners on the main thread.
        mRequestQueue.add(request);
    }

    public static void cancelAll(Object tag) {
        // Volley's cancelAll rejects a null tag, and the queue is null until init has run.
        if (mRequestQueue != null && tag != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public static void loadImage(String url, ImageLoader.ImageListener listener) {
        // An empty address reports the error at once, on the calling thread, and sends nothing.
        if (TextUtils.isEmpty(url)) {
            listener.onErrorResponse(new VolleyError("no image url"));
            return;
        }
        // Only a ViewImageListener carries a width; 0 means no limit, and with height 0
        // ImageLoader scales down to the width while keeping the aspect ratio.
        int maxWidth = listener instanceof ViewImageListener ? ((ViewImageListener) listener).width : 0;
        // ImageLoader.get must be called on the main thread.
        mImageLoader.get(encodeUrl(url), listener, maxWidth, 0);
    }

    public static ImageLoader.ImageListener getImageListener(ImageView view, int width,
            Drawable defaultImage, Drawable errorImage) {
        return new ViewImageListener(view, width, defaultImage, errorImage);
    }

    /**
     * The charset named by the entity's Content-Type, else defaultEncoding.
     */
    public static String getContentEncoding(HttpResponse response, String defaultEncoding) {
        // With no entity or no Content-Type header, defaultEncoding is returned.
        Header type = response.getEntity() != null ? response.getEntity().getContentType() : null;
        if (type != null) {
            for (HeaderElement element : type.getElements()) {
                NameValuePair charset = element.getParameterByName("charset");
                // Example: "text/html; charset=ISO-8859-1" returns "ISO-8859-1"; a charset with an
                // empty value is skipped.
                if (charset != null && !TextUtils.isEmpty(charset.getValue())) {
                    return charset.getValue();
                }
            }
        }
        return defaultEncoding;
    }

    /**
     * Percent-encodes (UTF-8) spaces, non-ASCII and other characters a URL may not hold, as the
     * device's HTTP stack does; existing %xx escapes are kept.
     */
    private static String encodeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Printable ASCII other than space and the listed characters is kept; '%' is kept too,
            // so existing escapes stay. Example: "a b" becomes "a%20b".
            if (c > ' ' && c < 0x7f && "\"<>{}|\\^`".indexOf(c) < 0) {
                sb.append(c);
                continue;
            }
            // A surrogate pair is encoded as one code point: U+1F600 gives "%F0%9F%98%80", while a
            // single character such as é gives "%C3%A9".
            int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
            try {
                for (byte b : url.substring(i, end).getBytes("UTF-8")) {
                    // b & 0xff turns the signed byte into 0-255 so it prints as two hex digits.
                    sb.append(String.format("%%%02X", b & 0xff));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            // The loop's i++ then moves past a whole surrogate pair.
            i = end - 1;
        }
        return sb.toString();
    }

    private static class ViewImageListener implements ImageLoader.ImageListener {
        private final ImageView view;
        private final int width;
        private final Drawable defaultImage;
        private final Drawable errorImage;

        ViewImageListener(ImageView view, int width, Drawable defaultImage, Drawable errorImage) {
            this.view = view;
            this.width = width;
            this.defaultImage = defaultImage;
            this.errorImage = errorImage;
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            // ImageLoader first calls back without a bitmap when the image is not cached yet, so
            // the default image shows until it loads.
            if (response.getBitmap() != null) {
                view.setImageBitmap(response.getBitmap());
            } else if (defaultImage != null) {
                view.setImageDrawable(defaultImage);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // With no error image, the view keeps whatever it showed before.
            if (errorImage != null) {
                view.setImageDrawable(errorImage);
            }
        }
    }

    private static class GsonRequest<T> extends Request<T> {
        private final Class<T> clazz;
        private final Map<String, String> params;
        private final Response.Listener<T> listener;

        GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.clazz = clazz;
            this.params = params;
            this.listener = listener;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley sends these form-encoded in the body of POST and PUT only; a GET carries its
            // parameters in the URL.
            return params;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            // Runs on a network thread; any failure, Gson's included, becomes a ParseError for the
            // error listener.
            try {
                String text = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                // Without this step, a leading byte-order mark would make the text start with
                // neither a brace nor a bracket.
                if (text.startsWith("\uFEFF")) {
                    text = text.substring(1);
                }
                text = text.trim();
                T result;
                // Example: [1,2] becomes {"data":[1,2]} and OK becomes {"data":"OK"} before being
                // mapped onto clazz.
                if (text.startsWith("{")) {
                    result = GSON.fromJson(text, clazz);
                } else {
                    // A bare array or a plain-text page becomes the "data" field.
                    JsonObject wrapper = new JsonObject();
                    if (text.startsWith("[")) {
                        wrapper.add("data", JsonParser.parseString(text));
                    } else {
                        wrapper.addProperty("data", text);
                    }
                    result = GSON.fromJson(wrapper, clazz);
                }
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            listener.onResponse(response);
        }
    }
}
