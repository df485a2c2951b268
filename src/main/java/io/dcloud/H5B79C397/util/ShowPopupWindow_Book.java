/*
 * Shows a drop-down menu under an anchor view for a book question, with night mode, day mode,
 * collect, correction, share and three font sizes. show() inflates the popup once, writes the
 * constructor's collection value into the shared preferences key "collect" and builds an
 * InfoViewHold that binds the items and listens for their clicks. Clicks go through onClick to
 * getSelect, which redraws the highlights and then sends the collect request, opens the correction
 * screen, shares, or stores a font size. The font size lives in the static mSize and in the
 * "book_fontSize" preference, and the collect state lives in "collect"; both are read back the
 * next time the menu is built.
 */
package io.dcloud.H5B79C397.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExamCorrectionActivity;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.util.NightModel.NightModelManager;

public class ShowPopupWindow_Book {
    private Context mContext;
    private View mView;
    private PopupWindow popupWindow;
    private AppCompatActivity mActivity;
    private View shadow_view;
    private TextSizeListener mOnTextSizeListener;
    LocalBroadcastManager mLocalBroadcastManager;
    private OnrefreshClicListener onRereshListener;
    /**
     * Only the value 2 hides the font-size row (txt_type); any other value, including the default
     * 0, shows it.
     */
    private int flag = 0;
    private String errorType;
    private String type;
    /**
     * Static, so every instance shares the last chosen size; it holds 14, 16 or 18 after a font
     * click and starts at 16.
     */
    public static Integer mSize = 16;
    /**
     * Set only in the collect branch of getSelect and kept between clicks, so a type that matches
     * no code reuses the previous instance's last URL.
     */
    private String Url;
    private String questionId;
    /**
     * True from show() until the popup is dismissed or destoryPop() runs; the dismiss listener
     * clears it too.
     */
    public Boolean isDisplay = false;
    /**
     * 1 means the question is shown as collected when the menu opens; show() copies it into the
     * "collect" preference each time.
     */
    private int collection;

    /**
     * The listener is called after each font-size choice, once the new size is in mSize and saved,
     * and receives this instance.
     */
    public void setOnTextSizeListener(TextSizeListener onTextSizeListener) {
        mOnTextSizeListener = onTextSizeListener;
    }

    /**
     * No shadow view, question id, type or errorType: a collect click does nothing because type is
     * null, and correction sends a null questionId with errorType "266".
     */
    public ShowPopupWindow_Book(Activity activity, Context context, View view, int collection) {
        mContext = context;
        this.mView = view;
        mActivity = (AppCompatActivity) activity;
        this.collection = collection;
    }

    public ShowPopupWindow_Book(Activity activity, Context context, View view, View shadowView, int collection) {
        mContext = context;
        this.mView = view;
        mActivity = (AppCompatActivity) activity;
        shadow_view = shadowView;
        this.collection = collection;
    }

    /**
     * The only overload besides the full one that sets flag, so passing 2 here hides the font-size
     * row.
     */
    public ShowPopupWindow_Book(Activity activity, Context context, View view, View shadowView, int flag, int collection) {
        mContext = context;
        this.mView = view;
        mActivity = (AppCompatActivity) activity;
        shadow_view = shadowView;
        this.flag = flag;
        this.collection = collection;
    }

    /**
     * Argument order here is questionId, errorType, type, which differs from the two overloads
     * below (questionId, type, errorType); swapping them changes which code reaches the collect
     * URL.
     */
    public ShowPopupWindow_Book(Activity activity, Context context, View view, View shadowView, int flag, String questionId, String errorType, String type, int collection) {
        mContext = context;
        this.mView = view;
        mActivity = (AppCompatActivity) activity;
        shadow_view = shadowView;
        this.flag = flag;
        this.errorType = errorType;
        this.type = type;
        this.questionId = questionId;
        this.collection = collection;
    }

    /**
     * Leaves flag at 0, so the font-size row is always visible for menus built this way.
     */
    public ShowPopupWindow_Book(Activity activity, Context context, View view, View shadowView, String questionId, String type, String errorType, int collection) {
        mContext = context;
        this.mView = view;
        mActivity = (AppCompatActivity) activity;
        shadow_view = shadowView;
        this.questionId = questionId;
        this.type = type;
        this.errorType = errorType;
        this.collection = collection;
    }

