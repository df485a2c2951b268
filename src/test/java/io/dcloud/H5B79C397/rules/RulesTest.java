/*
 * Drives the trial-rule screens from the main screen into the rule home, the search list, the
 * advanced search and the rule detail. Each step clicks a view, takes the intent the activity
 * asked to start through asked(), and starts the next activity from that same intent, so extras
 * pass on exactly as the app sends them. The helpers at the bottom read row titles with whitespace
 * removed, count a row's stars, submit refine text and pick items from the latest AlertDialog. Two
 * tests depend on state held outside the activity: the login flag in StaticData.sp, and a
 * favourite added by URL before the detail is started again.
 */
package io.dcloud.H5B79C397.rules;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Collect_FileCollectActivity;
import io.dcloud.H5B79C397.activity.Legal_Instrument_DetailActivity;
import io.dcloud.H5B79C397.activity.Legal_Instrument_SearchActivity;
import io.dcloud.H5B79C397.activity.LoginActivity;
import io.dcloud.H5B79C397.activity.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity.Rule_DetailActivity;
import io.dcloud.H5B79C397.activity.Rule_FragmentManager;
import io.dcloud.H5B79C397.activity.Rule_SearchActivity;
import io.dcloud.H5B79C397.activity.Rule_SumSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trial rules: browse (G1), list and refine (G2), advanced search (G3), read a rule (G4). */
public class RulesTest extends AppTest {

