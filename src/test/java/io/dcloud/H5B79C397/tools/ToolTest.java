package io.dcloud.H5B79C397.tools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.LawToolActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the legal tools' tests share: the way in from the home tile, clicks that start screens, rows. */
abstract class ToolTest extends AppTest {

    /** The tools' home, started as the home tile starts it (no extras). */
    static LawToolActivity home() {
        return start(LawToolActivity.class, new Intent());
    }

    /** The intent the last click asked for, checked to open cls. */
    static Intent started(Activity a, Class<? extends Activity> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started");
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks v, then starts the screen the click asked for. */
    static <A extends Activity> A open(Activity a, View v, Class<A> cls) {
        v.performClick();
        settle();
        return start(cls, started(a, cls));
    }

    static <A extends Activity> A open(Activity a, int id, Class<A> cls) {
        return open(a, a.findViewById(id), cls);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A view's text without its white space. */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().replaceAll("\\s", "");
    }

    /** Row i of an adapter view, drawn as the list draws it. */
    static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps row i of a list whose click listener is set while its rows are drawn. */
    static void tapRow(AdapterView<?> list, int i) {
        View v = row(list, i);
        list.performItemClick(v, i, i);
        settle();
        for (int j = 0; j < list.getAdapter().getCount(); j++) {
            row(list, j);
        }
    }

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The texts of one view of every row of a list. */
    static List<String> rows(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }
}