    /**
     * The only overload that sets the refresh listener, which getSelect calls after a successful
     * collect or uncollect when type is "1111".
     */
    public ShowPopupWindow_Book(Activity activity, Context context, View view, View shadowView, String questionId, String type,
                                String errorType, int collection, OnrefreshClicListener onRereshListener) {
        mContext = context;
        this.mView = view;
        mActivity = (AppCompatActivity) activity;
        shadow_view = shadowView;
        this.questionId = questionId;
        this.type = type;
        this.errorType = errorType;
        this.collection = collection;
        this.onRereshListener = onRereshListener;
    }

    /**
     * This overload sets no errorType, so the correction item sends "266". It also sets no shadow
     * view, so nothing is dimmed.
     */
    public ShowPopupWindow_Book(Activity activity, Context context, View view, String questionId, String type, int collection) {
        mContext = context;
        this.mView = view;
        mActivity = (AppCompatActivity) activity;
        this.questionId = questionId;
        this.type = type;
        this.collection = collection;
    }

    /**
     * Binds the items of the popup's content view, makes itself the click listener for the five
     * menu items and the three size labels, and marks the current font size and day/night mode.
     * Each new instance re-registers itself on the same views, so the newest one receives the
     * clicks.
     */
    public class InfoViewHold implements View.OnClickListener {
        private TextView mTextViewNight, mTextViewDaytime, mTextViewCollect, mTextViewCorrection, mTextViewShare;
        private ImageView mImageViewNight, mImageViewDaytime, mImageViewCollect, mImageViewCorrection, mImageViewShare;
        private LinearLayout mLinearLayoutNight, mLinearLayoutDaytime, mLinearLayoutCollect, mLinearLayoutCorrection, mLinearLayoutShare, txt_type;
        private TextView mTextViewSmall, mTextViewMiddle, mTextViewBig;

        public InfoViewHold(View v) {
            txt_type = (LinearLayout) v.findViewById(R.id.txt_type);

            mLinearLayoutNight = (LinearLayout) v.findViewById(R.id.popup_layout_night);
            mLinearLayoutDaytime = (LinearLayout) v.findViewById(R.id.popup_layout_daytime);
            mLinearLayoutCollect = (LinearLayout) v.findViewById(R.id.popup_layout_collect);
            mLinearLayoutCorrection = (LinearLayout) v.findViewById(R.id.popup_layout_correction);
            mLinearLayoutShare = (LinearLayout) v.findViewById(R.id.popup_layout_share);


            mImageViewNight = (ImageView) v.findViewById(R.id.popup_img_night);
            mImageViewDaytime = (ImageView) v.findViewById(R.id.popup_img_daytime);
            mImageViewCollect = (ImageView) v.findViewById(R.id.popup_img_collect);
            mImageViewCorrection = (ImageView) v.findViewById(R.id.popup_img_correction);
            mImageViewShare = (ImageView) v.findViewById(R.id.popup_img_share);

            mTextViewNight = (TextView) v.findViewById(R.id.popup_txt_night);
            mTextViewDaytime = (TextView) v.findViewById(R.id.popup_txt_daytime);
            mTextViewCollect = (TextView) v.findViewById(R.id.popup_txt_collect);
            mTextViewCorrection = (TextView) v.findViewById(R.id.popup_txt_correction);
            mTextViewShare = (TextView) v.findViewById(R.id.popup_txt_share);


            mTextViewSmall = (TextView) v.findViewById(R.id.txt_small);
            mTextViewMiddle = (TextView) v.findViewById(R.id.txt_middle);
            mTextViewBig = (TextView) v.findViewById(R.id.txt_big);
            // The stored size picks the highlighted label: 14 marks small, 0 (nothing saved yet)
            // or 16 marks middle, and anything else, such as 18, marks big.
            if (StaticData.sp.getInt("book_fontSize", 0) == 14) {
                mTextViewSmall.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
            } else if (StaticData.sp.getInt("book_fontSize", 0) == 0 || StaticData.sp.getInt("book_fontSize", 0) == 16) {
                mTextViewMiddle.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
            } else {
                mTextViewBig.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
            }
            mLinearLayoutNight.setOnClickListener(this);
            mLinearLayoutDaytime.setOnClickListener(this);
            mLinearLayoutCollect.setOnClickListener(this);
            mLinearLayoutCorrection.setOnClickListener(this);
            mLinearLayoutShare.setOnClickListener(this);
            mTextViewSmall.setOnClickListener(this);
            mTextViewMiddle.setOnClickListener(this);
            mTextViewBig.setOnClickListener(this);
            if (flag == 2) {
                txt_type.setVisibility(View.GONE);
            } else {
                txt_type.setVisibility(View.VISIBLE);
            }
            // Exactly one of the two mode items is highlighted, chosen from the mode
            // NightModelManager reports at build time.
            if (NightModelManager.getInstance().isCurrentNightModel(mContext)) {
                mImageViewNight.setBackgroundResource(R.mipmap.real_exam_popup_item1);
                mTextViewNight.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
            } else {
                mImageViewDaytime.setBackgroundResource(R.mipmap.real_exam_popup_item2);
                mTextViewDaytime.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
            }
        }

