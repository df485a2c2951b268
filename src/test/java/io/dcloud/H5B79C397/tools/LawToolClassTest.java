/*
 * Walks the classification and statistics tools from the tools home: patent classes, trademark
 * classes, business law and average wages. Each tool is entered with ToolTest.open, which clicks a
 * view, checks that the click started the expected screen and then starts that screen from the
 * same intent. Patent and trademark screens share LawTool_Patent_SearchActivity, which drills one
 * level down on a row click and steps back one level on its back button. Every search screen is
 * then checked twice: once with its picker and a typed word, and once by starting the screen anew
 * and tapping the first entry of the history that search left behind.
 */
package io.dcloud.H5B79C397.tools;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.LawTool_Direct_DetailActivity;
import io.dcloud.H5B79C397.activity.LawTool_LawsActivity;
import io.dcloud.H5B79C397.activity.LawTool_Laws_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_Laws_SumSearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_PatentActivity;
import io.dcloud.H5B79C397.activity.LawTool_Patent_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_Patent_SumSearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_StaffActivity;
import io.dcloud.H5B79C397.activity.LawTool_Staff_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_Staff_SumSearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_TrademarkRegistrationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legal tools: patent (J5) and trademark classes (J6), business law (J7), statistics (J8). */
public class LawToolClassTest extends ToolTest {

    /** Taps row i of the class list, as the drill-down reads it. */
    private static void drill(LawTool_Patent_SearchActivity s, int i) {
        // The row view is built by the adapter and passed in, since a null view would give the
        // drill-down nothing to read.
        list(s).performItemClick(row(list(s), i), i, i);
        // Lets the loading the click posted finish before the new level is read.
        settle();
    }