    @Test
    public void browseAreasCuratedListsAndDepartments() {
        // The rule tile on the main screen is the way into the rule home; its intent is checked
        // and then reused.
        Main_FragmentManagers main = start(Main_FragmentManagers.class, null);
        main.findViewById(R.id.rule).performClick();
        Rule_FragmentManager m = start(Rule_FragmentManager.class, asked(main, Rule_FragmentManager.class));
        // Fragment 0 of the rule home is the browse page.
        View home = m.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("审判规则精选库", text(home, R.id.Title));

        ListView first = (ListView) home.findViewById(R.id.first_lv);
        ListView third = (ListView) home.findViewById(R.id.third_lv);
        // first_lv lists the five areas in this order. third_lv holds 10 topics, the first of
        // which is 诉讼时效.
        assertEquals(Arrays.asList("民间借贷纠纷", "买卖合同纠纷", "机动车交通事故责任纠纷", "劳动争议", "房屋租赁合同纠纷"), titles(first));
        assertEquals(10, third.getAdapter().getCount());
        assertEquals("诉讼时效", titles(third).get(0));
        ExpandableListView topics = (ExpandableListView) home.findViewById(R.id.second_lv);
        // second_lv is an expandable list with 4 groups. Group 2 is 刑事犯罪 with 4 stars, and child 1
        // of that group is used below.
        assertEquals(4, topics.getExpandableListAdapter().getGroupCount());
        // A null convertView makes the adapter inflate a fresh group row to read.
        View group = topics.getExpandableListAdapter().getGroupView(2, false, null, topics);
        assertEquals("刑事犯罪", text(group, R.id.title));
        assertEquals(4, (int) ((RatingBar) group.findViewById(R.id.rating)).getRating());

        // layout2 opens the criminal rule list, which has 6 results.
        home.findViewById(R.id.layout2).performClick();
        Rule_SearchActivity criminal = start(Rule_SearchActivity.class, asked(m, Rule_SearchActivity.class));
        assertEquals("刑事审判规则", text(criminal, R.id.Title));
        assertEquals("为您找到6个相关结果", text(criminal, R.id.txt_count));

        // Clicking the first area row opens a list titled with that area, holding two rules.
        first.getAdapter().getView(0, null, first).performClick();
        Rule_SearchActivity loans = start(Rule_SearchActivity.class, asked(m, Rule_SearchActivity.class));
        assertEquals("民间借贷纠纷", text(loans, R.id.Title));
        assertEquals(Arrays.asList("民间借贷利率超过一年期贷款市场报价利率四倍的部分不予支持", "民间借贷合同自出借人提供借款时生效"), rows(loans));

        // Child 1 of group 2 sends spt "3032", and its list holds a single rule.
        topics.getExpandableListAdapter().getChildView(2, 1, false, null, topics).performClick();
        Intent fraud = asked(m, Rule_SearchActivity.class);
        assertEquals("3032", fraud.getStringExtra("spt"));
        assertEquals(Arrays.asList("以非法占有为目的虚构事实骗取他人财物数额较大的构成诈骗罪"), rows(start(Rule_SearchActivity.class, fraud)));

        // the law departments tab
        m.findViewById(R.id.f2).performClick();
        // Fragment 1, the departments tab, is read only after settle().
        settle();
        GridView grid = (GridView) m.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.grida);
        assertEquals(38, grid.getAdapter().getCount());
        // Grid position 7 is 合同法. Clicking it sends kind29Id "17525", and the list it opens is
        // titled 合同法 with 6 results.
        View contracts = grid.getAdapter().getView(7, null, grid);
        assertEquals("合同法", text(contracts, R.id.gv_txt));
        contracts.performClick();
        Intent department = asked(m, Rule_SearchActivity.class);
        assertEquals("17525", department.getStringExtra("kind29Id"));
        Rule_SearchActivity byDepartment = start(Rule_SearchActivity.class, department);
        assertEquals("合同法", text(byDepartment, R.id.Title));
        assertEquals("为您找到6个相关结果", text(byDepartment, R.id.txt_count));
    }

    @Test
    public void listPagesRatesAndRefines() {
        // flag 1 with kind1Id "1747" lists 22 rules, 10 to a page.
        Rule_SearchActivity s = start(Rule_SearchActivity.class, new Intent()
                .putExtra("flag", 1).putExtra("title", "民事审判规则").putExtra("kind1Id", "1747"));
        assertEquals("为您找到22个相关结果", text(s, R.id.txt_count));
        assertEquals(10, rows(s).size());
        // zdx 4, 3, 2 show 5, 4, 2 stars; the next page, pulled up, brings a zdx 5 rule with 3
        assertEquals(Arrays.asList(5, 4, 2), Arrays.asList(stars(s, 0), stars(s, 2), stars(s, 6)));
        // Source and date are joined after whitespace is removed, so layout spacing does not
        // affect the match.
        assertEquals("最高人民法院指导性规则2020-12-31", text(row(s, 0), R.id.content) + text(row(s, 0), R.id.time));
        pull(s.getWindow().getDecorView(), true);
        // After the pull the list holds the first 10 rows plus the next 10 of the 22. Row 11 comes
        // from the second page.
        assertEquals(20, rows(s).size());
        assertEquals("买卖合同对检验期间未作约定的买受人应在合理期间内通知出卖人", rows(s).get(11));
        assertEquals(3, stars(s, 11));

        // Refining searches within this list: 合同 narrows the 22 results to 6.
        refine(s, "合同");
        assertEquals("为您找到6个相关结果", text(s, R.id.txt_count));
        // The toggle switches the refine from titles to 内容, the content.
        s.findViewById(R.id.txt_titleOrcontent).performClick();
        assertEquals("内容", text(s, R.id.txt_titleOrcontent));
        refine(s, "举证");
        assertEquals(Arrays.asList("污染者应就不承担或者减轻责任的情形承担举证责任"), rows(s));
        // 专利 matches nothing, and the count line shows the not-found text.
        refine(s, "专利");
        assertEquals("未找到符合条件的数据...", text(s, R.id.txt_count));

        // an empty refine text is refused and sends nothing
        refine(s, "举证");
        // 举证 is refined again first, so the single-row result is known. The empty text is then
        // refused with a toast and leaves that one row in place.
        refine(s, "");
        assertEquals("请输入有效关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(s).size());
        row(s, 0).performClick();
        // The remaining row opens the detail for rule 5016.
        assertEquals(5016, asked(s, Rule_DetailActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void advancedSearchByAreaStarsDatesAndHistory() {
        Main_FragmentManagers main = start(Main_FragmentManagers.class, null);
        main.findViewById(R.id.rule).performClick();
        Rule_FragmentManager m = start(Rule_FragmentManager.class, asked(main, Rule_FragmentManager.class));
        // The search button opens the advanced search. Its intent is kept as asked so that the
        // screen can be started again at the end.
        m.findViewById(R.id.home_search).performClick();
        Intent asked = asked(m, Rule_SumSearchActivity.class);
        Rule_SumSearchActivity sum = start(Rule_SumSearchActivity.class, asked);
        // Clicking txt_chance shows the filter panel.
        sum.findViewById(R.id.txt_chance).performClick();
        assertEquals(View.VISIBLE, sum.findViewById(R.id.home_search_top).getVisibility());

        sum.findViewById(R.id.rule_select).performClick();
        // Item 1 of the area dialog is 刑事审判规则, which is sent below as kind1Id "994".
        pick(1);
        assertEquals("刑事审判规则", text(sum, R.id.rule_select));
        sum.findViewById(R.id.rule_validity).performClick();
        // Item 0 of the star dialog is 5星, sent as zdxId "4". This matches the list, where zdx 4
        // shows 5 stars.
        pick(0);
        assertEquals("5星", text(sum, R.id.rule_validity));
        sum.findViewById(R.id.start_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 becomes "2012-01-01".
        date.updateDate(2012, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2012-01-01", text(sum, R.id.start_time));

        sum.findViewById(R.id.layout_search_img).performClick();
        Intent search = asked(sum, Rule_SearchActivity.class);
        assertEquals("994", search.getStringExtra("kind1Id"));
        assertEquals("4", search.getStringExtra("zdxId"));
        Rule_SearchActivity found = start(Rule_SearchActivity.class, search);
        // Results from the advanced search carry the library title, not the chosen area.
        assertEquals("审判规则精选库", text(found, R.id.Title));
        assertEquals(Arrays.asList("为制止正在进行的不法侵害而采取的防卫行为不负刑事责任", "入户盗窃不以数额较大为构成要件"), rows(found));
        assertEquals(5, stars(found, 1));

        // a keyword is kept as a chip; the chip searches again in every area
        ((TextView) sum.findViewById(R.id.edt_search)).setText("合同");
        // 合同 within the criminal area, 5 stars and the chosen dates finds nothing, yet the keyword
        // is still kept as a chip.
        sum.findViewById(R.id.layout_search_img).performClick();
        assertEquals("未找到符合条件的数据...", text(start(Rule_SearchActivity.class, asked(sum, Rule_SearchActivity.class)), R.id.txt_count));
        // 重置 clears the chosen area, stars and dates: the search runs in every area
        sum.findViewById(R.id.btn_reset).performClick();
        // After the reset the same keyword finds 6 rules across every area.
        sum.findViewById(R.id.layout_search_img).performClick();
        assertEquals("为您找到6个相关结果", text(start(Rule_SearchActivity.class, asked(sum, Rule_SearchActivity.class)), R.id.txt_count));
        // Starting again from the first intent shows the 合同 chip, so the history outlives the
        // earlier activity instance.
        Rule_SumSearchActivity again = start(Rule_SumSearchActivity.class, asked);
        GridView chips = (GridView) again.findViewById(R.id.gv_history);
        View chip = chips.getAdapter().getView(0, null, chips).findViewById(R.id.gv_btn);
        assertEquals("合同", ((TextView) chip).getText().toString());
        chip.performClick();
        Rule_SearchActivity fromChip = start(Rule_SearchActivity.class, asked(again, Rule_SearchActivity.class));
        assertEquals("审判规则精选库", text(fromChip, R.id.Title));
        assertEquals("为您找到6个相关结果", text(fromChip, R.id.txt_count));
    }

    @Test
    public void readARuleItsBridgeLinksAndActions() throws Exception {
        Rule_DetailActivity d = start(Rule_DetailActivity.class, new Intent().putExtra("id", 5028));
        assertEquals("为制止正在进行的不法侵害而采取的防卫行为不负刑事责任", text(d, R.id.Title));
        // The bottom bar shows once the rule has loaded; detailWithoutServer checks that it is
        // GONE when loading fails.
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_bottom).getVisibility());
        WebView web = (WebView) d.findViewById(R.id.detail_webview);
        ShadowWebView page = shadowOf(web);
        String link = page.getLastLoadedUrl();
        // The URL is passed as the assertion message so that a failure prints it.
        assertTrue(link, link.contains("/mobile_server_is/SpgzServlet?type=spgz-link-detail&id=5028"));

        // the page's bridge opens an instrument search or an instrument
        Rule_DetailActivity.JsInteration control = (Rule_DetailActivity.JsInteration) page.getJavascriptInterface("control");
        // The object the detail registered under "control" is called directly, in the way the
        // page's script would call it.
        control.onResult("list", "起诉状");
        settle();
        Intent list = asked(d, Legal_Instrument_SearchActivity.class);
        assertEquals(2, list.getIntExtra("flag", 0));
        assertEquals("起诉状", list.getStringExtra("keyword"));
        // The instrument search started from that intent holds one result for 起诉状.
        assertEquals(1, start(Legal_Instrument_SearchActivity.class, list).mPullLoadArrayAdaper.getCount());
        control.onResult("detail", "1001");
        settle();
        assertEquals(1001, asked(d, Legal_Instrument_DetailActivity.class).getIntExtra("id", -1));
        // An empty keyword starts nothing. The null check works because asked() has already
        // consumed the earlier starts.
        control.onResult("list", "");
        settle();
        assertNull(shadowOf(d).getNextStartedActivity());

        // a link to another host opens in the browser, one on the rules' host in the page
        page.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.court.example/rules/5028.html");
        // A link to another host leaves the page and is handed to a VIEW intent carrying that URL.
        Intent browser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.court.example/rules/5028.html", browser.getDataString());
        // The same link with only the id changed stays on the rules' host. It is loaded in the
        // WebView and starts no activity.
        String other = link.replace("id=5028", "id=5029");
        page.getWebViewClient().shouldOverrideUrlLoading(web, other);
        assertEquals(other, page.getLastLoadedUrl());
        assertNull(shadowOf(d).getNextStartedActivity());

        // save as Word
        d.findViewById(R.id.f2).performClick();
        // f2 opens a dialog; its save_word button starts a VIEW intent for the rule's Word
        // download.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_word).performClick();
        Intent word = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, word.getAction());
        assertTrue(word.getDataString().endsWith("WordDownLoadServlet?type=spgz&id=5028"));

        // collecting needs a log-in
        ((CheckBox) d.findViewById(R.id.detail_collect)).setChecked(true);
        // While logged out, checking the collect box shows a toast and starts the login screen.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        asked(d, LoginActivity.class);
    }

    @Test
    public void collectingALoggedInUsersRule() throws Exception {
        // The user name is URL-encoded twice, as the collect title below is.
        String user = URLEncoder.encode(URLEncoder.encode("规则读者", "UTF-8"), "UTF-8");
        // commit() writes at once, so the detail started next already reads Login as true.
        StaticData.sp.edit().putBoolean("Login", true).putString("user", user).commit();
        Rule_DetailActivity d = start(Rule_DetailActivity.class, new Intent().putExtra("id", 5017));
        ((CheckBox) d.findViewById(R.id.detail_collect)).setChecked(true);
        Intent collect = asked(d, Collect_FileCollectActivity.class);
        // A logged-in collect opens the favourites screen with classfyid 5, the rule's id and its
        // twice-encoded title.
        assertEquals(5, collect.getIntExtra("classfyid", 0));
        assertEquals(5017, collect.getIntExtra("detailId", 0));
        assertEquals(URLEncoder.encode(URLEncoder.encode("入户盗窃不以数额较大为构成要件", "UTF-8"), "UTF-8"), collect.getStringExtra("title"));

        // once among the user's favourites, the detail hides its collect box
        new URL("http://collect.example:11888/mobile_server/CollectionServlet?type=add-doc&kind=spgz&detailId=5017"
                + "&fileType=0&parentId=0&fileName=x&user=" + user + "&isLocal=false").openStream().close();
        // After the add request, the restarted detail finds rule 5017 among the favourites and
        // hides the box.
        d = start(Rule_DetailActivity.class, new Intent().putExtra("id", 5017));
        assertEquals(View.GONE, d.findViewById(R.id.detail_collect).getVisibility());
    }

    @Test
    public void detailWithoutServer() {
        // The same detail is started through unreachable(), where loading must fail with a toast
        // and a hidden bottom bar.
        unreachable(() -> {
            Rule_DetailActivity d = start(Rule_DetailActivity.class, new Intent().putExtra("id", 5028));
            assertEquals("服务器异常，请稍后再试...", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, d.findViewById(R.id.layout_bottom).getVisibility());
        });
    }

    // --- helpers ---

    private static Intent asked(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        // If nothing was started it returns null, and the next line fails the test.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // All whitespace is removed, so line breaks or spacing in a layout do not change a
        // comparison.
        return ((TextView) root.findViewById(id)).getText().toString().replaceAll("\\s", "");
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        // Every adapter position from 0 is read, using a fresh row view for each.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list), R.id.title));
        }
        return out;
    }

    private static ListView list(Activity a) {
        // The refreshable view is the plain ListView inside the pull-to-refresh wrapper.
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    private static List<String> rows(Activity a) {
        return titles(list(a));
    }

    private static View row(Activity a, int position) {
        ListAdapter adapter = list(a).getAdapter();
        // A null convertView gives a fresh row bound to position, so the row's stars and its click
        // act on that item.
        return adapter.getView(position, null, list(a));
    }

    private static int stars(Activity a, int position) {
        // The rating is cast to int, so whole-star values compare exactly.
        return (int) ((RatingBar) row(a, position).findViewById(R.id.rating)).getRating();
    }

    private static void refine(Activity a, String text) {
        ((TextView) a.findViewById(R.id.edt_search)).setText(text);
        // ly_search submits the text in edt_search, and settle() runs before the result is read.
        a.findViewById(R.id.ly_search).performClick();
        settle();
    }

    private static void pick(int index) {
        // The latest dialog must be an AppCompat AlertDialog with a list; any other dialog fails
        // the cast.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The index is passed as both position and id, and the row view must already exist as a
        // child of the list.
        items.performItemClick(items.getChildAt(index), index, index);
    }
}
