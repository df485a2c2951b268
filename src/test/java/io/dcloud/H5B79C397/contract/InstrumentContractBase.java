package io.dcloud.H5B79C397.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Main_FragmentManagers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the instrument and contract tests share: the home tiles, the grids, the result lists. */
abstract class InstrumentContractBase extends AppTest {

    /** Taps a tile of the launcher's home and starts the screen it asks for. */
    static <A extends Activity> A fromTile(int tile, Class<A> cls) {
        Main_FragmentManagers main = start(Main_FragmentManagers.class, null);
        main.findViewById(tile).performClick();
        return next(main, cls);
    }

    /** Starts the screen the activity asked for last, after checking its class. */
    static <A extends Activity> A next(Activity from, Class<A> cls) {
        return start(cls, asked(from, cls));
    }

    static Intent asked(Activity from, Class<?> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The grid's button at a position, as the grid shows it. */
    static Button cell(Activity a, int grid, int position) {
        GridView g = (GridView) a.findViewById(grid);
        return (Button) g.getAdapter().getView(position, null, g).findViewById(R.id.legal_gv_btn);
    }

    static int cells(Activity a, int grid) {
        return ((GridView) a.findViewById(grid)).getAdapter().getCount();
    }

    /** The titles of a result list's rows. */
    static List<String> rows(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.lv_txt)).getText().toString());
        }
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().replaceAll("\\s", "");
    }

    /** Save as Word on a detail screen: the URL the browser is asked to open. */
    static String saveWord(Activity detail) {
        detail.findViewById(R.id.f2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_word).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }
}
