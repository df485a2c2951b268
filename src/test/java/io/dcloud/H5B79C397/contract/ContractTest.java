/*
 * Tests the contract screens reached from the launcher's contract tile. They cover browsing by
 * grid, letter, international and hot entries, narrowing a result list by keyword, the advanced
 * search restricted to contract content, and a contract's detail page. The helpers come from
 * InstrumentContractBase: next() checks the started intent's class and then starts that screen,
 * while asked() only checks the intent.
 */
package io.dcloud.H5B79C397.contract;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;

import java.util.Arrays;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Contract_DetailActivity;
import io.dcloud.H5B79C397.activity.Contract_FragmentManager;
import io.dcloud.H5B79C397.activity.Contract_SearchActivity;
import io.dcloud.H5B79C397.activity.Instrument_Contract_SumSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contracts: browse (F1), list and refine (F2), advanced search (E3 for contracts), read (F3). */
public class ContractTest extends InstrumentContractBase {

    @Test
    public void browseByInstitutionOriginLetterIndustryAndHot() {
        Contract_FragmentManager m = fromTile(R.id.contract, Contract_FragmentManager.class);
        assertEquals("房屋租赁合同", text(m, R.id.txt_hot1));
        assertEquals("商品房买卖合同", text(m, R.id.txt_hot2));
        // The institution grid holds twelve cells, and tapping cell 0 gives a search that lists
        // two contracts.
        assertEquals(12, cells(m, R.id.legal_office_gridview));
        cell(m, R.id.legal_office_gridview, 0).performClick();
        assertEquals(Arrays.asList("借款合同", "委托合同"), rows(next(m, Contract_SearchActivity.class).mPullLoadArrayAdaper));

        assertEquals("国际合同", text(m, R.id.contract_international));
        m.findViewById(R.id.contract_international).performClick();
        assertEquals(Arrays.asList("国际货物买卖合同", "中外合资经营企业合同", "国际技术许可合同"),
                rows(next(m, Contract_SearchActivity.class).mPullLoadArrayAdaper));

        // the letter grid (its first two entries are the buttons above) opens the contract search
        // by letter, collapsed and expanded alike
        assertEquals(12, cells(m, R.id.legal_letter_gridview));
        // Each pass taps R.id.legal_letter once to toggle the grid. The first tap grows it from 12
        // to 14 cells and the second brings it back to 12. Cell 4 stays "G" both times, and its
        // search gives three contracts.
        for (int expanded : new int[] {14, 12}) {
            m.findViewById(R.id.legal_letter).performClick();
            assertEquals(expanded, cells(m, R.id.legal_letter_gridview));
            Button g = cell(m, R.id.legal_letter_gridview, 4);
            assertEquals("G", g.getText().toString());
            g.performClick();
            assertEquals(3, next(m, Contract_SearchActivity.class).mPullLoadArrayAdaper.getCount());
        }

        m.findViewById(R.id.layout_hot1).performClick();
        // asked() is used instead of next() because only the id 2001 in the intent is checked, and
        // the detail screen is not started.
        assertEquals(2001, asked(m, Contract_DetailActivity.class).getIntExtra("id", -1));

        m.findViewById(R.id.f3).performClick();
        settle();
        assertEquals(9, cells(m, R.id.industry_gridview));
        cell(m, R.id.industry_gridview, 3).performClick();
        assertEquals(Arrays.asList("劳动合同"), rows(next(m, Contract_SearchActivity.class).mPullLoadArrayAdaper));
    }

    @Test
    public void refineWithinResults() {
        Contract_SearchActivity s = start(Contract_SearchActivity.class, new Intent()
                .putExtra("flag", 1).putExtra("ownAreaId", "402").putExtra("classfy", 2));
        // text() strips all whitespace, so the count line is compared without spaces; 17 matches
        // exist, but only 15 rows are loaded at first.
        assertEquals("为您找到17个相关结果", text(s, R.id.txt_count));
        assertEquals(15, s.mPullLoadArrayAdaper.getCount());
        EditText edit = (EditText) s.findViewById(R.id.edt_search);
        edit.setText("买卖");
        s.findViewById(R.id.ly_search).performClick();
        settle();
        // The keyword narrows the 17 results, leaving the two contracts whose titles contain 买卖.
        assertEquals(Arrays.asList("商品房买卖合同", "买卖合同"), rows(s.mPullLoadArrayAdaper));
        edit.setText("信托");
        s.findViewById(R.id.ly_search).performClick();
        settle();
        // A keyword with no match replaces the count line with the no-data message.
        assertEquals("未找到符合条件的数据...", text(s, R.id.txt_count));
        s.findViewById(R.id.ly_search).performClick();
        assertEquals("请输入有效关键词", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void advancedSearchInContent() {
        Contract_FragmentManager m = fromTile(R.id.contract, Contract_FragmentManager.class);
        m.findViewById(R.id.legal_search).performClick();
        Instrument_Contract_SumSearchActivity sum = next(m, Instrument_Contract_SumSearchActivity.class);
        // When opened from the contract screen, the advanced search hides its top search bar.
        assertEquals(View.GONE, sum.findViewById(R.id.home_search_top).getVisibility());
        // txt_chance shows the options; the title box is then cleared and the content box set, so
        // 价款 is matched in contract bodies and four results come back.
        sum.findViewById(R.id.txt_chance).performClick();
        ((CheckBox) sum.findViewById(R.id.ckb_title)).setChecked(false);
        ((CheckBox) sum.findViewById(R.id.ckb_content)).setChecked(true);
        ((EditText) sum.findViewById(R.id.edt_search)).setText("价款");
        sum.findViewById(R.id.layout_search_img).performClick();
        Contract_SearchActivity s = next(sum, Contract_SearchActivity.class);
        assertEquals(Arrays.asList("商品房买卖合同", "建设工程施工合同", "技术转让合同", "买卖合同"), rows(s.mPullLoadArrayAdaper));
    }

    @Test
    public void readAContract() throws Exception {
        Contract_DetailActivity d = start(Contract_DetailActivity.class, new Intent().putExtra("id", 2003));
        assertEquals("建设工程施工合同", text(d, R.id.Title));
        assertEquals(View.VISIBLE, d.findViewById(R.id.detail_collect).getVisibility());
        // The Word download address must end with the flht type and this contract's id, 2003.
        assertTrue(saveWord(d).endsWith("WordDownLoadServlet?type=flht&id=2003"));
    }
}
