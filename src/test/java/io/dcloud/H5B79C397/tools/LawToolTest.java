/*
 * Runs the calculators and directory tools reached from the tools home. Each tool is entered with
 * ToolTest.open, which clicks a view, checks that the click started the expected screen and starts
 * that screen from the same intent. Calculators are judged on their result line and on the toasts
 * that refuse bad input. Directory tests go from a grid or picker to a search list and then to a
 * detail screen. Search screens are started from the Bundle captured under "data", and a second
 * search screen started anew reads back the history the first search left.
 */
package io.dcloud.H5B79C397.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.LawToolActivity;
import io.dcloud.H5B79C397.activity.LawTool_CalculateActivity;
import io.dcloud.H5B79C397.activity.LawTool_City_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_DirectActivity;
import io.dcloud.H5B79C397.activity.LawTool_Direct_DetailActivity;
import io.dcloud.H5B79C397.activity.LawTool_Direct_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_Direct_SumSearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_InformationActivity;
import io.dcloud.H5B79C397.activity.LawTool_Information_DetailActivity;
import io.dcloud.H5B79C397.activity.LawTool_Information_SearchActivity;
import io.dcloud.H5B79C397.activity.LawTool_InterestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legal tools: calculators (J1, J2), institutions (J3), lawyer business guides (J4). */
public class LawToolTest extends ToolTest {

    /**
     * Every calculator shares the btn_calculate id, so one helper serves both screens.
     */
    private static void calculate(Activity a) {
        a.findViewById(R.id.btn_calculate).performClick();
    }

    @Test
    public void courtFeeByTheFeeSchedule() {
        LawTool_CalculateActivity c = open(home(), R.id.tool_a, LawTool_CalculateActivity.class);
        assertEquals("诉讼费计算", text(c, R.id.Title));
        // The fee is compared as the whole result line, with a thousands separator and one
        // decimal, for three amounts.
        type(c, R.id.edt_amount, "1000000");
        calculate(c);
        assertEquals("案件受理费：13,800.0元", text(c, R.id.txt_result));
        type(c, R.id.edt_amount, "25000000");
        calculate(c);
        assertEquals("案件受理费：166,800.0元", text(c, R.id.txt_result));
        // A small amount such as 8000 must give 50.0.
        type(c, R.id.edt_amount, "8000");
        calculate(c);
        assertEquals("案件受理费：50.0元", text(c, R.id.txt_result));
    }

    @Test
    public void interestFromDaysOrDates() {
        LawTool_InterestActivity c = open(home(), R.id.tool_b, LawTool_InterestActivity.class);
        type(c, R.id.edt_principal, "100000");
        type(c, R.id.edt_rate, "3.6");
        type(c, R.id.edt_days, "30");
        calculate(c);
        // 300.0 equals 100000 × 3.6% × 30 / 360: a yearly interest of 3600, taken for 30 days of a
        // 360-day year.
        assertEquals("共30天，违约金/利息：300.0元", text(c, R.id.txt_result));
        // The days field is emptied so the result can only come from the two dates.
        type(c, R.id.edt_days, "");
        type(c, R.id.edt_start, "2017-01-01");
        type(c, R.id.edt_end, "2017-03-02");
        calculate(c);
        // 2017-01-01 to 2017-03-02 counts 31 + 28 + 1 = 60 days, the end day not counted, giving
        // twice the 30-day interest.
        assertEquals("共60天，违约金/利息：600.0元", text(c, R.id.txt_result));
    }

    @Test
    public void calculatorsRefuseEmptyOrNonNumericEntries() {
        LawToolActivity home = home();
        LawTool_CalculateActivity fee = open(home, R.id.tool_a, LawTool_CalculateActivity.class);
        // With nothing typed, the calculator asks for the amount first and computes nothing.
        calculate(fee);
        assertEquals("请输入争议金额", ShadowToast.getTextOfLatestToast());
        // An entry that does not parse as a number is refused, and the result line stays empty.
        type(fee, R.id.edt_amount, "12万");
        calculate(fee);
        assertEquals("请输入有效数字", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(fee, R.id.txt_result));

        LawTool_InterestActivity c = open(home, R.id.tool_b, LawTool_InterestActivity.class);
        // Checks run field by field: principal, then rate, then days or dates.
        calculate(c);
        assertEquals("请输入本金", ShadowToast.getTextOfLatestToast());
        type(c, R.id.edt_principal, "1000");
        type(c, R.id.edt_rate, "abc");
        calculate(c);
        assertEquals("请输入有效数字", ShadowToast.getTextOfLatestToast());
        type(c, R.id.edt_rate, "5");
        calculate(c);
        assertEquals("请输入天数或起止日期", ShadowToast.getTextOfLatestToast());
        // An end date before the start date is refused; only the toast's beginning is compared.
        type(c, R.id.edt_start, "2017-03-02");
        type(c, R.id.edt_end, "2017-01-01");
        calculate(c);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入有效日期"));
        assertEquals("", text(c, R.id.txt_result));
    }

