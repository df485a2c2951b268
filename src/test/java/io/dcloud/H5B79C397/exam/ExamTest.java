/*
 * Robolectric tests that run the exam screen, ExaminationActivity, in the modes picked by its
 * IsExam extra (11 daily exam, 1 chapter exercise, 3 hub paper, 4 smart practice, 8 concepts, 10
 * resumed record, 9 noted questions). They follow each run into the report, ranking, hub and
 * records screens. The static helpers open an exam and wait for its pager, find the page of
 * question n by its "n/total" label, tap options and submit through the answer sheet, returning
 * the intent the exam starts; ReadingMenuTest imports them. Every controller opened is kept in
 * OPENED and torn down after each test. ExaminationActivity.questionlist is static state that the
 * assertions read directly.
 */
package io.dcloud.H5B79C397.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity_book.RankingActivity;
import io.dcloud.H5B79C397.activity_book.ResultReportActivity;
import io.dcloud.H5B79C397.activity_book.Simulation_Result_RankingActivity;
import io.dcloud.H5B79C397.activity_book.Test_FragmentManagers;
import io.dcloud.H5B79C397.activity_book.Test_PaperFragmentManagers;
import io.dcloud.H5B79C397.exam_module.CountDownTimerService;
import io.dcloud.H5B79C397.exam_module.CountDownTimerUtil;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.testActivity.TestActivity;
import server.ExamEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taking papers in the exam engine's modes, submitting them, their reports, results and records. */
public class ExamTest extends AppTest {

    /**
     * The int goes in as IsExam and picks the mode; callers add that mode's own extras, such as
     * volume, jlt_id or ids.
     */
    static Intent exam(int mode) {
        return new Intent(RuntimeEnvironment.getApplication(), ExaminationActivity.class).putExtra("IsExam", mode);
    }

    /**
     * Holds the controller of every exam opened through open, or added by hand, so closeAll can
     * take each one down; it is static so ReadingMenuTest shares the same list.
     */
    private static final List<ActivityController<ExaminationActivity>> OPENED = new ArrayList<>();

    /** Starts the exam screen and waits for its questions. */
    static ExaminationActivity open(Intent intent) {
        // The activity is built through a controller rather than start so that it can be kept for
        // teardown.
        ActivityController<ExaminationActivity> c = Robolectric.buildActivity(ExaminationActivity.class, intent);
        OPENED.add(c);
        ExaminationActivity a = c.setup().get();
        // A set adapter on the pager is taken as the sign that the questions are in, and settle
        // then runs the queued layout so the pages exist.
        waitFor(() -> ((ViewPager) a.findViewById(R.id.vp)).getAdapter() != null);
        settle();
        return a;
    }

    /** The exam screens are left as the user leaves them, so the next test starts with none shown. */
    @After
    public void closeExams() {
        closeAll();
    }

    /**
     * Takes every kept exam down and empties the list, so no exam stays resumed into the next
     * test; one test also calls it halfway through.
     */
    static void closeAll() {
        for (ActivityController<ExaminationActivity> c : OPENED) {
            // pause, then stop, then destroy is the order Android runs for a resumed activity.
            c.pause().stop().destroy();
        }
        OPENED.clear();
    }