    @Test
    public void patentClassesDrilledDownAndBack() {
        LawTool_PatentActivity p = open(home(), R.id.tool_i, LawTool_PatentActivity.class);
        // The counts on the section tiles come from the data the screen loads; here section A has
        // 5 entries and G has 3.
        assertEquals("5", text(p, R.id.txt_num_a));
        assertEquals("3", text(p, R.id.txt_num_g));
        LawTool_Patent_SearchActivity s = open(p, R.id.ly_patent_g, LawTool_Patent_SearchActivity.class);
        assertEquals("G-物理", text(s, R.id.txt_title));
        assertEquals(Arrays.asList("G06"), rows(list(s), R.id.txt_classfy));
        // Row 0 is G06, so the title becomes that class and the list shows its two subclasses.
        drill(s, 0);
        assertEquals("G06计算；推算；计数", text(s, R.id.txt_title));
        assertEquals(Arrays.asList("G06F", "G06Q"), rows(list(s), R.id.txt_classfy));
        // G06F has no level below it, so the screen stays put and only shows a toast.
        drill(s, 0);
        assertEquals("没有下一级了...", ShadowToast.getTextOfLatestToast());
        // Back from the second level returns to the section level with its list restored, not to
        // the previous screen.
        s.findViewById(R.id.txt_back).performClick();
        settle();
        assertEquals("G-物理", text(s, R.id.txt_title));
        assertEquals(Arrays.asList("G06"), rows(list(s), R.id.txt_classfy));
        // Back at the top level there is nothing left to step out of, so the activity finishes.
        s.findViewById(R.id.txt_back).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void patentSearchWithThePickerThenFromHistory() {
        LawTool_PatentActivity p = open(home(), R.id.tool_i, LawTool_PatentActivity.class);
        LawTool_Patent_SumSearchActivity f = open(p, R.id.ly_search, LawTool_Patent_SumSearchActivity.class);
        f.findViewById(R.id.home_search_chance).performClick();
        settle();
        ListView left = (ListView) f.findViewById(R.id.lv_left), right = (ListView) f.findViewById(R.id.lv_right);
        // Left row 6 is section G, as the k1Id checked below shows; tapping it fills the right
        // list with that section's classes.
        tapRow(left, 6);
        assertEquals(Arrays.asList("计算；推算；计数"), rows(right, R.id.txt_content));
        tapRow(right, 0);
        row(left, 6); // the left list redraws its picked row, as when it scrolls
        type(f, R.id.home_search_edt, "电数字");
        f.findViewById(R.id.home_search_img).performClick();
        Bundle data = started(f, LawTool_Patent_SearchActivity.class).getBundleExtra("data");
        // The bundle carries the chosen section and class, so the search result is limited to G06
        // before the typed word is matched.
        assertEquals(Arrays.asList(3, "G", "G06"), Arrays.<Object>asList(data.getInt("flag"), data.getString("k1Id"), data.getString("k2Id")));
        // The search screen is started from the captured bundle, so it receives exactly the keys
        // checked above.
        LawTool_Patent_SearchActivity s = start(LawTool_Patent_SearchActivity.class, new Intent().putExtra("data", data));
        assertEquals(Arrays.asList("电数字数据处理"), rows(list(s), R.id.txt_text));

        // A fresh screen with key 3 stands for the patent search; its history grid holds the
        // search just made, and tapping it must reach G06F.
        f = start(LawTool_Patent_SumSearchActivity.class, new Intent().putExtra("key", 3));
        GridView history = (GridView) f.findViewById(R.id.gv_history);
        s = open(f, row(history, 0).findViewById(R.id.gv_btn), LawTool_Patent_SearchActivity.class);
        assertEquals(Arrays.asList("G06F"), rows(list(s), R.id.txt_classfy));
    }

    @Test
    public void trademarkClassesWithTheirExplanationsAndSearch() {
        LawTool_TrademarkRegistrationActivity t = open(home(), R.id.tool_j, LawTool_TrademarkRegistrationActivity.class);
        ListView classes = (ListView) t.findViewById(R.id.listview);
        // rows keeps the text as drawn, space included, while text strips white space, which is
        // why the title below reads without the space.
        assertEquals("第45类 社会法律服务", rows(classes, R.id.classfy).get(3));
        assertEquals(Arrays.asList("5", "5", "4", "4"), rows(classes, R.id.number));
        // Row 3 is class 45; clicking it opens the shared drill-down screen at that class.
        LawTool_Patent_SearchActivity s = open(t, row(classes, 3), LawTool_Patent_SearchActivity.class);
        assertEquals("第45类社会法律服务", text(s, R.id.txt_title));
        assertEquals(Arrays.asList("4501", "4506"), rows(list(s), R.id.txt_classfy));
        // Each row's explain link opens a dialog with that group's note instead of drilling down.
        row(list(s), 1).findViewById(R.id.txt_explain).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals("注：本类似群与其他类似群的服务不类似。", ((TextView) explain.findViewById(R.id.txt_content)).getText().toString());
        // Row 1 is group 4506, whose single item is listed after the drill.
        drill(s, 1);
        assertEquals(Arrays.asList("诉讼服务"), rows(list(s), R.id.txt_text));

        LawTool_Patent_SumSearchActivity f = open(t, R.id.ly_search, LawTool_Patent_SumSearchActivity.class);
        type(f, R.id.home_search_edt, "计算机");
        s = open(f, R.id.home_search_img, LawTool_Patent_SearchActivity.class);
        // A word search over trademark items returns every item whose name holds the word, three
        // here.
        assertEquals(Arrays.asList("电子计算机及其外部设备", "计算机", "计算机程序（已录制）"), rows(list(s), R.id.txt_text));
        // Key 4 marks the trademark search, so its history differs from the patent search's key 3.
        f = start(LawTool_Patent_SumSearchActivity.class, new Intent().putExtra("key", 4));
        GridView history = (GridView) f.findViewById(R.id.gv_history);
        s = open(f, row(history, 0).findViewById(R.id.gv_btn), LawTool_Patent_SearchActivity.class);
        assertEquals(Arrays.asList("0901", "090001", "090629"), rows(list(s), R.id.txt_classfy));
    }

    @Test
    public void businessLawByCategoryAndRead() {
        LawTool_LawsActivity l = open(home(), R.id.tool_k, LawTool_LawsActivity.class);
        assertEquals("3", text(l, R.id.txt_laws_a));
        assertEquals("2", text(l, R.id.txt_laws_e));
        LawTool_Laws_SearchActivity s = open(l, R.id.ly_laws_e, LawTool_Laws_SearchActivity.class);
        // text strips white space, so the count line is compared without its gaps.
        assertEquals("为您找到2个相关结果", text(s, R.id.txt_count));
        // An empty search box is refused with a toast and leaves the list as it was.
        s.findViewById(R.id.layout_search).performClick();
        assertEquals("请输入有效检索", ShadowToast.getTextOfLatestToast());
        type(s, R.id.edt_search, "商标");
        s.findViewById(R.id.layout_search).performClick();
        settle();
        assertEquals(Arrays.asList("注册商标的有效期及续展"), rows(list(s), R.id.title));
        LawTool_Direct_DetailActivity d = open(s, row(list(s), 0), LawTool_Direct_DetailActivity.class);
        assertEquals("注册商标的有效期及续展", text(d, R.id.Title));
        // The detail page is a WebView; only the type and id part of the loaded address is
        // checked.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.detail_webview)).getLastLoadedUrl()
                .contains("FlgjServlet?type=ssfw-link-detail&id=8&"));
    }