    @Test
    public void findACourtByProvinceAndReadIt() {
        LawTool_InformationActivity info = open(home(), R.id.tool_c, LawTool_InformationActivity.class);
        assertEquals("法院信息", text(info, R.id.Title));
        GridView grid = (GridView) info.findViewById(R.id.tool_info_gridview);
        assertEquals(Arrays.asList("北京市", "上海市", "浙江省", "广东省"), rows(grid, R.id.gv_btn));
        // Row 3 is the fourth province shown, and its button opens that province's courts.
        LawTool_Information_SearchActivity s = open(info, row(grid, 3).findViewById(R.id.gv_btn), LawTool_Information_SearchActivity.class);
        assertEquals("各地法院信息", text(s, R.id.Title));
        assertEquals("为您找到2个相关结果", text(s, R.id.txt_count));
        assertEquals(Arrays.asList("广东省广州市中级人民法院", "广东省深圳市福田区人民法院"), rows(list(s), R.id.title));
        // The search box narrows the list already loaded to the courts matching the word.
        type(s, R.id.edt_search, "深圳");
        s.findViewById(R.id.layout_search_img).performClick();
        settle();
        assertEquals(Arrays.asList("广东省深圳市福田区人民法院"), rows(list(s), R.id.title));

        LawTool_Information_DetailActivity d = open(s, row(list(s), 0), LawTool_Information_DetailActivity.class);
        assertEquals("广东省深圳市福田区人民法院", text(d, R.id.Title));
        assertEquals("广东省深圳市", text(d, R.id.txt_province));
        assertEquals("0755-83050000", text(d, R.id.txt_phone));
        // The e-mail block is hidden for this court's detail.
        assertEquals(View.GONE, d.findViewById(R.id.layout_email).getVisibility());

        // The top button is visible on the court screen and leads straight to the top court's
        // detail.
        View top = info.findViewById(R.id.tool_btn);
        assertEquals(View.VISIBLE, top.getVisibility());
        d = open(info, top, LawTool_Information_DetailActivity.class);
        assertEquals("最高人民法院", text(d, R.id.Title));
        assertEquals("北京市东城区东交民巷27号", text(d, R.id.txt_address));
    }

    @Test
    public void findALawyerByNameAndAreaThenAgainFromHistory() {
        LawTool_InformationActivity info = open(home(), R.id.tool_g, LawTool_InformationActivity.class);
        LawTool_City_SearchActivity c = open(info, R.id.tool_ly_search, LawTool_City_SearchActivity.class);
        // The lawyer option must be chosen before searching, so the bundle carries the lawyer
        // search.
        c.findViewById(R.id.rdb_lawer).performClick();
        type(c, R.id.home_search_edt, "王");
        c.findViewById(R.id.home_search_chance).performClick();
        settle();
        ListView left = (ListView) c.findViewById(R.id.lv_left), right = (ListView) c.findViewById(R.id.lv_right);
        // Left row 0 is the province with id 11; its districts fill the right list, and right row
        // 1 gives city id 1108.
        tapRow(left, 0);
        assertEquals(Arrays.asList("东城区", "海淀区"), rows(right, R.id.lv_txt));
        tapRow(right, 1);
        row(left, 0); // the left list redraws its picked row, as when it scrolls
        c.findViewById(R.id.home_search_img).performClick();
        Bundle data = started(c, LawTool_Information_SearchActivity.class).getBundleExtra("data");
        // key 2 and flag 6 come from the lawyer choice, and name is the typed text.
        assertEquals(Arrays.asList(2, 6, "11", "1108", "王"), Arrays.<Object>asList(data.getInt("key"), data.getInt("flag"),
                data.getString("proId"), data.getString("cityId"), data.getString("name")));
        LawTool_Information_SearchActivity s = start(LawTool_Information_SearchActivity.class, new Intent().putExtra("data", data));
        assertEquals(Arrays.asList("王明 — 北京明理律师事务所"), rows(list(s), R.id.title));

        LawTool_Information_DetailActivity d = open(s, row(list(s), 0), LawTool_Information_DetailActivity.class);
        assertEquals("王明", text(d, R.id.Title));
        assertEquals("北京明理律师事务所", text(d, R.id.txt_fororganization));
        // text strips white space, so the lawyer names read joined together.
        assertEquals("王明李华", text(d, R.id.txt_lawersArray));

        // flag 5 reopens the same search screen anew; its history holds the typed name.
        c = start(LawTool_City_SearchActivity.class, new Intent().putExtra("flag", 5));
        GridView history = (GridView) c.findViewById(R.id.gv_history);
        assertEquals(Arrays.asList("王"), rows(history, R.id.gv_btn));
        // The lawyer option is picked again on the new screen before the history entry is tapped.
        c.findViewById(R.id.rdb_lawer).performClick();
        s = open(c, row(history, 0).findViewById(R.id.gv_btn), LawTool_Information_SearchActivity.class);
        assertEquals("为您找到1个相关结果", text(s, R.id.txt_count));
    }

