package io.dcloud.H5B79C397.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ListView;

/**
 * A plain dialog, without a title, whose content is one list.
 */
public class ListViewDialog extends Dialog {

    public ListViewDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ListView(context));
    }
}