        /**
         * Returns all three size labels to the plain color so that the caller can then highlight a
         * single one.
         */
        private void setOldFont() {
            mTextViewSmall.setTextColor(mContext.getResources().getColor(R.color.real_examination_popup_text_color));
            mTextViewMiddle.setTextColor(mContext.getResources().getColor(R.color.real_examination_popup_text_color));
            mTextViewBig.setTextColor(mContext.getResources().getColor(R.color.real_examination_popup_text_color));
        }

        /**
         * true draws the filled icon, the highlight color and the collected label; false draws the
         * empty icon and the plain label. The collect branches also use it to undo an early redraw
         * when the request fails.
         */
        private void setCollectView(boolean collected) {
            mTextViewCollect.setTextColor(mContext.getResources().getColor(collected ? R.color.home_text_color : R.color.textColor_PopupWindow));
            mImageViewCollect.setBackgroundResource(collected ? R.mipmap.real_exam_popup_item3 : R.mipmap.real_exam_popup_item3_no);
            mTextViewCollect.setText(collected ? "已收藏" : "收藏");
        }

        /**
         * Clears all five item highlights, then marks the current day/night item again so the mode
         * stays visible after any other item is chosen.
         */
        public void setOld() {
            mImageViewNight.setBackgroundResource(R.mipmap.real_exam_popup_item1_no);
            mImageViewDaytime.setBackgroundResource(R.mipmap.real_exam_popup_item2_no);
            mImageViewCollect.setBackgroundResource(R.mipmap.real_exam_popup_item3_no);
            mImageViewCorrection.setBackgroundResource(R.mipmap.real_exam_popup_item4_no);
            mImageViewShare.setBackgroundResource(R.mipmap.real_exam_popup_item5_no);
            mTextViewNight.setTextColor(mContext.getResources().getColor(R.color.textColor_PopupWindow));
            mTextViewDaytime.setTextColor(mContext.getResources().getColor(R.color.textColor_PopupWindow));
            mTextViewCollect.setTextColor(mContext.getResources().getColor(R.color.textColor_PopupWindow));
            mTextViewCorrection.setTextColor(mContext.getResources().getColor(R.color.textColor_PopupWindow));
            mTextViewShare.setTextColor(mContext.getResources().getColor(R.color.textColor_PopupWindow));

            if (NightModelManager.getInstance().isCurrentNightModel(mContext)) {
                mImageViewNight.setBackgroundResource(R.mipmap.real_exam_popup_item1);
                mTextViewNight.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
            } else {
                mImageViewDaytime.setBackgroundResource(R.mipmap.real_exam_popup_item2);
                mTextViewDaytime.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
            }
        }

