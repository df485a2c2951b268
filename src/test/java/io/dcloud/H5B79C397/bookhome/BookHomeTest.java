/*
 * Checks the exam book's home screen and the screens around it. A @Before resets the state before
 * each test: it clears the shared preferences except for today's date, clears the zjl goal file
 * and deletes the Date rows of HistoryDAO_Book. The study time, the goal and the study days
 * therefore start empty. The tests read the time ring and the day count, follow each tile and list
 * row to its screen, set a goal in Home_TimerActivity, and reach the goal in ExaminationActivity
 * to get DialogActivity. The last test presses Back twice to reach the law app's main screen.
 */
package io.dcloud.H5B79C397.bookhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.AboutLaw;
import io.dcloud.H5B79C397.activity_book.ConceptLawExamActivity;
import io.dcloud.H5B79C397.activity_book.DialogActivity;
import io.dcloud.H5B79C397.activity_book.EmphasisStatute_Activity;
import io.dcloud.H5B79C397.activity_book.ExamOutline_FragmentManagers;
import io.dcloud.H5B79C397.activity_book.ExamSkillActivity;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.Home_TimerActivity;
import io.dcloud.H5B79C397.activity_book.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity_book.Simulation_Result_RankingActivity;
import io.dcloud.H5B79C397.activity_book.Test_PaperFragmentManagers;
import io.dcloud.H5B79C397.activity_book.WrongExamActivity;
import io.dcloud.H5B79C397.exam_module.CountDownTimerService;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.testActivity.FourTest;
import io.dcloud.H5B79C397.testActivity.TestActivity;
import server.BookBaseEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam book's home: study ring and days, its tiles and rows, the study goal and its dialog, the way back. */
public class BookHomeTest extends AppTest {
    /**
     * Today in the yyyy年MM月dd日 pattern. The home stores this value under "date", and a stored date
     * that differs from it counts as a new day.
     */
    static final String TODAY = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());

    /** Starts the book's launcher as the launcher intent would. */
    static Main_FragmentManagers launch() {
        return start(Main_FragmentManagers.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Main_FragmentManagers.class.getName()));
    }

    /** Clicks v and returns the screen it opened. */
    static Intent opens(Activity a, View v, Class<?> cls) {
        v.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Fails if the click started any other class. The intent is returned so callers can check
        // its extras or start the screen with it.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static SharedPreferences goal() {
        // The study goal lives in its own preferences file, zjl, apart from StaticData.sp.
        return RuntimeEnvironment.getApplication().getSharedPreferences("zjl", Context.MODE_MULTI_PROCESS);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void today() {
        // Storing today's date keeps the launch from treating the test as a new day, which would
        // remove useTime.
        StaticData.sp.edit().clear().putString("date", TODAY).commit();
        goal().edit().clear().commit();
        // Deletes the Date rows, so the study-day count starts from nothing.
        new HistoryDAO_Book(RuntimeEnvironment.getApplication()).delete("Date");
    }

    @Test
    public void homeShowsTheDaysStudyAndOpensTheBookScreens() {
        // useTime is in seconds: 150 shows as 00:02:30.
        StaticData.sp.edit().putLong("useTime", 150).commit();
        HistoryDAO_Book dao = new HistoryDAO_Book(RuntimeEnvironment.getApplication());
        // Two rows for one day and one row for another count as 2 study days, so a repeated day
        // counts once.
        dao.addDate("2018年07月01日", "Date");
        dao.addDate("2018年07月01日", "Date");
        dao.addDate("2018年07月02日", "Date");
        Main_FragmentManagers a = launch();
        assertEquals("00:02:30", text(a, R.id.home_txt_time_top));
        // With the goal file empty, the bottom text shows 5分钟.
        assertEquals("5分钟", text(a, R.id.home_txt_time_bottom));
        assertEquals("2", text(a, R.id.home_txt_count_study));

        opens(a, a.findViewById(R.id.view), Home_TimerActivity.class);
        opens(a, a.findViewById(R.id.layout_activity), Simulation_Result_RankingActivity.class);
        opens(a, a.findViewById(R.id.layout_practice_test), FourTest.class);
        // Each tile passes its own extra: flag 1 for special exercise, IsExam 11 for the daily
        // test, type 宪法 for the key statutes.
        assertEquals(1, opens(a, a.findViewById(R.id.layout_special_exercise), Test_PaperFragmentManagers.class).getIntExtra("flag", 0));
        assertEquals(11, opens(a, a.findViewById(R.id.layout_everyday_test), ExaminationActivity.class).getIntExtra("IsExam", 0));
        opens(a, a.findViewById(R.id.layout_test_record), TestActivity.class);
        opens(a, a.findViewById(R.id.layout_mistakes_exercise), WrongExamActivity.class);
        opens(a, a.findViewById(R.id.layout_concept), ConceptLawExamActivity.class);
        assertEquals("宪法", opens(a, a.findViewById(R.id.layout_emphasis), EmphasisStatute_Activity.class).getStringExtra("type"));
        ListView rows = (ListView) a.findViewById(R.id.home_listView);
        // Rows are matched by position: row i must show the i-th title and open targets[i].
        Class<?>[] targets = {ExamSkillActivity.class, ExamOutline_FragmentManagers.class, AboutLaw.class};
        for (int i = 0; i < targets.length; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertTrue(texts(row).contains(new String[] {"法考秘籍", "法考大纲", "相关法规"}[i]));
            opens(a, row, targets[i]);
        }
    }

    @Test
    public void homeStillOpensItsScreensOnceRecreated() {
        // setup runs create, start and resume. recreate then destroys and rebuilds the activity,
        // and the test checks that the click handlers and the list adapter are set again.
        ActivityController<Main_FragmentManagers> c = Robolectric.buildActivity(Main_FragmentManagers.class).setup();
        settle();
        Main_FragmentManagers a = c.recreate().get();
        settle();
        opens(a, a.findViewById(R.id.view), Home_TimerActivity.class);
        ListView rows = (ListView) a.findViewById(R.id.home_listView);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("法考秘籍"));
    }

    @Test
    public void aNewDayResetsOnlyTheStudyTime() {
        // An old date with 600 seconds studied, plus unrelated keys. On launch only useTime is
        // removed and date becomes TODAY.
        StaticData.sp.edit().putString("date", "2000年01月01日").putLong("useTime", 600)
                .putBoolean("Login", true).putString("userId", "7").putInt("Volume", 3).commit();
        Main_FragmentManagers a = launch();
        assertEquals("00:00:00", text(a, R.id.home_txt_time_top));
        assertFalse(StaticData.sp.contains("useTime"));
        assertEquals(TODAY, StaticData.sp.getString("date", ""));
        // The law app's login and the book's other settings share the file and stay.
        assertTrue(StaticData.sp.getBoolean("Login", false));
        assertEquals("7", StaticData.sp.getString("userId", ""));
        assertEquals(3, StaticData.sp.getInt("Volume", 0));
    }

    @Test
    public void aStudyGoalIsSavedAndTheRingReadsIt() {
        Main_FragmentManagers home = launch();
        Home_TimerActivity t = start(Home_TimerActivity.class, opens(home, home.findViewById(R.id.view), Home_TimerActivity.class));
        SeekBar bar = (SeekBar) t.findViewById(R.id.seekbar);
        // Progress 65 is moved to 70 once the touch ends.
        bar.setProgress(65);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(70, bar.getProgress());
        t.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent back = shadowOf(t).getNextStartedActivity();
        assertEquals(Main_FragmentManagers.class.getName(), back.getComponent().getClassName());
        // The goal sent is 30, not the bar's 70. It reaches the home intent's time extra,
        // BookBaseEndpoints.studyTime, the time key of StaticData.sp and ServiceTime in zjl.
        assertEquals(30, back.getIntExtra("time", 0));
        assertEquals(30, BookBaseEndpoints.studyTime);
        assertEquals(30, StaticData.sp.getInt("time", 0));
        assertEquals(30, goal().getInt("ServiceTime", 0));

        // Starting the home with the returned intent shows the new goal as 30分钟.
        Main_FragmentManagers again = start(Main_FragmentManagers.class, back);
        assertEquals("30分钟", text(again, R.id.home_txt_time_bottom));
    }

    @Test
    public void aGoalThatCannotBeSentIsNotApplied() {
        // Inside unreachable, the finish click must end in the network error toast, start nothing
        // and leave ServiceTime unset.
        unreachable(() -> {
            Home_TimerActivity t = start(Home_TimerActivity.class, null);
            t.findViewById(R.id.btn_finish).performClick();
            waitFor(() -> "网络错误，请稍后再试...".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(null, shadowOf(t).getNextStartedActivity());
            assertFalse(goal().contains("ServiceTime"));
        });
    }

    @Test
    public void reachingTheGoalRecordsTheDayAndOpensTheDialog() {
        // The goal is 1 minute and 59 seconds are already studied. One more counted second makes
        // 60, which meets the goal.
        goal().edit().putInt("ServiceTime", 1).commit();
        StaticData.sp.edit().putLong("useTime", 59).commit();
        // The timer service's static instance and its count outlive earlier tests, so any running
        // countdown is stopped and both are reset. studyDays is zeroed so the wait for 1 below
        // reflects this run only.
        if (CountDownTimerService.countDownTimerService != null) {
            CountDownTimerService.countDownTimerService.stopCountDown();
        }
        CountDownTimerService.countDownTimerService = null;
        CountDownTimerService.timer_couting = 0;
        BookBaseEndpoints.studyDays = 0;
        ExaminationActivity exam = start(ExaminationActivity.class, new Intent().putExtra("IsExam", 1));
        waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(exam).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The counter has added the one second: 59 became 60.
        assertEquals(60, StaticData.sp.getLong("useTime", 0));
        // Reaching the goal also records today under Date.
        assertTrue(new HashSet<Object>(new HistoryDAO_Book(exam).getmyanswer("Date")).contains(TODAY));
        waitFor(() -> BookBaseEndpoints.studyDays == 1);

        DialogActivity d = start(DialogActivity.class, dialog);
        // The dialog reports 1 minute studied, which matches 60 seconds of useTime.
        assertEquals("今天已学习1分钟，完成了学习目标！", text(d, R.id.dialog_message));
        d.findViewById(R.id.dialog_ok).performClick();
        assertTrue(d.isFinishing());
        exam.finish();

        // Past the goal the same screen tells that the exam's time is up.
        StaticData.sp.edit().putLong("useTime", 61).commit();
        assertEquals("考试时间到！", text(start(DialogActivity.class, null), R.id.dialog_message));
    }

    @Test
    public void backTwiceOpensTheLawApp() {
        Main_FragmentManagers a = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back only shows a toast and starts nothing. A second Back sent right after
        // starts the law app's main activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("双击进入法律家", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(io.dcloud.H5B79C397.activity.Main_FragmentManagers.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