    @Test
    public void businessLawSearchWithPickerAndHistory() {
        LawTool_LawsActivity l = open(home(), R.id.tool_k, LawTool_LawsActivity.class);
        LawTool_Laws_SumSearchActivity f = open(l, R.id.ly_search, LawTool_Laws_SumSearchActivity.class);
        // The reset clears earlier choices first so the picker starts from nothing.
        f.findViewById(R.id.home_search_reset).performClick();
        f.findViewById(R.id.home_search_chance).performClick();
        settle();
        // Left row 2 is the category whose id 3 ends up in the bundle; its sub-categories fill the
        // right grid.
        tapRow((ListView) f.findViewById(R.id.lv_left), 2);
        GridView right = (GridView) f.findViewById(R.id.gv_right);
        assertEquals(Arrays.asList("买卖合同", "侵权责任"), rows(right, R.id.lv_txt));
        tapRow(right, 1);
        // Choosing the content option puts "content" in the bundle as searchKey, so the word is
        // matched in the law text rather than the title.
        f.findViewById(R.id.rdb_content).performClick();
        type(f, R.id.home_search_edt, "网络");
        f.findViewById(R.id.home_search_img).performClick();
        Bundle data = started(f, LawTool_Laws_SearchActivity.class).getBundleExtra("data");
        assertEquals(Arrays.asList("3", "302", "content"), Arrays.asList(data.getString("k1Id"), data.getString("k2Id"), data.getString("searchKey")));
        LawTool_Laws_SearchActivity s = start(LawTool_Laws_SearchActivity.class, new Intent().putExtra("data", data));
        assertEquals(Arrays.asList("网络用户利用网络侵害他人权益的责任"), rows(list(s), R.id.title));

        // A fresh screen with an empty intent reads back the search just made; its single result
        // shows in the count line.
        f = start(LawTool_Laws_SumSearchActivity.class, new Intent());
        GridView history = (GridView) f.findViewById(R.id.gv_history);
        s = open(f, row(history, 0).findViewById(R.id.gv_btn), LawTool_Laws_SearchActivity.class);
        assertEquals("为您找到1个相关结果", text(s, R.id.txt_count));
    }

    @Test
    public void wagesByProvinceAndYear() {
        LawTool_StaffActivity st = open(home(), R.id.tool_l, LawTool_StaffActivity.class);
        assertEquals("在岗职工平均工资", text(st, R.id.Title));
        GridView grid = (GridView) st.findViewById(R.id.staff_gv);
        assertEquals(Arrays.asList("全国", "北京市", "上海市", "浙江省", "广东省"), rows(grid, R.id.legal_gv_btn));
        LawTool_Staff_SearchActivity s = open(st, row(grid, 0).findViewById(R.id.legal_gv_btn), LawTool_Staff_SearchActivity.class);
        // Years are listed newest first, each with its salary as a decimal number.
        assertEquals(Arrays.asList("2016", "2015", "2014"), rows(list(s), R.id.txt_years));
        assertEquals(Arrays.asList("67569.0", "63241.0", "57361.0"), rows(list(s), R.id.txt_salary));
        // The no-result line is hidden while rows exist.
        assertEquals(View.GONE, s.findViewById(R.id.txt_result).getVisibility());
        // Row 2 has no data, so the list is empty and the no-result line shows instead.
        s = open(st, row(grid, 2).findViewById(R.id.legal_gv_btn), LawTool_Staff_SearchActivity.class);
        assertEquals(0, list(s).getAdapter().getCount());
        assertEquals(View.VISIBLE, s.findViewById(R.id.txt_result).getVisibility());

        LawTool_Staff_SumSearchActivity f = open(st, R.id.ly_search, LawTool_Staff_SumSearchActivity.class);
        f.findViewById(R.id.txt_area).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        // The area dialog's item 3 is picked on the line above; the year is then set through the
        // date picker.
        f.findViewById(R.id.txt_year).performClick();
        DatePickerDialog year = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January in DatePickerDialog; only the year is shown after the positive
        // button.
        year.updateDate(2015, 0, 1);
        year.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2015", text(f, R.id.txt_year));
        s = open(f, R.id.home_search_go, LawTool_Staff_SearchActivity.class);
        assertEquals(Arrays.asList("广东省"), rows(list(s), R.id.txt_areas));
        assertEquals(Arrays.asList("66296.0"), rows(list(s), R.id.txt_salary));

        // The extras rebuild the same tool the wages tile opened, so the history kept for it is
        // read back.
        f = start(LawTool_Staff_SumSearchActivity.class, new Intent().putExtra("flag", 1).putExtra("type", "zg").putExtra("title", "在岗职工平均工资"));
        GridView history = (GridView) f.findViewById(R.id.gv_history);
        assertEquals(Arrays.asList("广东省"), rows(history, R.id.gv_btn));
        s = open(f, row(history, 0).findViewById(R.id.gv_btn), LawTool_Staff_SearchActivity.class);
        assertEquals(Arrays.asList("2016", "2015", "2014"), rows(list(s), R.id.txt_years));
    }
}
