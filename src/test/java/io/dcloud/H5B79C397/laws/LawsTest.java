package io.dcloud.H5B79C397.laws;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Laws_Library_FragmentManagers;
import io.dcloud.H5B79C397.activity.Main_FragmentManagers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the law screens' tests share: the way in from the launcher, list rows, pulls. */
abstract class LawsTest extends AppTest {

    /** The laws library, opened by the tile "法律法规" of the launcher's home. */
    static Laws_Library_FragmentManagers library() {
        return start(Laws_Library_FragmentManagers.class, libraryIntent());
    }

    static Intent libraryIntent() {
        Main_FragmentManagers main = start(Main_FragmentManagers.class, null);
        Intent tile = click(main, main.findViewById(R.id.laws_library));
        assertEquals(Laws_Library_FragmentManagers.class.getName(), tile.getComponent().getClassName());
        return tile;
    }

    /** The view of the manager's fragment of that class. */
    static View fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Clicks v and starts the activity that the click asked for. */
    static Intent click(Activity a, View v) {
        v.performClick();
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started");
        return next;
    }

    /** The titles of the law rows the list shows. */
    static List<String> rows(View root) {
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.listview)).getRefreshableView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /** The text of a view, without the line breaks of its HTML. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().replaceAll("\\s", "");
    }
}
