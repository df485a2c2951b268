/*
 * Tests the laws library's three tabs in the activity LawsTest's library opens. The home tab shows
 * the two newest laws and sub-library tiles, and it asks for the newest again when the screen
 * returns. The category tab lists kinds in a grid, and the hot tab has paging, a title or content
 * toggle, an order switch and a keyword refine. Views are read through fragment, titles through
 * rows and totals from the count label. The expected titles and counts come from the served test
 * data.
 */
package io.dcloud.H5B79C397.laws;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Laws_DetailActivity;
import io.dcloud.H5B79C397.activity.Laws_Library_FragmentManagers;
import io.dcloud.H5B79C397.activity.Laws_SearchActivity;
import io.dcloud.H5B79C397.fragment.Laws_ClassifyFragment;
import io.dcloud.H5B79C397.fragment.Laws_HomeFragment;
import io.dcloud.H5B79C397.fragment.Laws_HotFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The laws library's tabs: the newest two, the sub-library tiles, the categories, the hot/new list. */
public class LawsLibraryTest extends LawsTest {

    @Test
    public void homeShowsTheTwoNewestLawsAndOpensThem() {
        Laws_Library_FragmentManagers a = library();
        View home = fragment(a, Laws_HomeFragment.class);
        assertEquals("北京市行政许可事项目录", text(home, R.id.home_new1));
        assertEquals("中华人民共和国增值税暂行条例", text(home, R.id.home_new2));
        // The second newest law opens with id 1011.
        Intent next = click(a, home.findViewById(R.id.home_new2));
        assertEquals(Laws_DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1011, next.getIntExtra("id", -1));
    }

    /** Join 18: the home asks again for the newest laws each time it comes back. */
    @Test
    public void homeAsksForTheNewestAgainOnReturn() {
        // The activity is built by hand, not through library, so the test can drive its lifecycle
        // itself.
        ActivityController<Laws_Library_FragmentManagers> c = Robolectric.buildActivity(Laws_Library_FragmentManagers.class, libraryIntent()).setup();
        settle();
        TextView newest = (TextView) fragment(c.get(), Laws_HomeFragment.class).findViewById(R.id.home_new1);
        // Blanking the text means only a new request can fill it again.
        newest.setText("");
        // A full pause, stop, restart and resume is what brings the home tab back here.
        c.pause().stop().restart().start().resume();
        settle();
        assertEquals("北京市行政许可事项目录", newest.getText().toString());
    }

    @Test
    public void aTileListsItsSubLibrary() {
        Laws_Library_FragmentManagers a = library();
        Intent next = click(a, fragment(a, Laws_HomeFragment.class).findViewById(R.id.laws_txt4));
        // The tile passes its sub-library id as a string extra.
        assertEquals("233", next.getStringExtra("id"));
        Laws_SearchActivity s = start(Laws_SearchActivity.class, next);
        View root = s.getWindow().getDecorView();
        assertEquals("国务院部委规章库", text(root, R.id.Title));
        assertEquals("为您找到4个相关结果", text(root, R.id.count));
        assertEquals(Arrays.asList("网络购买商品七日无理由退货暂行办法", "税收征收管理办法", "个人所得税法实施条例细则",
                "工商行政管理机关行政处罚程序规定"), rows(root));
    }

    @Test
    public void aCategoryListsTheLawsOfAKind() {
        Laws_Library_FragmentManagers a = library();
        a.findViewById(R.id.f2).performClick();
        settle();
        View classify = fragment(a, Laws_ClassifyFragment.class);
        ListView categories = (ListView) classify.findViewById(R.id.class_lv);
        assertEquals(8, categories.getAdapter().getCount());
        View second = categories.getAdapter().getView(1, null, categories);
        assertEquals("民商法类", ((TextView) second.findViewById(R.id.lv_txt)).getText().toString());
        // Choosing category 1 fills the kind grid, whose first button is the contract kind.
        categories.performItemClick(second, 1, 1);
        GridView kinds = (GridView) classify.findViewById(R.id.class_gv);
        View contract = kinds.getAdapter().getView(0, null, kinds).findViewById(R.id.gv_btn);
        assertEquals("合同", ((TextView) contract).getText().toString());
        ((CheckBox) classify.findViewById(R.id.checkBoxdf)).setChecked(true);
        Intent next = click(a, contract);
        assertEquals("21", next.getStringExtra("lawkindId"));
        assertEquals("2", next.getStringExtra("kindsearchKey"));
        View root = start(Laws_SearchActivity.class, next).getWindow().getDecorView();
        assertEquals(Arrays.asList("最高人民法院关于适用合同法若干问题的解释", "中华人民共和国合同法", "中华人民共和国经济合同法"),
                rows(root));
    }

    @Test
    public void hotListTogglesToNewestPagesAndRefreshes() {
        Laws_Library_FragmentManagers a = library();
        a.findViewById(R.id.f3).performClick();
        settle();
        View hot = fragment(a, Laws_HotFragment.class);
        assertEquals("为您找到36个相关结果", text(hot, R.id.count));
        List<String> rows = rows(hot);
        // The first page shows 10 of the 36 results.
        assertEquals(10, rows.size());
        assertEquals("中华人民共和国宪法", rows.get(0));

        // Pulling up appends page two, so there are 20 rows and row 10 is its first. Pulling down
        // reloads, leaving only the first page of 10.
        pull(hot, true);
        assertEquals(20, rows(hot).size());
        assertEquals("联合国国际货物销售合同公约", rows(hot).get(10));
        pull(hot, false);
        assertEquals(10, rows(hot).size());

        // searching in content, then switching: the search goes back to titles, and so does its label
        hot.findViewById(R.id.npc_titleOrcontent).performClick();
        assertEquals("内容", text(hot, R.id.npc_titleOrcontent));
        hot.findViewById(R.id.layout_txtChange).performClick();
        settle();
        assertEquals("北京市行政许可事项目录", rows(hot).get(0));
        assertEquals("为您找到36个相关结果", text(hot, R.id.count));
        assertEquals("标题", text(hot, R.id.npc_titleOrcontent));
    }

    @Test
    public void refiningWithEmptyTextIsRefused() {
        Laws_Library_FragmentManagers a = library();
        a.findViewById(R.id.f3).performClick();
        settle();
        View hot = fragment(a, Laws_HotFragment.class);
        // An empty keyword toasts and leaves the 10 rows untouched.
        hot.findViewById(R.id.npc_search).performClick();
        assertEquals("请输入有效关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows(hot).size());
        ((TextView) hot.findViewById(R.id.npc_Edt)).setText("条例");
        hot.findViewById(R.id.npc_search).performClick();
        settle();
        assertEquals("为您找到6个相关结果", text(hot, R.id.count));
        assertTrue(rows(hot).contains("工伤保险条例"));
    }
}