    @Test
    public void lawOfficesNeedTheOfficeOrLawyerChoice() {
        LawTool_InformationActivity info = open(home(), R.id.tool_g, LawTool_InformationActivity.class);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ly_lawerOrOffice).getVisibility());
        GridView grid = (GridView) info.findViewById(R.id.tool_info_gridview);
        // Without an office or lawyer choice, a grid tap only shows a toast.
        row(grid, 0).findViewById(R.id.gv_btn).performClick();
        assertEquals("单选按钮不能为空...", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the click left no intent behind.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
        // With the office option chosen, the same grid tap opens the office list.
        info.findViewById(R.id.tool_lawoffice).performClick();
        LawTool_Information_SearchActivity s = open(info, row(grid, 0).findViewById(R.id.gv_btn), LawTool_Information_SearchActivity.class);
        assertEquals("各地律师事务所信息", text(s, R.id.Title));
        assertEquals("为您找到1个相关结果", text(s, R.id.txt_count));
        assertEquals(Arrays.asList("北京明理律师事务所"), rows(list(s), R.id.title));
        assertEquals(Arrays.asList("海淀区"), rows(list(s), R.id.area));
        LawTool_Information_DetailActivity d = open(s, row(list(s), 0), LawTool_Information_DetailActivity.class);
        assertEquals("北京明理律师事务所", text(d, R.id.Title));
        assertEquals("11101200010001", text(d, R.id.txt_licence));
        assertEquals("主任", text(d, R.id.txt_director));
        // The lawyer count reads as the number with its unit.
        assertEquals("25人", text(d, R.id.txt_lawer));
        assertEquals("王明李华", text(d, R.id.txt_lawersArray));
    }

    @Test
    public void lawyerGuidesByBusinessOrByAreaAndName() {
        LawTool_DirectActivity direct = open(home(), R.id.tool_h, LawTool_DirectActivity.class);
        assertEquals("律师业务指引", text(direct, R.id.Title));
        LawTool_Direct_SearchActivity s = open(direct, R.id.ly_direct_a, LawTool_Direct_SearchActivity.class);
        assertEquals("民事业务", text(s, R.id.Title));
        assertEquals("为您找到2个相关结果", text(s, R.id.txt_result));
        type(s, R.id.edt_search, "婚姻");
        // The typed word narrows the two guides to the one matching it.
        s.findViewById(R.id.img_search).performClick();
        settle();
        assertEquals(Arrays.asList("律师代理婚姻家庭案件业务指引"), rows(list(s), R.id.title));
        LawTool_Direct_DetailActivity d = open(s, row(list(s), 0), LawTool_Direct_DetailActivity.class);
        assertEquals("律师代理婚姻家庭案件业务指引", text(d, R.id.Title));
        // Only the type and id part of the loaded address is checked.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.detail_webview)).getLastLoadedUrl()
                .contains("FlgjServlet?type=lsyw-link-detail&id=2&"));

        LawTool_Direct_SumSearchActivity f = open(direct, R.id.ly_search, LawTool_Direct_SumSearchActivity.class);
        f.findViewById(R.id.search_classfy1).performClick();
        settle();
        AlertDialog areas = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the area dialog is Beijing, which then labels the area field.
        areas.getListView().performItemClick(null, 0, 0);
        assertEquals("北京市", text(f, R.id.search_classfy1));
        type(f, R.id.home_search_edt, "刑事");
        s = open(f, R.id.home_search_img, LawTool_Direct_SearchActivity.class);
        assertEquals(Arrays.asList("律师办理刑事案件规范"), rows(list(s), R.id.title));

        // A screen started anew with an empty intent reads back the search just made, which found
        // one guide.
        f = start(LawTool_Direct_SumSearchActivity.class, new Intent());
        GridView history = (GridView) f.findViewById(R.id.gv_history);
        s = open(f, row(history, 0).findViewById(R.id.gv_btn), LawTool_Direct_SearchActivity.class);
        assertEquals("为您找到1个相关结果", text(s, R.id.txt_result));
    }
}
