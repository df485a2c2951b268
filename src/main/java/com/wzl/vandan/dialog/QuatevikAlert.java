/*
 * Builds the loading dialog in code rather than from a layout: a centred vertical column holding a
 * spinner and, when given, a message. It sits on a rounded panel whose fill and text colours are
 * the only difference between the two public variants.
 */
package com.wzl.vandan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialogs: a spinner, with msg under it when msg is not empty. They are returned not yet
 * shown; back closes them, a touch outside does not.
 */
public final class QuatevikAlert {

    private QuatevikAlert() {
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        // Mostly opaque dark grey panel with white text.
        return create(context, msg, Color.argb(0xCC, 0x33, 0x33, 0x33), Color.WHITE);
    }

    /** The same dialog in the exam book's light style. */
    public static Dialog createLoadingDialogforBook(Context context, String msg) {
        return create(context, msg, Color.WHITE, Color.rgb(0x33, 0x33, 0x33));
    }

    private static Dialog create(Context context, String msg, int background, int textColor) {
        float density = context.getResources().getDisplayMetrics().density;
        // Padding and corner radius are given in dp and scaled by density. At density 2.0, for
        // example, pad is 40 px, the message's top gap 20 px and the corner radius 16 px.
        int pad = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(background);
        shape.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(shape);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(textColor);
            text.setPadding(0, pad / 2, 0, 0);
            layout.addView(text);
        }

        Dialog dialog = new Dialog(context);
        // A window feature has to be requested before content is set, or Android throws, so this
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Clearing the window's own background leaves only the rounded shape visible, not a
        // rectangle behind it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
