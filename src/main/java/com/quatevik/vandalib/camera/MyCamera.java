/*
 * Shows a three-item dialog whose first two items start the camera or a content picker, then saves
 * the returned image as a JPEG and reports its path. The tapped item sets mSquare, and
 * processonActivityResult reads it when the answer arrives, so the crop follows the latest choice.
 * start sends the request through the fragment when one was given, else through the activity, and
 * that host's onActivityResult must pass results to processonActivityResult. Output paths come
 * from TakePhotoInterface at result time, one per source, and the listener hears of a path only
 * once the file is written.
 */
package com.quatevik.vandalib.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the gallery, saves it as a JPEG at the path the
 * caller names and hands that path to the UpdataUiForPhoto listener. The pick is started from the
 * activity or fragment given, whose onActivityResult must pass every result to
 * processonActivityResult; results of other requests are ignored there.
 */
public class MyCamera {

    /**
     * Request codes that tell the two sources apart in processonActivityResult; both fit in the
     * lower 16 bits, which a support Fragment's startActivityForResult requires.
     */
    private static final int REQUEST_CAMERA = 0x3A01;
    private static final int REQUEST_ALBUM = 0x3A02;
    /** Longest side, in pixels, of a picked gallery image once saved. */
    private static final int MAX_SIDE = 1280;

    private final Context mContext;
    private Activity mActivity;
    private Fragment mFragment;
    private UpdataUiForPhoto mUpdataUiForPhoto;
    /** The ForFae flow saves a centred square, as an avatar needs. */
    private boolean mSquare;

    public MyCamera(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    public MyCamera(Context context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    public void setUpdataUiForPhotoInterface(UpdataUiForPhoto updataUiForPhoto) {
        mUpdataUiForPhoto = updataUiForPhoto;
    }

    public void showPhotoAndProcess() {
        showChooser(false);
    }

    public void showPhotoAndProcessForFae() {
        showChooser(true);
    }

    /**
     * Context for dialogs and toasts: the fragment's activity while the fragment is attached, else
     * the activity, else the plain context.
     */
    private Context host() {
        if (mFragment != null && mFragment.getActivity() != null) {
            return mFragment.getActivity();
        }
        return mActivity != null ? mActivity : mContext;
    }

    private void showChooser(final boolean square) {
        new AlertDialog.Builder(host())
                .setItems(new String[] {"拍照", "从相册选择", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set only on a tap, so dismissing the dialog keeps the flag of the
                        // previous choice; the third item matches neither branch and starts
                        // nothing.
                        mSquare = square;
                        if (which == 0) {
                            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else if (which == 1) {
                            start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
                        }
                    }
                })
                .show();
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, requestCode);
            } else {
                mActivity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(host(), "无法打开相机或相册", Toast.LENGTH_SHORT).show();
        }
    }

    public void processonActivityResult(int requestCode, int resultCode, Intent data,
            TakePhotoInterface paths) {
        // Cancelled picks and answers without an Intent end here silently, before any output path
        // is asked for.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap;
        String path;
        if (requestCode == REQUEST_CAMERA) {
            Bundle extras = data.getExtras();
            // A missing "data" extra leaves bitmap null, which leads to the read-failure toast
            // below.
            bitmap = extras != null ? (Bitmap) extras.get("data") : null;
            path = paths.getTakingPicturePath();
        } else if (requestCode == REQUEST_ALBUM) {
            bitmap = data.getData() != null ? decode(data.getData()) : null;
            path = paths.getTakingCellPicturePath();
        } else {
            return;
        }
        if (bitmap == null) {
            Toast.makeText(host(), "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSquare) {
            // Example: 640x480 gives side 480 and left offset (640 - 480) / 2 = 80, top 0, keeping
            // the middle 480x480.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side);
        }
        try {
            // Creates or overwrites the file at path; the finally block closes it even when
            // compress throws, and a failed open or close shows the save-failed toast and skips
            // the listener.
            OutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Toast.makeText(host(), "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUpdataUiForPhoto != null) {
            mUpdataUiForPhoto.updataUiForPhotoPath(path);
        }
    }

    /** The picked image, sampled down by powers of two until its longest side fits MAX_SIDE. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the size and uses up the stream, so a second stream is opened
            // for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = host().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Example: 4000x3000 tries 4000, then 2000, then 1000, ending with inSampleSize 4 and
            // about 1000x750; if the size pass fails, outWidth and outHeight are -1 and the size
            // stays 1.
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = host().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public interface UpdataUiForPhoto {
        void updataUiForPhotoPath(String path);
    }

    public interface TakePhotoInterface {
        String getTakingPicturePath();

        String getTakingCellPicturePath();
    }
}
