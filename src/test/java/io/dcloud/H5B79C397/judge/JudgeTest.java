/*
 * Tests the judgement screens (paging and refining a list, reading a judgement, the category tree,
 * court regions, and advanced search with suggestions and history) and holds static helpers that
 * GuideCaseTest also imports. The helpers start screens straight from intents, read view text with
 * whitespace removed, gather row titles from an adapter and pick entries from the latest list
 * dialog. Because `next` asserts the started component before starting it, a wrong destination
 * fails at the hand-off rather than at a later lookup.
 */
package io.dcloud.H5B79C397.judge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Judge_DetailActivity;
import io.dcloud.H5B79C397.activity.Judge_FragmentManager;
import io.dcloud.H5B79C397.activity.Judge_SearchActivity;
import io.dcloud.H5B79C397.activity.Judge_SumSearchActivity;
import io.dcloud.H5B79C397.activity.LoginActivity;
import io.dcloud.H5B79C397.activity.Main_FragmentManagers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Judgements: the category tree and quick lists (C1, C2), regions (C3), advanced search (C4), a list (C5), reading one (C6). */
public class JudgeTest extends AppTest {

    /**
     * The list screen reads its query from a Bundle placed under the "data" extra. `bundle` builds
     * that Bundle from string pairs.
     */
    static Judge_SearchActivity list(Bundle data) {
        return start(Judge_SearchActivity.class, new Intent().putExtra("data", data));
    }

    /**
     * Arguments alternate key and value: `bundle("id", "lg")` gives {id="lg"}. With an odd count,
     * `i + 1` runs past the end on the last key and throws ArrayIndexOutOfBoundsException.
     */
    static Bundle bundle(String... keysAndValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            b.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return b;
    }

    static String text(Activity a, int id) {
        // Every whitespace character is removed, so spacing around the number in a count line does
        // not affect the comparison. The view must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString().replaceAll("\\s", "");
    }

