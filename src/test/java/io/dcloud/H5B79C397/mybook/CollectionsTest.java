/*
 * Drives the book's collection screens under Robolectric. Each test seeds
 * KnowledgeEndpoints.COLLECTED with strings such as "1111/3", starts the counts, list or exam
 * screen, and then checks three things: the rows' shown texts, the intent a tap starts, and what a
 * swipe delete leaves in the set. Every ExaminationActivity built through exam is kept in EXAMS so
 * the @After step can pause, stop and destroy it. COLLECTED is emptied before each test, so any
 * kind a test did not seed counts 0. The static helpers meRow, exam, rows, swipeList, delete, open
 * and closeAll are also imported by NotesPostsTest.
 */
package io.dcloud.H5B79C397.mybook;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ConceptLawDetialActivity;
import io.dcloud.H5B79C397.activity_book.EmphasisStatute_DetailActivity;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity_book.MySelf_CollectionActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_Collection_ListActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_Concept_ListActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_Item_ListActivity;
import server.KnowledgeEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections (the book's "me" tab): collected questions, concepts and statutes, opened and removed. */
public class CollectionsTest extends AppTest {

    /**
     * Static and shared across test classes, so exam screens built in NotesPostsTest land here too
     * and are closed by the same closeAll.
     */
    private static final List<ActivityController<ExaminationActivity>> EXAMS = new ArrayList<>();

    @Before
    public void nothingCollected() {
        // Without this, keys collected by an earlier test would raise this test's counts, e.g.
        // "法考试题 1 >" would read 2.
        KnowledgeEndpoints.COLLECTED.clear();
    }

    @After
    public void closeExams() {
        // Delegates to the static closeAll so NotesPostsTest's @After can run the same teardown.
        closeAll();
    }

    static void closeAll() {
        // Each controller is driven through pause, stop and destroy in that order, matching the
        // lifecycle after setup.
        for (ActivityController<ExaminationActivity> c : EXAMS) c.pause().stop().destroy();
        // Clearing after destroying stops a later call from destroying the same controllers a
        // second time.
        EXAMS.clear();
    }

    /** The screen that row of the book's "me" tab opens. */
    static Intent meRow(int row) {
        // Starts the book's home as the launcher would, so the path from the tab to the row is the
        // one a user takes.
        Main_FragmentManagers home = start(Main_FragmentManagers.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClassName(RuntimeEnvironment.getApplication(), Main_FragmentManagers.class.getName()));
        // The settle lets the f3 tab put its list in place before listview is looked up.
        home.findViewById(R.id.f3).performClick();
        settle();
        ListView rows = (ListView) home.findViewById(R.id.listview);
        // The row is built unattached by getView, so performClick reaches only a listener set on
        // the row view itself. In the tests, row 1 gives the collection counts, row 2 the notes
        // and row 3 the posts.
        rows.getAdapter().getView(row, null, rows).performClick();
        // Null if the tap started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    static ExaminationActivity exam(Intent intent) {
        // Built through a controller rather than start so it can be kept and destroyed by
        // closeAll.
        ActivityController<ExaminationActivity> c = Robolectric.buildActivity(ExaminationActivity.class, intent);
        EXAMS.add(c);
        ExaminationActivity a = c.setup().get();
        // The pager gets its adapter only once the questions have loaded, so the test blocks until
        // then; the settle runs what that load posted.
        waitFor(() -> ((ViewPager) a.findViewById(R.id.vp)).getAdapter() != null);
        settle();
        return a;
    }

    /** The shown texts of the list's rows. */
    static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        // Joins each row's texts with one space: the counts row's "法考试题", "1" and ">" become "法考试题
        // 1 >".
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(String.join(" ", texts(lv.getAdapter().getView(i, null, lv))));
        return out;
    }

    static ListView swipeList(Activity a) {
        // Reads the inner swipe list straight from the field, since that list, not the
        // pull-to-refresh wrapper, holds the adapter.
        return ((PullToRefreshSwipeMenuListView) a.findViewById(R.id.listview)).mSwipeMenuListView;
    }

    /** Taps "删除" in the swipe menu of row i, then waits for the answers. */
    static void delete(ListView lv, int i) {
        // In a swipe row, child 0 is taken as the menu and its child 0 as its first item; the
        // settle lets the delete request and the list's reload finish before the caller checks
        // rows.
        ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
        settle();
    }

    /** Taps row i (a swipe row: its own view, beside its menu), returning the next screen's intent. */
    static Intent open(Activity a, ListView lv, int i) {
        // For a SwipeMenuListView the row's child 1 is the content that opens a screen; a plain
        // list row is clicked whole. Returns null if nothing started.
        View row = lv.getAdapter().getView(i, null, lv);
        (lv instanceof SwipeMenuListView ? ((ViewGroup) row).getChildAt(1) : row).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aQuestionCollectedInAnExamIsCountedListedAndPractised() {
        ExaminationActivity daily = exam(new Intent(RuntimeEnvironment.getApplication(), ExaminationActivity.class)
                .putExtra("IsExam", 11).putExtra("volume", 1));
        // The menu button shows a popup, fetched as the latest popup window, whose collect item
        // collects the shown question.
        daily.findViewById(R.id.real_examination_menu_e).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.popup_layout_collect).performClick();
        settle();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

        Intent mine = meRow(1);
        MySelf_CollectionActivity counts = start(MySelf_CollectionActivity.class, mine);
        ListView kinds = (ListView) counts.findViewById(R.id.listview);
        // One collected question gives counts of 1, 0 and 0 for the three kinds, in that row
        // order.
        assertEquals(Arrays.asList("法考试题 1 >", "法考概念 0 >", "重要法条 0 >"), rows(kinds));

        Intent list = open(counts, kinds, 0);
        assertEquals("法考试题", list.getStringExtra("title"));
        MySelf_Collection_ListActivity papers = start(MySelf_Collection_ListActivity.class, list);
        assertEquals("法考试题收藏", ((TextView) papers.findViewById(R.id.txt_title)).getText().toString());
        // The single question is grouped under its paper's name with a count of 1.
        assertEquals(Arrays.asList("2017年国家统一法律职业资格考试卷一 1"), rows(swipeList(papers)));

        Intent practise = open(papers, swipeList(papers), 0);
        assertEquals(12, practise.getIntExtra("IsExam", 0));
        ExaminationActivity collected = exam(practise);
        // questionlist is static, so it reflects the exam just built: only the one collected
        // question.
        assertEquals(1, ExaminationActivity.questionlist.size());
        assertEquals("关于法的概念，下列说法正确的是？", ExaminationActivity.questionlist.get(0).getContent());
    }

    @Test
    public void eachPaperOpensItsOwnQuestionsAndADeletedPaperLeavesTheListAndTheCount() {
        // Three questions fall into two paper rows. Later asserts show 3 is in the first paper
        // (count 1) and 8 and 9 are in the mock paper (count 2).
        KnowledgeEndpoints.COLLECTED.addAll(Arrays.asList("1111/3", "1111/8", "1111/9"));
        MySelf_Collection_ListActivity papers = start(MySelf_Collection_ListActivity.class,
                new Intent().putExtra("title", "法考试题").putExtra("classfyId", 0));
        ListView lv = swipeList(papers);
        assertEquals(Arrays.asList("2017年国家统一法律职业资格考试卷一 1", "法考模拟试卷一 2"), rows(lv));

        // Opening row 1 loads exactly that paper's two questions.
        exam(open(papers, lv, 1));
        assertEquals(2, ExaminationActivity.questionlist.size());

        // Deleting row 0 removes only key "1111/3". A counts screen started afresh then reads 2,
        // the mock paper's two questions.
        delete(lv, 0);
        assertEquals(Arrays.asList("法考模拟试卷一 2"), rows(lv));
        assertFalse(KnowledgeEndpoints.collected("1111", 3));
        assertTrue(KnowledgeEndpoints.collected("1111", 8));
        MySelf_CollectionActivity counts = start(MySelf_CollectionActivity.class, null);
        assertEquals("法考试题 2 >", rows((ListView) counts.findViewById(R.id.listview)).get(0));
    }

    @Test
    public void moreChapterThanPaperFavouritesAreAllListed() throws IOException {
        // the stand-in's data with two questions of no paper, in chapters 6 and 7
        withRows("exam_questions.tsv", () -> {
            // Question 1 gives one paper row. Questions 9001 and 9002, from the extra rows, give
            // one chapter row each, so three rows are listed, each counting 1.
            KnowledgeEndpoints.COLLECTED.addAll(Arrays.asList("1111/1", "1111/9001", "1111/9002"));
            MySelf_Collection_ListActivity papers = start(MySelf_Collection_ListActivity.class,
                    new Intent().putExtra("title", "法考试题").putExtra("classfyId", 0));
            assertEquals(Arrays.asList("2017年国家统一法律职业资格考试卷一 1", "法的概念 1", "法的要素 1"), rows(swipeList(papers)));
        }, "9001\t0\t6\t1\t1\t111\t2\t题一\tA\tB\tC\tD\tA", "9002\t0\t7\t1\t1\t111\t2\t题二\tA\tB\tC\tD\tA");
    }

    @Test
    public void afterAPullUpAPaperRowIsStillDeletedAsAPaper() throws IOException {
        // the stand-in's data with a question of no paper, in chapter 6
        withRows("exam_questions.tsv", () -> {
            KnowledgeEndpoints.COLLECTED.addAll(Arrays.asList("1111/1", "1111/9001"));
            MySelf_Collection_ListActivity papers = start(MySelf_Collection_ListActivity.class,
                    new Intent().putExtra("title", "法考试题").putExtra("classfyId", 0));
            ListView lv = swipeList(papers);
            assertEquals(Arrays.asList("2017年国家统一法律职业资格考试卷一 1", "法的概念 1"), rows(lv));
            ((PullToRefreshSwipeMenuListView) papers.findViewById(R.id.listview)).setRefreshing();
            settle();
            delete(lv, 0);
            assertFalse(KnowledgeEndpoints.collected("1111", 1));
            assertTrue(KnowledgeEndpoints.collected("1111", 9001));
        }, "9001\t0\t6\t1\t1\t111\t2\t题一\tA\tB\tC\tD\tA");
    }

    @Test
    public void collectedConceptsOpenTheirPageAndAreRemovedBySwipe() {
        // Keys with prefix "3333" are counted on the counts screen's row 1, the concepts.
        KnowledgeEndpoints.COLLECTED.addAll(Arrays.asList("3333/2", "3333/4"));
        MySelf_CollectionActivity counts = start(MySelf_CollectionActivity.class, null);
        ListView kinds = (ListView) counts.findViewById(R.id.listview);
        assertEquals("法考概念 2 >", rows(kinds).get(1));
        MySelf_Concept_ListActivity concepts = start(MySelf_Concept_ListActivity.class, open(counts, kinds, 1));
        ListView lv = swipeList(concepts);
        assertEquals(Arrays.asList("法理学 法的本体", "宪法 宪法基本理论"), rows(lv));

        Intent page = open(concepts, lv, 1);
        assertEquals(ConceptLawDetialActivity.class.getName(), page.getComponent().getClassName());
        // Row 1 carries id 4, the second collected concept, as the page's "id" extra.
        assertEquals(4, page.getIntExtra("id", 0));

        delete(lv, 0);
        assertEquals(Arrays.asList("宪法 宪法基本理论"), rows(lv));
        // Deleting row 0 leaves only the key of the other concept.
        assertEquals(Arrays.asList("3333/4"), new ArrayList<>(KnowledgeEndpoints.COLLECTED));
    }

    @Test
    public void collectedStatutesOpenTheirDetailAndPagingAsksTheServedList() {
        // Keys with prefix "2222" are counted on the counts screen's row 2, the statutes.
        KnowledgeEndpoints.COLLECTED.addAll(Arrays.asList("2222/1", "2222/3"));
        MySelf_CollectionActivity counts = start(MySelf_CollectionActivity.class, null);
        ListView kinds = (ListView) counts.findViewById(R.id.listview);
        MySelf_Item_ListActivity statutes = start(MySelf_Item_ListActivity.class, open(counts, kinds, 2));
        ListView lv = swipeList(statutes);
        assertEquals(Arrays.asList("中华人民共和国宪法 宪法", "中华人民共和国刑法 刑法"), rows(lv));

        Intent detail = open(statutes, lv, 1);
        assertEquals(EmphasisStatute_DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id", 0));
        assertEquals("中华人民共和国刑法", detail.getStringExtra("title"));
        // The detail's title and document number come from the tapped row's data, not from the
        // intent that opened the list.
        assertEquals("主席令第八十三号", detail.getStringExtra("documentNumber"));

        // the next page (none here) is asked of the served list: no error, the rows stay
        ShadowToast.reset();
        ((PullToRefreshSwipeMenuListView) statutes.findViewById(R.id.listview)).setRefreshing();
        settle();
        // Null means this pull raised no toast at all, because toasts were reset just before it.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(2, lv.getAdapter().getCount());

        delete(lv, 0);
        assertEquals(Arrays.asList("中华人民共和国刑法 刑法"), rows(lv));
        // Only the deleted statute's key leaves the set; statute 3 stays collected.
        assertFalse(KnowledgeEndpoints.collected("2222", 1));
    }
}
