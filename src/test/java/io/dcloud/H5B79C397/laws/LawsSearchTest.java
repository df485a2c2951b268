/*
 * Drives the advanced search opened from the library home. It covers a plain keyword search and
 * its history chip, and the filter panel with sub-library, department, dates and validity. It
 * checks that empty input is refused, then uses the sub-library drawer inside a result list. pick
 * chooses a row of the latest AlertDialog list, and date confirms a DatePickerDialog set to
 * January 1 of a year. Both settle afterwards so the requests their choices start have finished.
 */
package io.dcloud.H5B79C397.laws;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Laws_Library_FragmentManagers;
import io.dcloud.H5B79C397.activity.Laws_SearchActivity;
import io.dcloud.H5B79C397.activity.Laws_SumSearchActivity;
import io.dcloud.H5B79C397.fragment.Laws_HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The advanced search with its panel and history, and refining a list (keyword, sub-library drawer). */
public class LawsSearchTest extends LawsTest {

    private static Laws_SumSearchActivity sumSearch() {
        Laws_Library_FragmentManagers a = library();
        return start(Laws_SumSearchActivity.class, click(a, fragment(a, Laws_HomeFragment.class).findViewById(R.id.home_search)));
    }

    /**
     * Passes the row's child view as the clicked view and its index as both position and id.
     */
    private static void pick(int index) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(index), index, index);
        settle();
    }

    private static void date(View field, int year) {
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January in updateDate, so the field ends up with the first day of that year.
        d.updateDate(year, 0, 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void searchListsMatchesAndKeepsTheWordAsAHistoryChip() {
        Laws_SumSearchActivity s = sumSearch();
        ((TextView) s.findViewById(R.id.edt_search)).setText("合同");
        Intent next = click(s, s.findViewById(R.id.home_search_img));
        View list = start(Laws_SearchActivity.class, next).getWindow().getDecorView();
        assertEquals("为您找到5个相关结果", text(list, R.id.count));
        assertEquals(Arrays.asList("最高人民法院关于适用合同法若干问题的解释", "北京市劳动合同规定", "中华人民共和国合同法",
                "中华人民共和国经济合同法", "联合国国际货物销售合同公约"), rows(list));

        // Started again with no intent, the screen shows its history section because the last
        // search word was kept.
        Laws_SumSearchActivity again = start(Laws_SumSearchActivity.class, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.Layout_history).getVisibility());
        GridView chips = (GridView) again.findViewById(R.id.gv_history);
        View chip = chips.getAdapter().getView(0, null, chips).findViewById(R.id.gv_btn);
        assertEquals("合同", ((TextView) chip).getText().toString());
        Intent fromChip = click(again, chip);
        assertEquals("合同", fromChip.getStringExtra("keyword"));
        // The chip starts a search with the stored word and flag 3.
        assertEquals(3, fromChip.getIntExtra("flag", 0));
    }

    @Test
    public void panelFiltersBySubLibraryDepartmentDatesAndValidity() {
        Laws_SumSearchActivity s = sumSearch();
        // txt_chance opens the filter panel.
        s.findViewById(R.id.txt_chance).performClick();
        s.findViewById(R.id.txt_sublibrary).performClick();
        // Choosing sub-library 4 sets the id "233" seen in the intent below; its department list
        // loads afterwards, hence the settle.
        pick(4);
        assertEquals("国务院部委规章库", text(s.getWindow().getDecorView(), R.id.txt_sublibrary));
        s.findViewById(R.id.txt_department).performClick();
        settle();
        pick(2);
        assertEquals("国家工商行政管理总局", text(s.getWindow().getDecorView(), R.id.txt_department));
        date(s.findViewById(R.id.txt_startDate), 2005);
        date(s.findViewById(R.id.txt_endDate), 2011);
        // With the validity box ticked and a title search, the intent's searchkey is
        // "titleshixiao".
        s.findViewById(R.id.ckb_lose).performClick();
        ((TextView) s.findViewById(R.id.edt_search)).setText("管理");
        Intent next = click(s, s.findViewById(R.id.home_search_img));
        assertEquals("233", next.getStringExtra("id"));
        assertEquals("titleshixiao", next.getStringExtra("searchkey"));
        assertEquals("2005-01-01", next.getStringExtra("startDate"));
        View list = start(Laws_SearchActivity.class, next).getWindow().getDecorView();
        assertEquals(Arrays.asList("工商行政管理机关行政处罚程序规定"), rows(list));
    }

    @Test
    public void emptyKeywordAndDepartmentWithoutSubLibraryAreRefused() {
        Laws_SumSearchActivity s = sumSearch();
        s.findViewById(R.id.home_search_img).performClick();
        assertEquals("请输入有效关键词", ShadowToast.getTextOfLatestToast());
        // A refused search starts no activity.
        assertNull(shadowOf(s).getNextStartedActivity());

        s.findViewById(R.id.txt_chance).performClick();
        s.findViewById(R.id.txt_department).performClick();
        // The department list is refused until a sub-library has been chosen.
        assertEquals("请选择分库", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.txt_sublibrary).performClick();
        // Sub-library 12 has no departments, so asking for them only toasts.
        pick(12);
        s.findViewById(R.id.txt_department).performClick();
        assertEquals("暂无发布部门...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerCountsEachSubLibraryAndNarrowsTheList() {
        Laws_Library_FragmentManagers a = library();
        Laws_SearchActivity s = start(Laws_SearchActivity.class, click(a, fragment(a, Laws_HomeFragment.class).findViewById(R.id.laws_txt1)));
        View root = s.getWindow().getDecorView();
        assertEquals("为您找到8个相关结果", text(root, R.id.count));
        // The drawer lists each sub-library with its hit count; layout1 is the total of 36, and
        // layout3 has 4.
        s.findViewById(R.id.npc_img_right).performClick();
        View all = s.findViewById(R.id.layout1), state = s.findViewById(R.id.layout3);
        assertEquals("全部分类", text(all, R.id.key));
        assertEquals("命中36条", text(all, R.id.value));
        assertEquals("命中4条", text(state, R.id.value));
        // Choosing a drawer entry narrows the list to its 4 results; the keyword refine then
        // narrows it again.
        state.performClick();
        settle();
        assertEquals("为您找到4个相关结果", text(root, R.id.count));

        ((TextView) s.findViewById(R.id.npc_Edt)).setText("保险");
        s.findViewById(R.id.npc_search).performClick();
        settle();
        assertEquals(Arrays.asList("工伤保险条例"), rows(root));
    }
}
