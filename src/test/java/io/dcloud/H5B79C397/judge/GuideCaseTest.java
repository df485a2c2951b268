/*
 * Drives the guiding-case screens from the launcher tile through to result lists, advanced search
 * and a case's page, and checks what the fixture data makes each screen show. Each step takes the
 * intent the previous screen started and starts that activity itself, so screens are chained by
 * hand rather than by a live back stack. The helpers are imported from JudgeTest, so `text`
 * compares with whitespace removed and `next` fails as soon as a click opens the wrong screen.
 */
package io.dcloud.H5B79C397.judge;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.GuideCase_DetailActivity;
import io.dcloud.H5B79C397.activity.GuideCase_FragmentManager;
import io.dcloud.H5B79C397.activity.GuideCase_SearchActivity;
import io.dcloud.H5B79C397.activity.GuideCase_SumSearchActivity;

import static io.dcloud.H5B79C397.judge.JudgeTest.choose;
import static io.dcloud.H5B79C397.judge.JudgeTest.fromTile;
import static io.dcloud.H5B79C397.judge.JudgeTest.next;
import static io.dcloud.H5B79C397.judge.JudgeTest.text;
import static io.dcloud.H5B79C397.judge.JudgeTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guiding cases: the home and its lists (D1, D2), advanced search (D3), reading a case (D4). */
public class GuideCaseTest extends AppTest {

    /**
     * Every test calls this first, so each one starts from a fresh launcher and a fresh tap on the
     * guidance tile.
     */
    static GuideCase_FragmentManager manager() {
        return fromTile(R.id.guidance, GuideCase_FragmentManager.class);
    }

    @Test
    public void homeCountsAndItsLists() {
        GuideCase_FragmentManager m = manager();
        assertEquals("收录最高法指导性案例规范文件4条", text(m, R.id.guide_sjcs_count_));
        assertEquals("收录最高检指导性案例规范文件2条", text(m, R.id.guide_spp_count_));
        m.findViewById(R.id.guide_sjcs_layout).performClick();
        GuideCase_SearchActivity spc = next(m, GuideCase_SearchActivity.class);
        assertEquals("为您找到14个相关结果", text(spc, R.id.count));
        // Passing a null convertView and parent builds a fresh row, so the first result's number
        // title can be read without laying the list out.
        View row = spc.mPullLoadArrayAdaper.getView(0, null, null);
        assertEquals("指导案例1号", ((TextView) row.findViewById(R.id.numtitle)).getText().toString());
        // `guide_spp_layout_` (trailing underscore) is a different view from `guide_spp_layout` in
        // the next test: this one gives a two-entry list, while that one gives six results.
        m.findViewById(R.id.guide_spp_layout_).performClick();
        assertEquals(Arrays.asList("最高人民检察院关于案例指导工作的规定", "最高人民检察院关于印发第一批指导性案例的通知"),
                titles(next(m, GuideCase_SearchActivity.class).mPullLoadArrayAdaper));
    }

    @Test
    public void listRefineAndReadACase() {
        GuideCase_FragmentManager m = manager();
        m.findViewById(R.id.guide_spp_layout).performClick();
        GuideCase_SearchActivity s = next(m, GuideCase_SearchActivity.class);
        assertEquals("最高检指导性案例", text(s, R.id.Title));
        assertEquals("为您找到6个相关结果", text(s, R.id.count));
        ((EditText) s.findViewById(R.id.guide_Edt)).setText("诈骗");
        s.findViewById(R.id.guide_search).performClick();
        settle();
        assertEquals(Arrays.asList("林某某诈骗案"), titles(s.mPullLoadArrayAdaper));
        // Opening the single refined row must start the detail screen with an int id and a string
        // flag. A missing or wrongly typed id reads as the default -1.
        s.mPullLoadArrayAdaper.getView(0, null, null).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(220, next.getIntExtra("id", -1));
        assertEquals("2", next.getStringExtra("flag"));
        GuideCase_DetailActivity d = start(GuideCase_DetailActivity.class, next);
        assertEquals("检例第32号：林某某诈骗案", text(d, R.id.Title));
        // `contains` is used rather than `endsWith` because the URL carries more query parameters
        // after the id's trailing `&`.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.detail_webview)).getLastLoadedUrl()
                .contains("ZdxalServlet?type=zdxal-link-detail&id=220&"));
    }

    @Test
    public void advancedSearchByLibraryAndPublisher() {
        GuideCase_FragmentManager m = manager();
        m.findViewById(R.id.f2).performClick();
        // The click starts a screen for a result. Its request code 2 and intent are kept, so they
        // can be handed back when the result is faked at the end.
        ShadowActivity.IntentForResult asked = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(2, asked.requestCode);
        settle();
        // While the advanced screen is open, the home's search entry is hidden.
        assertFalse(m.findViewById(R.id.guide_search).isShown());
        GuideCase_SumSearchActivity sum = start(GuideCase_SumSearchActivity.class, asked.intent);
        assertEquals(View.VISIBLE, sum.findViewById(R.id.home_search_top).getVisibility());
        sum.findViewById(R.id.txt_case).performClick();
        // Each field click opens its own list dialog, so `choose` must follow the click directly.
        // `choose(1)` takes the second entry.
        choose(1);
        sum.findViewById(R.id.txt_department).performClick();
        choose(1);
        assertEquals("刑法分论", text(sum, R.id.txt_case));
        assertEquals("最高人民检察院", text(sum, R.id.txt_department));
        sum.findViewById(R.id.layout_search_img).performClick();
        GuideCase_SearchActivity s = next(sum, GuideCase_SearchActivity.class);
        assertEquals("指导性案例全库", text(s, R.id.Title));
        assertEquals(Arrays.asList("施某某等17人聚众斗殴案", "忻某绑架案", "陈某玩忽职守案", "最高人民检察院关于印发第一批指导性案例的通知"),
                titles(s.mPullLoadArrayAdaper));
        // back on the tabs, the home shows again
        shadowOf(m).receiveResult(asked.intent, 2, null);
        settle();
        assertTrue(m.findViewById(R.id.guide_search).isShown());
    }
}