        /**
         * Positions come from onClick: 1 night, 2 day, 3 collect, 4 correction, 5 share, 6 to 8
         * small, middle and big. The broadcast manager is fetched before branching because
         * positions 6 to 8 send through it.
         */
        public void getSelect(int position) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            setOld();
            if (position == 1) {
                mImageViewNight.setBackgroundResource(R.mipmap.real_exam_popup_item1);
                mTextViewNight.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
            } else if (position == 2) {
                mImageViewDaytime.setBackgroundResource(R.mipmap.real_exam_popup_item2);
                mTextViewDaytime.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
            } else if (position == 3 && type != null) {
                // A menu built without an item (no type) has nothing to collect. If type matches
                // none of the five codes, Url keeps whatever it held before.
                if (type.equals("1111")) {
                    Url = "http://203.0.113.12:8082/mobile_law/base/collection.do?relationId=" + questionId + "&type=1111";
                } else if (type.equals("2222")) {
                    Url = "http://203.0.113.12:8082/mobile_law/base/collection.do?relationId=" + questionId + "&type=2222";
                } else if (type.equals("6666")) {
                    Url = "http://203.0.113.12:8082/mobile_law/base/collection.do?relationId=" + questionId + "&type=6666";
                } else if (type.equals("4444")) {
                    Url = "http://203.0.113.12:8082/mobile_law/base/collection.do?relationId=" + questionId + "&type=4444";
                } else if (type.equals("3333")) {
                    Url = "http://203.0.113.12:8082/mobile_law/base/collection.do?relationId=" + questionId + "&type=3333";
                }
                System.out.println("url-->" + Url);
                // A "collect" value of 1 means the item is currently collected. The same
                // collection.do request is sent either way and acts as a toggle. The button is
                // redrawn at once, before the server reply, and restored if the request fails.
                if (StaticData.sp.getInt("collect", 0) == 1) {
                    setCollectView(false);
                    RequestManager.requestData(3, 0, Url, BaseData_Book.class, null, "collection", new Response.Listener<BaseData_Book>() {
                        @Override
                        public void onResponse(BaseData_Book baseCommonData) {
                            // The reply counts as a success only when it is non-null and its msg
                            // equals "成功"; a null body or any other msg takes the failure path.
                            if (baseCommonData != null && "成功".equals(baseCommonData.msg)) {
                                ExtUtils.shortToast(mContext, "取消收藏成功！");
                                SharedPreferences.Editor edit = StaticData.sp.edit();
                                edit.putInt("collect", 0);
                                edit.commit();
                                // The preference is updated before the refresh, so a listener that
                                // rereads "collect" sees the new value.
                                if (type.equals("1111") && onRereshListener != null) {
                                    onRereshListener.onRefresh();
                                }
                            } else {
                                ExtUtils.shortToast(mContext, "收藏失败！");
                                setCollectView(true);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
                            setCollectView(true);
                            System.out.println(getClass() + "  error  --> " + error);
                        }
                    });
                } else {
                    // Not collected yet: on success "collect" becomes 1, and on a bad reply or a
                    // network error the button is set back to uncollected.
                    RequestManager.requestData(3, 0, Url, BaseData_Book.class, null, "collection", new Response.Listener<BaseData_Book>() {
                        @Override
                        public void onResponse(BaseData_Book baseCommonData) {
                            if (baseCommonData != null && "成功".equals(baseCommonData.msg)) {
                                ExtUtils.shortToast(mContext, "收藏成功！");
                                SharedPreferences.Editor edit = StaticData.sp.edit();
                                edit.putInt("collect", 1);
                                edit.commit();
                                if (type.equals("1111") && onRereshListener != null) {
                                    onRereshListener.onRefresh();
                                }
                            } else {
                                ExtUtils.shortToast(mContext, "收藏失败！");
                                setCollectView(false);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
                            setCollectView(false);
                            System.out.println(getClass() + "  error  --> " + error);
                        }
                    });
                    // The collected look is applied right after the request is queued, so the
                    // button changes at the moment of the click.
                    setCollectView(true);
                }
            } else if (position == 4) {
                // Highlights the correction item, then opens ExamCorrectionActivity with the
                // question id and an error code chosen from errorType.
                mImageViewCorrection.setBackgroundResource(R.mipmap.real_exam_popup_item4);
                mTextViewCorrection.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
                // "435" and "851" are passed through, and every other value, null included, is
                // sent as "266".
                if ("435".equals(errorType)) {
                    mContext.startActivity(new Intent(mContext, ExamCorrectionActivity.class).putExtra("questionId", questionId).putExtra("errorType", "435"));
                } else if ("851".equals(errorType)) {
                    mContext.startActivity(new Intent(mContext, ExamCorrectionActivity.class).putExtra("questionId", questionId).putExtra("errorType", "851"));
                } else {
                    mContext.startActivity(new Intent(mContext, ExamCorrectionActivity.class).putExtra("questionId", questionId).putExtra("errorType", "266"));
                }
            } else if (position == 5) {
                mImageViewShare.setBackgroundResource(R.mipmap.real_exam_popup_item5);
                mTextViewShare.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
                // Highlights the share item and opens the system share chooser through
                // shareMore().
                shareMore();
            } else if (position == 6) {
                // Small size: after the labels are reset, small is highlighted, "com.fae.small" is
                // broadcast locally, mSize becomes 14 and is saved to "book_fontSize", and the
                // listener is notified. The next InfoViewHold then reads 14 and marks small.
                mTextViewBig.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
                setOldFont();
                mTextViewSmall.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
                Intent intent = new Intent("com.fae.small");
                mLocalBroadcastManager.sendBroadcast(intent);
                getTextSize(14);
                holdSize();
                if (mOnTextSizeListener != null) {
                    mOnTextSizeListener.startChange(ShowPopupWindow_Book.this);
                }
            } else if (position == 7) {
                // Middle size follows the same steps as small, with the "com.fae.normal" broadcast
                // and a size of 16.
                setOldFont();
                mTextViewMiddle.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
                Intent intent = new Intent("com.fae.normal");
                mLocalBroadcastManager.sendBroadcast(intent);
                getTextSize(16);
                holdSize();
                if (mOnTextSizeListener != null) {
                    mOnTextSizeListener.startChange(ShowPopupWindow_Book.this);
                }
            } else if (position == 8) {
                // Big size follows the same steps, with the "com.fae.big" broadcast and a size of
                // 18.
                setOldFont();
                mTextViewBig.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
                Intent intent = new Intent("com.fae.big");
                mLocalBroadcastManager.sendBroadcast(intent);
                getTextSize(18);
                holdSize();
                if (mOnTextSizeListener != null) {
                    mOnTextSizeListener.startChange(ShowPopupWindow_Book.this);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Maps each clicked view id to a getSelect position. The night and day items also
            // switch the mode and store 1 or 2 under "dayornight".
            switch (v.getId()) {
                case R.id.popup_layout_night:
                    getSelect(1);
                    // The mode is applied only when it differs from the current one, so tapping
                    // the item of the active mode only redraws the highlight and saves the
                    // preference.
                    if (!NightModelManager.getInstance().isCurrentNightModel(mContext)) {
                        NightModelManager.getInstance().applyNightModel(mActivity);
                    }
                    StaticData.sp.edit().putInt("dayornight", 1).commit();
                    break;
                case R.id.popup_layout_daytime:
                    getSelect(2);
                    if (NightModelManager.getInstance().isCurrentNightModel(mContext)) {
                        NightModelManager.getInstance().applyDayModel(mActivity);
                    }
                    StaticData.sp.edit().putInt("dayornight", 2).commit();
                    break;
                case R.id.popup_layout_collect:
                    getSelect(3);
                    break;
                case R.id.popup_layout_correction:
                    getSelect(4);
                    break;
                case R.id.popup_layout_share:
                    getSelect(5);
                    break;
                case R.id.txt_small:
                    getSelect(6);
                    break;
                case R.id.txt_middle:
                    getSelect(7);
                    break;
                case R.id.txt_big:
                    getSelect(8);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes the argument into the shared static mSize and returns it, so holdSize reads back the
     * size that was just chosen.
     */
    private Integer getTextSize(Integer integer) {
        mSize = integer;
        return mSize;
    }

    /**
     * Saves mSize under "book_fontSize", falling back to 16 if mSize is null. It has to follow
     * getTextSize, or it would save the previous size.
     */
    private void holdSize() {
        SharedPreferences.Editor edit = StaticData.sp.edit();
        edit.putInt("book_fontSize", getTextSize(mSize) == null ? 16 : getTextSize(mSize));
        edit.commit();
    }

    /**
     * Builds or reuses the popup, shows it under mView, syncs the collect button with collection
     * and dims the shadow view. Calling it again while the popup is still open reuses the same
     * window and content view.
     */
    public void show() {
        if (popupWindow == null) {
            // The window is half the screen width and as tall as its content; the last argument
            // makes it non-focusable.
            popupWindow = new PopupWindow(LayoutInflater.from(mContext).inflate(R.layout.real_examination_popupwindow, null), StaticData.ScreenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        }
        final View v = popupWindow.getContentView();
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside touchability lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        new InfoViewHold(v);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(mView);
        isDisplay = true;
        // On dismissal the menu is marked hidden and the shadow view is made fully transparent
        // again, undoing the dimming below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isDisplay = false;
                if (shadow_view != null) {
                    shadow_view.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }

        });
        // Saved before any click handling, so the first collect click toggles from the
        // constructor's collection value.
        SharedPreferences.Editor edit = StaticData.sp.edit();
        edit.putInt("collect", collection);
        edit.commit();
        // Picks the collect look from the stored flag once "count" exceeds 1, and from collection
        // otherwise; since "collect" was just set from collection, both sources agree here.
        if (StaticData.sp.getInt("count", 0) > 1) {
            if (StaticData.sp.getInt("collect", 0) == 1) {
                new InfoViewHold(v).mTextViewCollect.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
                new InfoViewHold(v).mImageViewCollect.setBackgroundResource(R.mipmap.real_exam_popup_item3);
                new InfoViewHold(v).mTextViewCollect.setText("已收藏");

            } else {
                new InfoViewHold(v).mTextViewCollect.setTextColor(mContext.getResources().getColor(R.color.textColor_PopupWindow));
                new InfoViewHold(v).mImageViewCollect.setBackgroundResource(R.mipmap.real_exam_popup_item3_no);
                new InfoViewHold(v).mTextViewCollect.setText("收藏");

            }
        } else {
            if (collection == 1) {
                new InfoViewHold(v).mTextViewCollect.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
                new InfoViewHold(v).mImageViewCollect.setBackgroundResource(R.mipmap.real_exam_popup_item3);
                new InfoViewHold(v).mTextViewCollect.setText("已收藏");

            } else {
                new InfoViewHold(v).mTextViewCollect.setTextColor(mContext.getResources().getColor(R.color.textColor_PopupWindow));
                new InfoViewHold(v).mImageViewCollect.setBackgroundResource(R.mipmap.real_exam_popup_item3_no);
                new InfoViewHold(v).mTextViewCollect.setText("收藏");
            }

        }
        // This last check decides the look left on screen: collected only when the stored flag and
        // collection are both 1.
        if (StaticData.sp.getInt("collect", 0) == 1 && collection == 1) {
            new InfoViewHold(v).mTextViewCollect.setTextColor(mContext.getResources().getColor(R.color.home_text_color));
            new InfoViewHold(v).mImageViewCollect.setBackgroundResource(R.mipmap.real_exam_popup_item3);
            new InfoViewHold(v).mTextViewCollect.setText("已收藏");
        } else {
            new InfoViewHold(v).mTextViewCollect.setTextColor(mContext.getResources().getColor(R.color.textColor_PopupWindow));
            new InfoViewHold(v).mImageViewCollect.setBackgroundResource(R.mipmap.real_exam_popup_item3_no);
            new InfoViewHold(v).mTextViewCollect.setText("收藏");
        }

        // While the popup is up, the optional shadow view gets a half-transparent black background
        // (alpha 0x80).
        if (popupWindow.isShowing()) {
            if (shadow_view != null) {
                shadow_view.setBackgroundColor(Color.parseColor("#80000000"));
            }
        }
    }

    /**
     * Callback for font-size changes, called from getSelect positions 6 to 8.
     */
    public interface TextSizeListener {
        void startChange(ShowPopupWindow_Book showPopupWindow);
    }

    /**
     * Callback used after a successful collect toggle for type "1111" questions.
     */
    public interface OnrefreshClicListener {
        void onRefresh();
    }

    /**
     * Must follow show(), because it dismisses popupWindow directly; clearing the field makes the
     * next show() inflate a fresh layout.
     */
    public void destoryPop() {
        popupWindow.dismiss();
        popupWindow = null;
        isDisplay = false;
    }

    /**
     * Sends a plain-text ACTION_SEND with a fixed text through a chooser started from mContext.
     */
    private void shareMore() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "我是谁");
        mContext.startActivity(Intent.createChooser(intent, "分享"));
    }


    /**
     * Sets the configuration's fontScale to size and scaledDensity to size times the display
     * density read from cx, then applies both to mContext's resources. For example, size 1 on a
     * density of 3 gives a scaledDensity of 3.
     */
    public void changeTextSize(Activity cx, int size) {
        Configuration configuration = mContext.getResources().getConfiguration();
        configuration.fontScale = size;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        cx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
        mContext.getResources().updateConfiguration(configuration, displayMetrics);
    }
}