    /** The titles of a result list's rows. */
    static List<String> titles(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        // Each position is built fresh with a null convertView and read through `R.id.title`. A
        // row layout without that id fails with a NullPointerException.
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    @Test
    public void refinePageAndRefreshAList() {
        // An empty id gives the unfiltered list: 30 results, shown 10 rows per page.
        Judge_SearchActivity s = list(bundle("id", ""));
        assertEquals("为您找到30个相关结果", text(s, R.id.count));
        assertEquals(10, s.mPullLoadArrayAdaper.getCount());
        // Two load-more pulls take the rows from 10 to 20 to 30, so index 29 is the last row of
        // the third page. The following refresh pull drops back to the first 10.
        pull(s.getWindow().getDecorView(), true);
        pull(s.getWindow().getDecorView(), true);
        assertEquals(30, s.mPullLoadArrayAdaper.getCount());
        assertEquals("孙某与周某继承纠纷一审民事判决书", titles(s.mPullLoadArrayAdaper).get(29));
        pull(s.getWindow().getDecorView(), false);
        assertEquals(10, s.mPullLoadArrayAdaper.getCount());
        EditText edit = (EditText) s.findViewById(R.id.Edt);
        edit.setText("民事");
        s.findViewById(R.id.search).performClick();
        settle();
        assertEquals("为您找到14个相关结果", text(s, R.id.count));
        // the refined list pages and refreshes within its refinement
        pull(s.getWindow().getDecorView(), true);
        assertEquals(14, s.mPullLoadArrayAdaper.getCount());
        pull(s.getWindow().getDecorView(), false);
        assertEquals("为您找到14个相关结果", text(s, R.id.count));
        // A second search with the box unchanged is refused with a toast instead of reloading.
        s.findViewById(R.id.search).performClick();
        assertEquals("请输入有效检索", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readAJudgement() {
        Judge_SearchActivity s = list(bundle("id", "lg"));
        assertEquals("为您找到6个相关结果", text(s, R.id.count));
        s.mPullLoadArrayAdaper.getView(0, null, null).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(Judge_DetailActivity.class.getName(), next.getComponent().getClassName());
        Judge_DetailActivity d = start(Judge_DetailActivity.class, next);
        assertEquals("某软件公司与某科技公司计算机软件著作权纠纷再审民事判决书", text(d, R.id.Title));
        // `endsWith` pins the whole query tail, including id 118 and the display parameters
        // `background=0` and `fontSize=2`.
        assertTrue(shadowOf((android.webkit.WebView) d.findViewById(R.id.detail_webview)).getLastLoadedUrl()
                .endsWith("FlpcServlet?type=flpc-link-detail&id=118&background=0&fontSize=2"));
        // collecting needs a log-in
        ((CheckBox) d.findViewById(R.id.detail_collect)).setChecked(true);
        // Checking the collect box while logged out shows a toast, starts the login screen and
        // unchecks the box again, as the next two asserts require.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((CheckBox) d.findViewById(R.id.detail_collect)).isChecked());
        // no server: the screen says so
        unreachable(() -> start(Judge_DetailActivity.class, new Intent().putExtra("id", 118)));
        assertEquals("服务器异常，请稍后再试...", ShadowToast.getTextOfLatestToast());
    }

    /** Picks an entry of the list dialog the screen shows last. */
    static void choose(int which) {
        // The latest dialog must be a support-library AlertDialog, or the cast throws. Position
        // and id are both passed as `which`, so entries are picked by position.
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(which), which, which);
    }

    static <A extends Activity> A next(Activity from, Class<A> cls) {
        // `getNextStartedActivity` takes started intents out one at a time, so successive calls
        // follow click order. If nothing was started it returns null, and `getComponent` then
        // throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /** Taps a tile of the launcher's home and starts the screen it asks for. */
    static <A extends Activity> A fromTile(int tile, Class<A> cls) {
        // The launcher is started with a null intent, and `next` then follows whatever the tile
        // starts.
        Main_FragmentManagers main = start(Main_FragmentManagers.class, null);
        main.findViewById(tile).performClick();
        return next(main, cls);
    }

    static Judge_FragmentManager manager() {
        return fromTile(R.id.judge, Judge_FragmentManager.class);
    }

    @Test
    public void browseTheCategoryTreeAndQuickLists() {
        Judge_FragmentManager m = manager();
        ExpandableListView tree = (ExpandableListView) m.findViewById(R.id.expandableListView);
        // There are 8 top-level groups. Group 0's row shows its name and, in brackets, its result
        // count.
        assertEquals(8, tree.getExpandableListAdapter().getGroupCount());
        View civil = tree.getExpandableListAdapter().getGroupView(0, false, null, tree);
        assertEquals(Arrays.asList("民事", "(10)"), texts(civil));
        // An item click on group position 0 expands that group, which the tree needs before its
        // first child's row is read.
        tree.performItemClick(civil, 0, 0);
        assertTrue(tree.isGroupExpanded(0));
        View contracts = tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree);
        assertEquals(Arrays.asList("合同纠纷", "(5)"), texts(contracts));
        contracts.performClick();
        assertEquals("为您找到5个相关结果", text(next(m, Judge_SearchActivity.class), R.id.count));
        // a long press on a group lists the whole category
        tree.getOnItemLongClickListener().onItemLongClick(tree, civil, 0, 0);
        assertEquals("为您找到10个相关结果", text(next(m, Judge_SearchActivity.class), R.id.count));

        m.findViewById(R.id.txt_twohighCase).performClick();
        assertEquals("为您找到6个相关结果", text(next(m, Judge_SearchActivity.class), R.id.count));
        m.findViewById(R.id.txt_newCase).performClick();
        assertEquals("杨某与某运输公司机动车交通事故责任纠纷一审民事判决书",
                titles(next(m, Judge_SearchActivity.class).mPullLoadArrayAdaper).get(0));
    }

    @Test
    public void browseByCourtRegion() {
        Judge_FragmentManager m = manager();
        m.findViewById(R.id.f2).performClick();
        settle();
        ListAdapter grid = ((GridView) m.findViewById(R.id.gv_territory)).getAdapter();
        // There are seven region cells, and index 5 is the one whose label and results are
        // checked. The click goes to the cell's inner `gv_layout`, not to the grid item.
        assertEquals(7, grid.getCount());
        View guangdong = grid.getView(5, null, null);
        assertEquals(Arrays.asList("广东"), texts(guangdong));
        guangdong.findViewById(R.id.gv_layout).performClick();
        assertEquals("为您找到2个相关结果", text(next(m, Judge_SearchActivity.class), R.id.count));
        m.findViewById(R.id.txt_beijing).performClick();
        assertEquals("为您找到5个相关结果", text(next(m, Judge_SearchActivity.class), R.id.count));
        m.findViewById(R.id.txt_haishi).performClick();
        assertEquals("为您找到2个相关结果", text(next(m, Judge_SearchActivity.class), R.id.count));

        // without an answer the region buttons stay hidden (they index the answer)
        unreachable(() -> {
            Judge_FragmentManager offline = manager();
            offline.findViewById(R.id.f2).performClick();
            settle();
            assertEquals(View.GONE, offline.findViewById(R.id.layout).getVisibility());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    /** The suggestion lists shown over the screen. */
    static List<ListView> suggestionLists() {
        List<ListView> lists = new ArrayList<>();
        // Every window root is scanned, not just the activity's view tree, because the suggestion
        // list sits in its own window. Roots without an `R.id.lv` view are skipped.
        for (String root : WindowManagerGlobal.getInstance().getViewRootNames()) {
            ListView lv = (ListView) WindowManagerGlobal.getInstance().getRootView(root).findViewById(R.id.lv);
            if (lv != null) lists.add(lv);
        }
        return lists;
    }

    @Test
    public void advancedSearchWithSuggestionsAndHistory() {
        Judge_FragmentManager m = manager();
        m.findViewById(R.id.home_search).performClick();
        Judge_SumSearchActivity sum = next(m, Judge_SumSearchActivity.class);
        EditText box = (EditText) sum.findViewById(R.id.home_search_edt);
        box.setText("合");
        settle();
        box.setText("");                  // clearing the box closes the list
        settle();
        assertEquals(0, suggestionLists().size());
        box.setText("合");
        settle();
        box.setText("合同");             // one list: the latest text's
        settle();
        assertEquals(1, suggestionLists().size());
        ListAdapter suggestions = suggestionLists().get(0).getAdapter();
        // Position 6 is a heading row. Clicking it starts nothing, while row 7 under it opens a
        // list filtered by that entry.
        View heading = suggestions.getView(6, null, null);
        assertEquals("案由", ((TextView) heading.findViewById(R.id.lv_txt)).getText().toString());
        heading.findViewById(R.id.ly).performClick();
        assertEquals(null, shadowOf(sum).getNextStartedActivity());
        suggestions.getView(7, null, null).findViewById(R.id.ly).performClick();
        Judge_SearchActivity byCause = next(sum, Judge_SearchActivity.class);
        assertEquals(Arrays.asList("北京某科技有限公司与王某买卖合同纠纷二审民事判决书"), titles(byCause.mPullLoadArrayAdaper));

        // the 高级 panel: category 刑事 with a keyword in the title
        sum.findViewById(R.id.home_search_chance).performClick();
        sum.findViewById(R.id.search_classfy1).performClick();
        // `choose(2)` picks the third category entry, and the field then shows that category.
        choose(2);
        assertEquals("刑事", text(sum, R.id.search_classfy1));
        ((EditText) sum.findViewById(R.id.home_search_edt)).setText("再审");
        sum.findViewById(R.id.home_search_img).performClick();
        Judge_SearchActivity crimes = next(sum, Judge_SearchActivity.class);
        assertEquals(Arrays.asList("某公司重大责任事故罪再审刑事判决书"), titles(crimes.mPullLoadArrayAdaper));

        // the keyword comes back as a history chip that searches again
        Judge_SumSearchActivity again = start(Judge_SumSearchActivity.class, null);
        ListAdapter history = ((GridView) again.findViewById(R.id.gv_history)).getAdapter();
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < history.getCount(); i++) {
            chips.add(((TextView) history.getView(i, null, null).findViewById(R.id.gv_btn)).getText().toString());
        }
        // The chip list is the failure message, so a failing run shows what history actually held.
        assertTrue(chips.toString(), chips.contains("买卖合同纠纷") && chips.contains("再审"));
        // `indexOf` is used because the test does not fix the chips' order.
        history.getView(chips.indexOf("再审"), null, null).findViewById(R.id.gv_btn).performClick();
        assertEquals("为您找到3个相关结果", text(next(again, Judge_SearchActivity.class), R.id.count));
    }
}