    static void later(long ms) {
        // Moves the main looper's clock on by ms so that delayed posts fall due, then settles what
        // they queued; tests use 10 ms after a header tap and 700 ms for the result screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The page of question n (1-based), as the pager holds it. */
    static View page(Activity a, int n) {
        ViewGroup vp = (ViewGroup) a.findViewById(R.id.vp);
        for (int i = 0; i < vp.getChildCount(); i++) {
            View t = vp.getChildAt(i).findViewById(R.id.tv_type);
            // Pager children need not be in question order, so each child is matched by its
            // tv_type text ending in " n/size". For example, " 3/10" matches question 3 of 10, and
            // the leading space keeps it from matching "13/10".
            if (t != null && ((TextView) t).getText().toString().endsWith(" " + n + "/" + ExaminationActivity.questionlist.size())) {
                return vp.getChildAt(i);
            }
        }
        // Raised when question n has no page among the pager's current children, for example when
        // it lies too far from the current item.
        throw new AssertionError("no page " + n);
    }

    /** Taps the options (0 = A) of question n. */
    static void choose(Activity a, int n, int... options) {
        ListView lv = (ListView) page(a, n).findViewById(R.id.lv_options);
        for (int o : options) {
            // Child view, position and id are all o, so option indexes are child indexes; this
            // assumes every option is laid out without scrolling.
            lv.performItemClick(lv.getChildAt(o), o, o);
        }
        settle();
    }

    /** Goes to the answer sheet with the header's 交卷 and submits; returns the result screen's intent. */
    static Intent submit(Activity a, int header) {
        // header is the answer-sheet button of the mode's header: real_examination_right_e in the
        // daily exam and real_examination_right in the other modes tested here.
        a.findViewById(header).performClick();
        later(10);
        ViewGroup vp = (ViewGroup) a.findViewById(R.id.vp);
        // Every pager child is searched for tv_submit_result because the sheet sits in the pager,
        // and each button found is clicked.
        for (int i = 0; i < vp.getChildCount(); i++) {
            View submit = vp.getChildAt(i).findViewById(R.id.tv_submit_result);
            if (submit != null) submit.performClick();
        }
        // The result screen is started asynchronously, so the helper waits until an intent is
        // queued and then takes it off the queue.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts 专项练习 as the book's home opens it. */
    static Test_PaperFragmentManagers practice() {
        // flag 1 opens the practice screen the way the book's home does.
        return start(Test_PaperFragmentManagers.class,
                new Intent(RuntimeEnvironment.getApplication(), Test_PaperFragmentManagers.class).putExtra("flag", 1));
    }

    static View findByText(View v, String text) {
        // Depth-first search that returns the first TextView whose whole text equals text, or
        // null; it is used where a row has no id to look up.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void dailyExamAnsweredPartlyRightIsScoredAndReportedSo() {
        // useTime is read before the exam so that the time the report adds can be measured as a
        // difference.
        long studiedBefore = StaticData.sp.getLong("useTime", 0);
        // The daily exam of volume 1 holds 10 questions.
        ExaminationActivity a = open(exam(11).putExtra("volume", 1));
        assertEquals(10, ExaminationActivity.questionlist.size());
        assertEquals("单选题  1/10", text(page(a, 1), R.id.tv_type));
        assertEquals("关于法的概念，下列说法正确的是？", text(page(a, 1), R.id.tv_content));
        assertTrue(texts(page(a, 1)).contains("法是由国家制定或认可的行为规范"));

        choose(a, 1, 0);                 // A: right, and a single choice moves on
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        choose(a, 2, 0);                 // A: wrong (B)
        choose(a, 3, 0, 1, 2);           // A, B, C of a multiple choice: right
        choose(a, 6, 0, 1);              // A, B of A, B, C: wrong
        // Question 5 is index 4 of the stored flags, and marking it stores 4 there.
        page(a, 5).findViewById(R.id.tv_mark).performClick();
        assertEquals("已标记", text(page(a, 5), R.id.tv_mark));
        // The DAO reads back the answers saved on the device: question 3 holds ABC, and entry 3 of
        // the Answer list holds 100.
        HistoryDAO_Book dao = new HistoryDAO_Book(a);
        assertEquals("ABC", dao.findanswer(3));
        assertEquals(100, dao.getAnswer("Answer").get(3));
        assertEquals(4, dao.getall("Flag").get(4));

        // the answer sheet jumps to a question
        a.findViewById(R.id.real_examination_right_e).performClick();
        later(10);
        GridView sheet = (GridView) a.findViewById(R.id.gridview);
        assertEquals(10, sheet.getAdapter().getCount());
        // Cell 4 of the sheet is question 5, so the pager moves to item 4.
        sheet.performItemClick(sheet.getChildAt(4), 4, 0);
        settle();
        assertEquals(4, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());

        Intent report = submit(a, R.id.real_examination_right_e);
        assertEquals(ResultReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(11, report.getIntExtra("flag", 0));
        ResultReportActivity r = start(ResultReportActivity.class, report);
        waitFor(() -> text(r.getWindow().getDecorView(), R.id.count).startsWith("共"));
        View v = r.getWindow().getDecorView();
        // the app's own figures: the 6 unanswered are neither done nor wrong, and only the 2 right ones score
        assertEquals("共10题，做了4题，答对了2题", text(v, R.id.count));
        // Two right answers give 4 points, and 20 is 2 right out of 10 as a percentage.
        assertEquals("4", text(v, R.id.total));
        assertEquals("20", text(v, R.id.percent));
        // the time used, as the report shows it, is added to the study time, on the device and with the server
        long studied = StaticData.sp.getLong("useTime", 0), added = studied - studiedBefore;
        // The expected clock text is built from the added seconds, so 75 seconds would read
        // 00:01:15.
        assertEquals(String.format("%02d:%02d:%02d", added / 3600, added / 60 % 60, added % 60), text(v, R.id.time));
        // The server stub's stored total has to reach the same useTime; the wait covers an upload
        // that ends after the report appears.
        waitFor(() -> ExamEndpoints.achieveTime == studied);

        r.findViewById(R.id.tv_all_analysis).performClick();
        Intent analysis = shadowOf(r).getNextStartedActivity();
        // The whole-analysis button passes flag as the string "2", unlike the int flags used
        // elsewhere.
        assertEquals("2", analysis.getStringExtra("flag"));
        ExaminationActivity all = open(analysis);
        assertEquals(10, ((ViewPager) all.findViewById(R.id.vp)).getAdapter().getCount());
        // Question 2 was answered A, and its answer is B.
        assertTrue(text(page(all, 2), R.id.tv_analysis).startsWith("正确答案：B    你的答案：A"));

        r.findViewById(R.id.tv_wrong_analysis).performClick();
        Intent again = shadowOf(r).getNextStartedActivity();
        // Redoing the wrong ones restarts mode 11, and by then the stored answers are emptied, so
        // the new run starts with none.
        assertEquals(11, again.getIntExtra("IsExam", 0));
        assertEquals(0, dao.getAnswer("Answer").size());

        // the ranking tab goes back to this report
        r.findViewById(R.id.tv_report_title).performClick();
        RankingActivity ranking = start(RankingActivity.class, shadowOf(r).getNextStartedActivity());
        ranking.findViewById(R.id.layout_report).performClick();
        // layout_report finishes the ranking screen, which returns to the report instead of
        // starting a new one.
        assertTrue(ranking.isFinishing());
    }

    @Test
    public void aPaperTheSystemRebuildsKeepsEachPageAndIsStillHandedIn() {
        // The exam is built by hand rather than through open, because the test needs the
        // controller itself in order to recreate the activity.
        ActivityController<ExaminationActivity> c = Robolectric.buildActivity(ExaminationActivity.class,
                exam(11).putExtra("volume", 1));
        OPENED.add(c);
        c.setup();
        waitFor(() -> ((ViewPager) c.get().findViewById(R.id.vp)).getAdapter() != null);
        // turned: each page keeps its question and row, and the sheet its clock
        ExaminationActivity a = c.recreate().get();
        settle();
        assertEquals("多选题  3/10", text(page(a, 3), R.id.tv_type));
        choose(a, 3, 0);
        // A single tap on multiple-choice question 3 stores A on its own.
        assertEquals("A", new HistoryDAO_Book(a).findanswer(3));
        // The rebuilt screen still submits and starts the report.
        assertEquals(ResultReportActivity.class.getName(), submit(a, R.id.real_examination_right_e).getComponent().getClassName());
        // the process ended: the questions are fetched again and their pages built anew
        ExaminationActivity.questionlist.clear();
        ExaminationActivity b = c.recreate().get();
        waitFor(() -> ExaminationActivity.questionlist.size() == 10);
        settle();
        // The last page has to carry the fetched total of 10 in its label.
        assertEquals("单选题  10/10", text(page(b, 10), R.id.tv_type));
    }

    @Test
    public void aChapterExercisesTimeIsAddedOnce() {
        // the clock starts from the whole time only when no countdown is left running by an earlier exam
        if (CountDownTimerService.countDownTimerService != null) CountDownTimerService.countDownTimerService.stopCountDown();
        long before = StaticData.sp.getLong("useTime", 0);
        ExaminationActivity a = open(exam(1).putExtra("jlt_id", 9).putExtra("volume", 1));
        // The test waits until at least 3 seconds of ticks are stored, so the report has a
        // measurable time to compare.
        waitFor(() -> StaticData.sp.getLong("useTime", 0) - before >= 3);
        ResultReportActivity r = start(ResultReportActivity.class, submit(a, R.id.real_examination_right));
        waitFor(() -> text(r.getWindow().getDecorView(), R.id.count).startsWith("共"));
        String[] clock = text(r.getWindow().getDecorView(), R.id.time).split(":");
        // Only minutes and seconds are summed, so 00:00:04 gives 4; the hours field stays zero
        // over the few seconds of this test.
        long shown = Long.parseLong(clock[1]) * 60 + Long.parseLong(clock[2]);
        long studied = StaticData.sp.getLong("useTime", 0);
        // the ticks stored each second, the report adds none again (the clock runs a second ahead of
        // the ticks, and one may fall after it is read)
        assertTrue(shown >= 3 && Math.abs(studied - before - shown) <= 1);
        waitFor(() -> ExamEndpoints.achieveTime == studied);
    }

    @Test
    public void theDailyExamsBackOpensThePracticeHubWhosePapersStart() {
        ExaminationActivity a = open(exam(11).putExtra("volume", 1));
        // Back in the daily exam starts the practice hub instead of only finishing the screen.
        a.findViewById(R.id.back_e).performClick();
        Test_FragmentManagers hub = start(Test_FragmentManagers.class, shadowOf(a).getNextStartedActivity());
        ListView papers = ((PullToRefreshListView) hub.findViewById(R.id.listview)).getRefreshableView();
        // The first paper row comes after the list's header views, so its child index and position
        // both equal the header count.
        papers.performItemClick(papers.getChildAt(papers.getHeaderViewsCount()), papers.getHeaderViewsCount(), 0);
        settle();
        // The paper's start dialog launches it in mode 3, and that paper holds 6 questions.
        ShadowDialog.getLatestDialog().findViewById(R.id.start).performClick();
        Intent paper = shadowOf(hub).getNextStartedActivity();
        assertEquals(3, paper.getIntExtra("IsExam", 0));
        open(paper);
        assertEquals(6, ExaminationActivity.questionlist.size());
    }

    @Test
    public void theChosenChaptersQuestionsAreTheOnesShown() {
        Test_PaperFragmentManagers m = practice();
        ExpandableListView chapters = (ExpandableListView) m.findViewById(R.id.listview);
        // The chapters load asynchronously; a set adapter marks them as loaded.
        waitFor(() -> chapters.getExpandableListAdapter() != null);
        settle();
        assertTrue(texts(chapters).contains("法理学"));
        chapters.expandGroup(0);
        settle();
        // The sections are a second ExpandableListView nested inside the expanded chapter row.
        ExpandableListView sections = (ExpandableListView) chapters.findViewById(R.id.expand_group_item);
        assertTrue(texts(sections).contains("法的本体"));
        sections.expandGroup(0);
        settle();
        // The section row's exam button sits three parents above the text view that holds 法的要素.
        View row = findByText(sections, "法的要素");
        ((View) row.getParent().getParent().getParent()).findViewById(R.id.exam).performClick();

        Intent intent = shadowOf(m).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("IsExam", 0));
        // 法的要素 is jlt_id 7, and its exercise holds 3 questions in the order checked.
        assertEquals(7, intent.getIntExtra("jlt_id", 0));
        ExaminationActivity a = open(intent);
        assertEquals(3, ExaminationActivity.questionlist.size());
        assertEquals("下列属于法的要素的有？", text(page(a, 1), R.id.tv_content));
        assertEquals("法律规则的逻辑结构包括假定条件、行为模式和？", text(page(a, 2), R.id.tv_content));
    }

    @Test
    public void theChaptersFollowTheVolumePicked() {
        Test_PaperFragmentManagers m = practice();
        ExpandableListView chapters = (ExpandableListView) m.findViewById(R.id.listview);
        waitFor(() -> chapters.getExpandableListAdapter() != null);
        m.findViewById(R.id.select_paper).performClick();
        // The volume picker is a popup window; populateItems makes its list build rows so that
        // child 1 exists to be clicked.
        ListView volumes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        shadowOf(volumes).populateItems();
        // Row 1 is 卷二, whose chapters include 刑法 but not volume 1's 法理学.
        volumes.performItemClick(volumes.getChildAt(1), 1, 1);
        waitFor(() -> texts(chapters).contains("刑法"));
        assertTrue(!texts(chapters).contains("法理学"));
        assertEquals("卷二", text(m.getWindow().getDecorView(), R.id.Title));
    }

    @Test
    public void smartPracticeTakesTheCountAndTypeSetUp() {
        Test_PaperFragmentManagers m = practice();
        // f3 is the smart practice tab.
        m.findViewById(R.id.f3).performClick();
        settle();
        ((SeekBar) m.findViewById(R.id.num_seek)).setProgress(50);
        ((SeekBar) m.findViewById(R.id.num_type)).setProgress(35);
        // The start button hands progress 50 on as num 50, and progress 35 on the type bar as the
        // string "111", in mode 4.
        m.findViewById(R.id.start).performClick();

        Intent intent = shadowOf(m).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("IsExam", 0));
        assertEquals(50, intent.getIntExtra("num", 0));
        assertEquals("111", intent.getStringExtra("type"));
        ExaminationActivity a = open(intent);
        // the single choice questions of the real papers of volume 1
        assertEquals(4, ExaminationActivity.questionlist.size());
        for (int n = 1; n <= 4; n++) {
            assertEquals("单选题  " + n + "/4", text(page(a, n), R.id.tv_type));
        }

        // pause and go on
        a.findViewById(R.id.stop_layout).performClick();
        // The countdown lives in the static CountDownTimerService, so its status is read there;
        // stop_layout pauses it and the dialog's start resumes it.
        assertEquals(CountDownTimerUtil.PASUSE, CountDownTimerService.countDownTimerService.getTimerStatus());
        ShadowDialog.getLatestDialog().findViewById(R.id.start).performClick();
        assertEquals(CountDownTimerUtil.START, CountDownTimerService.countDownTimerService.getTimerStatus());

        choose(a, 1, 0);
        Intent result = submit(a, R.id.real_examination_right);
        assertEquals(ResultReportActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(4, result.getIntExtra("flag", 0));
    }

    @Test
    public void tappingABarWithoutMovingItKeepsItsChoice() {
        Test_PaperFragmentManagers m = practice();
        m.findViewById(R.id.f3).performClick();
        settle();
        SeekBar count = (SeekBar) m.findViewById(R.id.num_seek);
        count.setProgress(50);
        ((SeekBar) m.findViewById(R.id.num_type)).setProgress(90);
        // The bar's listener is driven directly, as a tap with no drag that ends on the same
        // progress, and num still has to be 50.
        SeekBar.OnSeekBarChangeListener l = shadowOf(count).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(count);
        l.onStopTrackingTouch(count);
        m.findViewById(R.id.start).performClick();
        assertEquals(50, shadowOf(m).getNextStartedActivity().getIntExtra("num", 0));
    }

    @Test
    public void aPausedPaperIsResumedFromTheRecordsAndItsResultInspected() {
        ExaminationActivity a = open(exam(1).putExtra("jlt_id", 6).putExtra("volume", 1));
        choose(a, 1, 0);
        // The back key during a chapter exercise with one answer pauses the paper and starts the
        // main screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Main_FragmentManagers.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The records screen lists the paused paper first, with no grade shown.
        TestActivity records = start(TestActivity.class, null);
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.test_list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        settle();
        View newest = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("法的概念", text(newest, R.id.test_item));
        assertEquals(View.GONE, newest.findViewById(R.id.grade).getVisibility());
        // A paused record resumes in mode 10 with the paper's 3 questions.
        newest.performClick();
        Intent resume = shadowOf(records).getNextStartedActivity();
        assertEquals(10, resume.getIntExtra("IsExam", 0));

        ExaminationActivity b = open(resume);
        assertEquals(3, ExaminationActivity.questionlist.size());
        assertEquals("关于法的概念，下列说法正确的是？", text(page(b, 1), R.id.tv_content));
        choose(b, 1, 0);
        choose(b, 2, 1);
        // A resumed paper reports to the ranking result rather than to ResultReportActivity.
        Intent result = submit(b, R.id.real_examination_right);
        assertEquals(Simulation_Result_RankingActivity.class.getName(), result.getComponent().getClassName());

        records = start(TestActivity.class, null);
        ListView again = ((PullToRefreshListView) records.findViewById(R.id.test_list)).getRefreshableView();
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() > 0);
        settle();
        View done = again.getChildAt(again.getHeaderViewsCount());
        assertEquals("法的概念", text(done, R.id.test_item));
        assertEquals(View.VISIBLE, done.findViewById(R.id.grade).getVisibility());
        // Once handed in, the record shows its grade, and re_count is 4 from the two right
        // answers.
        assertEquals("4", text(done, R.id.re_count));
        done.performClick();
        Intent inspect = shadowOf(records).getNextStartedActivity();
        // A finished record opens the result screen with Myflag 1.
        assertEquals(1, inspect.getIntExtra("Myflag", 0));
        Simulation_Result_RankingActivity r = start(Simulation_Result_RankingActivity.class, inspect);
        // 700 ms lets the result screen's delayed work run before its texts are read.
        later(700);
        waitFor(() -> text(r.getWindow().getDecorView(), R.id.exam_count).startsWith("共"));
        assertEquals("共3题，做了2题，答对了2题", text(r.getWindow().getDecorView(), R.id.exam_count));
        assertEquals("4", text(r.getWindow().getDecorView(), R.id.score));
    }

    @Test
    public void aConceptExerciseShowsItsResultAndRanking() {
        // concepts with no questions open on the answer sheet alone
        open(exam(8).putExtra("ids", "999"));
        assertEquals(0, ExaminationActivity.questionlist.size());
        // The empty exam is closed at once so it does not stay open under the rest of the test.
        closeAll();
        // a sheet the server doesn't hold: the result closes its loading dialog
        start(Simulation_Result_RankingActivity.class, new Intent().putExtra("Myflag", 1).putExtra("epsId", 99999));
        later(700);
        // Every dialog shown so far has to be closed, including the loading dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        ExaminationActivity a = open(exam(8).putExtra("ids", "9,10"));
        List<String> first = texts(page(a, 1));
        assertTrue(first.contains("行政法规由哪一机关制定？"));
        choose(a, 1, 0);
        choose(a, 2, 0);                 // wrong: 1982年 is D
        Intent result = submit(a, R.id.real_examination_right);
        assertEquals(Simulation_Result_RankingActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(8, result.getIntExtra("flag", 0));

        Simulation_Result_RankingActivity r = start(Simulation_Result_RankingActivity.class, result);
        later(700);
        View v = r.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.exam_count).startsWith("共"));
        // 1 right out of 2 gives the 50 percent shown.
        assertEquals("共2题，做了2题，答对了1题", text(v, R.id.exam_count));
        assertEquals("50", text(v, R.id.txt_correct_percent));
        waitFor(() -> text(v, R.id.top_ranking_num).startsWith("第"));
        // The top of the ranking is demo_user, with the same 50% correct.
        assertEquals("demo_user", text(v, R.id.top_userName));
        assertEquals("50%正确", text(v, R.id.top_percent_right));

        v.findViewById(R.id.btn_analysis).performClick();
        Intent analysis = shadowOf(r).getNextStartedActivity();
        ExaminationActivity all = open(analysis);
        assertEquals(2, ExaminationActivity.questionlist.size());
        assertTrue(text(page(all, 2), R.id.tv_analysis).startsWith("正确答案：D    你的答案：A"));
        // the home's header opens the latest result with no extras; 重做 takes its paper again
        Simulation_Result_RankingActivity latest = start(Simulation_Result_RankingActivity.class, null);
        later(700);
        View w = latest.getWindow().getDecorView();
        waitFor(() -> text(w, R.id.exam_count).startsWith("共"));
        assertEquals("共2题，做了2题，答对了1题", text(w, R.id.exam_count));
        w.findViewById(R.id.btn_reset).performClick();
        Intent redo = shadowOf(latest).getNextStartedActivity();
        // 重做 takes the paper again in mode 10, with the same 2 questions in the same order.
        assertEquals(10, redo.getIntExtra("IsExam", 0));
        ExaminationActivity again = open(redo);
        assertEquals(2, ExaminationActivity.questionlist.size());
        assertEquals("行政法规由哪一机关制定？", text(page(again, 1), R.id.tv_content));
    }
}
