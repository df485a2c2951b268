/*
 * Robolectric tests that drive the legal-instrument screens by clicks and check what they show and
 * which screens they ask to start. Browsing begins at a home tile that opens the fragment manager,
 * whose institution grid, letter grid and hot entries lead to the search list or to a detail
 * screen. The search list is then refined by title or by content. The search tab opens the
 * combined search screen, whose result code brings the manager back to its home tab. The detail
 * screen is checked once with the server answering and once without it. Each test starts screens,
 * reads texts and lets queued work run through the helpers of InstrumentContractBase.
 */
package io.dcloud.H5B79C397.contract;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Instrument_Contract_SumSearchActivity;
import io.dcloud.H5B79C397.activity.Legal_Instrument_DetailActivity;
import io.dcloud.H5B79C397.activity.Legal_Instrument_FragmentManager;
import io.dcloud.H5B79C397.activity.Legal_Instrument_SearchActivity;
import io.dcloud.H5B79C397.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Legal instruments: browse (E1), list and refine (E2), advanced search (E3), read (E4). */
public class LegalInstrumentTest extends InstrumentContractBase {

    @Test
    public void browseByInstitutionLetterAndHot() {
        // The two hot texts are read straight after opening, before either grid is touched.
        Legal_Instrument_FragmentManager m = fromTile(R.id.office_copy, Legal_Instrument_FragmentManager.class);
        assertEquals("民事起诉状", text(m, R.id.txt_hot1));
        assertEquals("刑事自诉状", text(m, R.id.txt_hot2));
        // 14 institutions and 14 letters: 12 shown until the arrow expands the grid
        assertEquals(12, cells(m, R.id.legal_office_gridview));
        // The legal_office arrow expands only the institution grid, to all 14 cells; the letter
        // grid checked just after still shows 12.
        m.findViewById(R.id.legal_office).performClick();
        assertEquals(14, cells(m, R.id.legal_office_gridview));
        // Index 13 is the last of the 14 institutions, and it can only be found in the grid after
        // the expansion.
        assertEquals("基层法律服务所", cell(m, R.id.legal_office_gridview, 13).getText().toString());
        assertEquals(12, cells(m, R.id.legal_letter_gridview));

        // Cell 0 is the court, 人民法院; its list reports 7 results and starts with the same 民事起诉状 as
        // the first hot entry.
        cell(m, R.id.legal_office_gridview, 0).performClick();
        Legal_Instrument_SearchActivity court = next(m, Legal_Instrument_SearchActivity.class);
        assertEquals("为您找到7个相关结果", text(court, R.id.count));
        assertEquals("民事起诉状", rows(court.mPullLoadArrayAdaper).get(0));

        // The letter is asserted before the click, so a reordered letter grid fails here rather
        // than in the result rows.
        Button letterM = cell(m, R.id.legal_letter_gridview, 8);
        assertEquals("M", letterM.getText().toString());
        letterM.performClick();
        Legal_Instrument_SearchActivity m1 = next(m, Legal_Instrument_SearchActivity.class);
        assertEquals(Arrays.asList("民事起诉状"), rows(m1.mPullLoadArrayAdaper));

        // The second hot entry skips the list and asks for the detail of id 1002 directly.
        m.findViewById(R.id.layout_hot2).performClick();
        assertEquals(1002, asked(m, Legal_Instrument_DetailActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void refineWithinResults() {
        // flag 1 with ownAreaId 101 opens the list limited to one institution; 101 is also what
        // the advanced search passes once 人民法院 is chosen.
        Legal_Instrument_SearchActivity s = start(Legal_Instrument_SearchActivity.class, new Intent()
                .putExtra("flag", 1).putExtra("ownAreaId", "101").putExtra("classfy", 1));
        EditText edit = (EditText) s.findViewById(R.id.npc_Edt);
        edit.setText("申请");
        s.findViewById(R.id.npc_search).performClick();
        // settle runs the search's queued work before the adapter rows are read.
        settle();
        // Three titles of this institution contain 申请, and they are listed in this order.
        assertEquals(Arrays.asList("财产保全申请书", "强制执行申请书", "再审申请书"), rows(s.mPullLoadArrayAdaper));

        // "担保" is in no title, but in the content of one of the court's instruments
        edit.setText("担保");
        s.findViewById(R.id.npc_search).performClick();
        settle();
        assertEquals("未找到符合条件的数据...", text(s, R.id.count));
        // The toggle switches the refine from titles to contents and relabels itself 内容; the word
        // is then set again and searched.
        s.findViewById(R.id.npc_titleOrcontent).performClick();
        assertEquals("内容", text(s, R.id.npc_titleOrcontent));
        edit.setText("担保");
        s.findViewById(R.id.npc_search).performClick();
        settle();
        assertEquals(Arrays.asList("财产保全申请书"), rows(s.mPullLoadArrayAdaper));

        // an empty refine text is refused and leaves the list as it is
        s.findViewById(R.id.npc_search).performClick();
        // The refusal is checked through the latest toast, and the row count shows the single row
        // from the content search is still there.
        assertEquals("请输入有效关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(1, s.mPullLoadArrayAdaper.getCount());

        // getView builds row 0 outside the list, and clicking it asks for the detail of 1005, the
        // instrument the content search found.
        s.mPullLoadArrayAdaper.getView(0, null, null).performClick();
        assertEquals(1005, asked(s, Legal_Instrument_DetailActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void advancedSearchFromTheSearchTab() {
        Legal_Instrument_FragmentManager m = fromTile(R.id.office_copy, Legal_Instrument_FragmentManager.class);
        // f2 starts the combined search for a result; the same request intent is reused below,
        // both to start that screen twice and to deliver the result back.
        m.findViewById(R.id.f2).performClick();
        Intent asked = shadowOf(m).getNextStartedActivityForResult().intent;
        Instrument_Contract_SumSearchActivity sum = start(Instrument_Contract_SumSearchActivity.class, asked);
        // On the first open the top search bar shows and the history area stays hidden, since
        // nothing has been searched yet.
        assertEquals(View.VISIBLE, sum.findViewById(R.id.home_search_top).getVisibility());
        assertEquals(View.GONE, sum.findViewById(R.id.Layout_history).getVisibility());

        sum.findViewById(R.id.txt_classify).performClick();
        // txt_classify opens a dialog listing the 14 institutions, and item 0 picks 人民法院.
        AlertDialog institutions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(14, institutions.getListView().getAdapter().getCount());
        institutions.getListView().performItemClick(null, 0, 0);
        assertEquals("人民法院", text(sum, R.id.txt_classify));
        ((EditText) sum.findViewById(R.id.edt_search)).setText("申请");
        sum.findViewById(R.id.layout_search_img).performClick();
        // The search intent carries the chosen institution as ownAreaId 101 and searchkey title;
        // once started it lists the same 3 rows that refining 申请 found in the court.
        Intent search = asked(sum, Legal_Instrument_SearchActivity.class);
        assertEquals("101", search.getStringExtra("ownAreaId"));
        assertEquals("title", search.getStringExtra("searchkey"));
        assertEquals(3, start(Legal_Instrument_SearchActivity.class, search).mPullLoadArrayAdaper.getCount());

        // the search is kept as a chip, which searches again in every institution
        Instrument_Contract_SumSearchActivity again = start(Instrument_Contract_SumSearchActivity.class, asked);
        GridView chips = (GridView) again.findViewById(R.id.gv_history);
        // The chip is built from adapter view 0, and its gv_btn holds the kept word; searching it
        // across all institutions gives 9 rows instead of the court's 3.
        View chip = chips.getAdapter().getView(0, null, chips).findViewById(R.id.gv_btn);
        assertEquals("申请", ((TextView) chip).getText().toString());
        chip.performClick();
        assertEquals(9, next(again, Legal_Instrument_SearchActivity.class).mPullLoadArrayAdaper.getCount());

        // back hands result 2 to the manager, which shows its home tab again
        again.findViewById(R.id.layout_back).performClick();
        assertEquals(2, shadowOf(again).getResultCode());
        // Robolectric does not deliver results on its own, so the test hands code 2 to the manager
        // together with the original request intent.
        shadowOf(m).receiveResult(asked, 2, null);
        settle();
        // Fragment 0 is the home tab, and it has to be visible again once the result arrives.
        assertTrue(m.getSupportFragmentManager().getFragments().get(0).isVisible());
    }

    @Test
    public void readAnInstrument() throws Exception {
        // 1001 is the instrument behind the first hot entry, so its title is again 民事起诉状.
        Legal_Instrument_DetailActivity d = start(Legal_Instrument_DetailActivity.class, new Intent().putExtra("id", 1001));
        assertEquals("民事起诉状", text(d, R.id.Title));
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_bottom).getVisibility());
        // Only a substring of the loaded URL is checked, so the server's base address does not
        // matter; the id in the query must match the extra.
        assertTrue(shadowOf((android.webkit.WebView) d.findViewById(R.id.detail_webview)).getLastLoadedUrl()
                .contains("/mobile_server_is/FlwsServlet?type=flws-link-detail&id=1001"));

        // saveWord gives the address used for the Word download, and it has to end with the same
        // id.
        assertTrue(saveWord(d).endsWith("WordDownLoadServlet?type=flws&id=1001"));

        // collecting needs a log-in
        ((CheckBox) d.findViewById(R.id.detail_collect)).setChecked(true);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // asked confirms that a log-in screen was requested after the refused collect.
        asked(d, LoginActivity.class);
    }

    @Test
    public void detailWithoutServer() throws Exception {
        // unreachable runs the block with the server not answering; the screen then toasts an
        // error and hides the bottom bar it shows once the page loads.
        unreachable(() -> {
            Legal_Instrument_DetailActivity d = start(Legal_Instrument_DetailActivity.class, new Intent().putExtra("id", 1001));
            assertEquals("服务器异常，请稍后再试...", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, d.findViewById(R.id.layout_bottom).getVisibility());
        });
    }
}
