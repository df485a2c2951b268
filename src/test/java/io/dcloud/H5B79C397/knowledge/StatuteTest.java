/*
 * Tests the key-statute list and a statute's detail page. It checks the header and article rows,
 * the chapter drawer that scrolls the page to an article, and how article numbers are written. It
 * also covers collecting, which marks the statute in its list, and the error-report entry. clean
 * resets prefs and KnowledgeEndpoints.COLLECTED so a statute collected in one test does not start
 * collected in another. firstStatute chains list, first row and detail page, and two tests reuse
 * it.
 */
package io.dcloud.H5B79C397.knowledge;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.EmphasisStatute_Activity;
import io.dcloud.H5B79C397.activity_book.EmphasisStatute_DetailActivity;
import io.dcloud.H5B79C397.activity_book.ExamCorrectionActivity;
import server.KnowledgeEndpoints;

import static io.dcloud.H5B79C397.knowledge.ConceptTest.click;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.fromHome;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.menu;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.row;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Key statutes: a type's list, a statute's articles with the chapter drawer, collect, report an error. */
public class StatuteTest extends AppTest {

    @Before
    public void clean() {
        StaticData.sp.edit().clear().commit();
        KnowledgeEndpoints.COLLECTED.clear();
    }

    /**
     * Opens the first statute of the list, which has id 1, through the same path a user would
     * take.
     */
    static EmphasisStatute_DetailActivity firstStatute() {
        EmphasisStatute_Activity list = start(EmphasisStatute_Activity.class, fromHome(R.id.layout_emphasis, 0));
        return start(EmphasisStatute_DetailActivity.class, click(list, row(list, R.id.listview, 0)));
    }

    @Test
    public void aStatuteShowsItsArticlesAndTheDrawerScrollsToAChapter() {
        EmphasisStatute_Activity list = start(EmphasisStatute_Activity.class, fromHome(R.id.layout_emphasis, 0));
        assertEquals(Arrays.asList(Arrays.asList("中华人民共和国宪法", "2018-03-11"), Arrays.asList("中华人民共和国立法法", "2015-03-15")),
                rows(list, R.id.listview));
        Intent intent = click(list, row(list, R.id.listview, 0));
        assertEquals(1, intent.getIntExtra("id", 0));
        EmphasisStatute_DetailActivity a = start(EmphasisStatute_DetailActivity.class, intent);
        // The first seven texts in layout order are the title bar, the drawer label, then the
        // statute's name, type, issuer, announcement and date.
        assertEquals(Arrays.asList("重点法条", "目录", "中华人民共和国宪法", "宪法", "全国人民代表大会", "全国人民代表大会公告（2018）", "2018-03-11"),
                texts(a.getWindow().getDecorView()).subList(0, 7));
        ListView articles = (ListView) a.findViewById(R.id.list_content);
        assertEquals(6, articles.getAdapter().getCount());
        // Row 2 flattens to eight texts: chapter number and name, article number, article text,
        // then the related-law label and law, and the analysis label and text.
        assertEquals(Arrays.asList("第二章", "公民的基本权利和义务", "第三十三条", "凡具有中华人民共和国国籍的人都是中华人民共和国公民。",
                "相关法律", "国籍法", "法条解析", "本条规定了公民资格与平等原则。"), texts(articles.getAdapter().getView(2, null, articles)));

        // Opening the drawer is not immediate, so three seconds of main-looper time are run before
        // the chapter list is read.
        a.findViewById(R.id.layout_menu).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        settle();
        ExpandableListView index = (ExpandableListView) a.findViewById(R.id.explist_detail);
        ExpandableListAdapter chapters = index.getExpandableListAdapter();
        // Group 1 is chapter two, with three articles; its child 2 is the thirty-fifth article.
        assertEquals(3, chapters.getGroupCount());
        assertEquals("第二章 公民的基本权利和义务", texts(chapters.getGroupView(1, false, null, index)).get(0));
        assertEquals(3, chapters.getChildrenCount(1));
        View article = chapters.getChildView(1, 2, true, null, index);
        assertEquals("第三十五条", texts(article).get(0));
        article.performClick();
        // The tap makes the page scroll to the article; two seconds of looper time pass, then
        // computeScroll applies the scroller's position.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ScrollView page = (ScrollView) a.findViewById(R.id.mainlayou);
        page.computeScroll();
        // The expected offset is the article list's top plus the top of its row 4, so the
        // thirty-fifth article must be row 4 of the list.
        assertEquals(articles.getTop() + articles.getChildAt(4).getTop(), page.getScrollY());
    }

    @Test
    public void articleNumbersEndingInZeroAreWrittenAsChineseNumerals() throws IOException {
        // the stand-in's data with the constitution's articles 10 and 100
        withRows("knowledge_articles.tsv", () -> {
            ListView articles = (ListView) firstStatute().findViewById(R.id.list_content);
            List<String> shown = new ArrayList<>();
            // Texts from every row are gathered, so the check does not depend on where the added
            // articles land.
            for (int i = 0; i < articles.getAdapter().getCount(); i++) shown.addAll(texts(articles.getAdapter().getView(i, null, articles)));
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("第十条", "第一百条")));
        }, "9\t1\t1\t总纲\t10\t城市的土地属于国家所有。\t土地管理法\t本条规定了土地所有制。\t6",
                "10\t1\t3\t国家机构\t100\t省、直辖市的人民代表大会可以制定地方性法规。\t立法法\t本条规定了地方立法权。\t6");
    }

    @Test
    public void aCollectedStatuteIsMarkedInItsListAndAnErrorReportNamesTheStatute() {
        EmphasisStatute_DetailActivity a = firstStatute();
        View menu = menu(a, R.id.layout_more);
        assertEquals("收藏", texts(menu.findViewById(R.id.popup_layout_collect)).get(0));
        menu.findViewById(R.id.popup_layout_collect).performClick();
        waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(KnowledgeEndpoints.collected("2222", 1));
        EmphasisStatute_Activity list = start(EmphasisStatute_Activity.class, fromHome(R.id.layout_emphasis, 0));
        // After collecting, the list's intent for that statute carries collect = 1.
        assertEquals(1, click(list, row(list, R.id.listview, 0)).getIntExtra("collect", 0));

        // The correction entry starts ExamCorrectionActivity with the statute's id as questionId
        // and a fixed errorType.
        menu(a, R.id.layout_more).findViewById(R.id.popup_layout_correction).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ExamCorrectionActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("questionId"));
        assertEquals("435", report.getStringExtra("errorType"));
    }
}
