/*
 * Checks the simulated-test home, a paper being taken and the analysis screen by clicking through
 * them. A click's started intent is fed straight into the next activity, so extras pass on just as
 * the app sends them. titles() and click() are the shared helpers: one reads row titles from a
 * tab's pull-to-refresh list, the other clicks a view and returns what it started. Tabs are
 * fragments read by their index in the support fragment manager: 0 for past papers and 1 for the
 * second tab shown.
 */
package io.dcloud.H5B79C397.rest;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.Answer_SheetActivity;
import io.dcloud.H5B79C397.activity_book.EditExamNotesActivity;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.SimulationActivity;
import io.dcloud.H5B79C397.activity_book.Simulation_AllAnalysisActivity;
import io.dcloud.H5B79C397.activity_book.Simulation_RealExaminationActivity;
import io.dcloud.H5B79C397.activity_book.Simulation_Result_RankingActivity;
import io.dcloud.H5B79C397.adapter.RealExamination_ViewPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The simulated-test home (started with no extras), its three tabs, a paper taken, and the analysis screen. */
public class SimulationTest extends AppTest {

    /** The titles of the rows of the list in a tab's fragment. */
    static List<String> titles(Fragment tab) {
        // PullToRefreshListView adds header views to its inner ListView, and that ListView's
        // adapter counts them. The loop therefore starts at getHeaderViewsCount() so that only
        // data rows are read.
        ListView l = ((PullToRefreshListView) tab.getView().findViewById(R.id.listview)).getRefreshableView();
        List<String> out = new ArrayList<>();
        for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row for each position.
            // The title is read from that row, not from a laid-out child.
            out.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns. Each call therefore
     * consumes one start, and it returns null if the click started nothing.
     */
    static Intent click(Activity a, View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void pastPapersAndPracticePapersOfTheVolume() {
        SimulationActivity a = start(SimulationActivity.class, null);
        // Fragment 0 is the past-papers tab, and its only row is the volume's past paper.
        assertEquals("[2017年国家统一法律职业资格考试卷一]", titles(a.getSupportFragmentManager().getFragments().get(0)).toString());
        // Clicking the practice layout shows fragment 1. It is read only after settle().
        a.findViewById(R.id.layout_practice_test).performClick();
        settle();
        assertEquals("[法考模拟试卷一]", titles(a.getSupportFragmentManager().getFragments().get(1)).toString());
    }

    @Test
    public void aPastPaperStartsAfterConfirming() {
        SimulationActivity a = start(SimulationActivity.class, null);
        ListView l = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
        // Position getHeaderViewsCount() is the first data row. Clicking it opens a confirm dialog
        // whose start button sends IsExam 3 and the paper's id, 1.
        l.getAdapter().getView(l.getHeaderViewsCount(), null, l).performClick();
        Intent exam = click(a, ShadowDialog.getLatestDialog().findViewById(R.id.btn_start));
        assertEquals(ExaminationActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(3, exam.getIntExtra("IsExam", 0));
        assertEquals(1, exam.getIntExtra("id", 0));
    }

    /** The ability test takes the volume of the title menu, the chosen count and question type (不定项: the bar's fourth band). */
    @Test
    public void theAbilityTestStartsWithTheChosenSettings() {
        SimulationActivity a = start(SimulationActivity.class, null);
        a.findViewById(R.id.txt_title).performClick();
        // The title menu is a PopupWindow, found through the application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView volumes = (ListView) popup.getContentView().findViewById(R.id.sp_listview);
        // populateItems makes the popup's ListView create its child rows; without it getChildAt(1)
        // has no view to click.
        shadowOf(volumes).populateItems();
        // Row 1 picks 卷二. Its position plus one becomes the volume extra checked below: 1 + 1 = 2.
        volumes.performItemClick(volumes.getChildAt(1), 1, 1);
        assertEquals("卷二", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(!popup.isShowing());
        // Clicking the capacity layout switches to fragment 1, the ability tab, which is read
        // after settle().
        a.findViewById(R.id.layout_capacity).performClick();
        settle();
        View tab = a.getSupportFragmentManager().getFragments().get(1).getView();
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand
        // for each bar. With seekbar2 at 60 the test expects num 50, and with seekbar3 at 90 it
        // expects 不定项.
        for (int[] bar : new int[][] {{R.id.seekbar2, 60}, {R.id.seekbar3, 90}}) {
            SeekBar s = (SeekBar) tab.findViewById(bar[0]);
            s.setProgress(bar[1]);
            shadowOf(s).getOnSeekBarChangeListener().onStopTrackingTouch(s);
        }
        Intent exam = click(a, tab.findViewById(R.id.button_capacity));
        // The ability test sends IsExam 2, where a past paper sends 3.
        assertEquals(2, exam.getIntExtra("IsExam", 0));
        assertEquals(50, exam.getIntExtra("num", 0));
        assertEquals("不定项", exam.getStringExtra("type"));
        assertEquals(2, exam.getIntExtra("volume", 0));
    }

    @Test
    public void aPaperIsShownPausedAndHandedIn() {
        // Paper id 3 is shown with the 卷二 title.
        Simulation_RealExaminationActivity a = start(Simulation_RealExaminationActivity.class, new Intent().putExtra("id", 3));
        assertEquals("2017年国家统一法律职业资格考试卷二", ((TextView) a.findViewById(R.id.exam_classfy)).getText().toString());
        // txt_sum shows "/" followed by the pager's page count, so it tracks the number of
        // questions.
        assertEquals("/" + ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount(),
                ((TextView) a.findViewById(R.id.txt_sum)).getText().toString());
        ViewPager pages = (ViewPager) a.findViewById(R.id.viewpager);
        ((CheckBox) pages.getChildAt(0).findViewById(R.id.ckb_a)).setChecked(true);
        ((CheckBox) pages.getChildAt(0).findViewById(R.id.ckb_b)).setChecked(true);
        // Checking A and B on the first page records "ab" under question 0 in the adapter's public
        // map.
        assertEquals("ab", ((RealExamination_ViewPagerAdapter) pages.getAdapter()).map.get(0));
        // Pause opens a dialog; its resume button must dismiss it.
        a.findViewById(R.id.layout_pause).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_resume).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        Intent sheet = click(a, a.findViewById(R.id.layout_answer_sheet));
        assertEquals(Answer_SheetActivity.class.getName(), sheet.getComponent().getClassName());
        // The sheet is started from the intent the paper sent, so it gets the paper's own extras.
        // It shows 54 cells.
        Answer_SheetActivity s = start(Answer_SheetActivity.class, sheet);
        assertEquals(54, ((GridView) s.findViewById(R.id.gridview)).getAdapter().getCount());
        // Submitting the sheet goes on to the ranking screen.
        assertEquals(Simulation_Result_RankingActivity.class.getName(), click(s, s.findViewById(R.id.btn_submit)).getComponent().getClassName());
    }

    @Test
    public void theAnalysisPagesOpenAndTakeNotes() {
        Simulation_AllAnalysisActivity a = start(Simulation_AllAnalysisActivity.class, null);
        // With no extras the analysis holds 4 pages, as "/4" shows.
        assertEquals("/4", ((TextView) a.findViewById(R.id.txt_sum)).getText().toString());
        View exam = a.findViewById(R.id.layout_exam);
        // Clicking the like-details layout leaves the exam layout visible.
        a.findViewById(R.id.layout_likedetails).performClick();
        assertEquals(View.VISIBLE, exam.getVisibility());
        assertEquals(EditExamNotesActivity.class.getName(), click(a, a.findViewById(R.id.txt_addnotes)).getComponent().getClassName());
    }
}
