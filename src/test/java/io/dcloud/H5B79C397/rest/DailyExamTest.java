/*
 * Starts the daily-exam screens and the concept real-exam screen, with no extras or with the
 * intents passed between them. The tests check the page count text, each page's answer and mark,
 * and the screens reached by tapping or by dragging past the last page. pullPastTheEnd is the drag
 * shared by both screens.
 */
package io.dcloud.H5B79C397.rest;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.Answer_SheetActivity;
import io.dcloud.H5B79C397.activity_book.ConceptLawExam_RealExamActivity;
import io.dcloud.H5B79C397.activity_book.EveryDayExamActivity;
import io.dcloud.H5B79C397.activity_book.EveryDayExam_AllAnalysisActivity;
import io.dcloud.H5B79C397.activity_book.EveryDayExam_AnswerSheetActivity;
import io.dcloud.H5B79C397.activity_book.EveryDayExam_ResultActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily-exam screens and the concept's real-exam screen, started with no extras. */
public class DailyExamTest extends AppTest {

    /** Goes to the last page and pulls on past it; returns the screen that opened. */
    static Intent pullPastTheEnd(Activity a) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // Jumping without smooth scroll puts the pager on its last page at once.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // Nothing may have started yet, so whatever the drag starts is told apart from earlier
        // starts.
        assertNull(shadowOf(a).getNextStartedActivity());
        pager.beginFakeDrag();
        // Drags 40 pixels left, past the last page; returns null if the drag started nothing.
        pager.fakeDragBy(-40);
        pager.endFakeDrag();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theDailyExamLeadsToTheSheetTheResultAndTheAnalysis() {
        EveryDayExamActivity a = start(EveryDayExamActivity.class, null);
        // The total is shown as "/4".
        assertEquals("/4", ((TextView) a.findViewById(R.id.txt_sum)).getText().toString());
        a.findViewById(R.id.layout_exam2).performClick();
        // Tapping layout_exam2 paints txt_exam2 in home_text_color.
        assertEquals(a.getResources().getColor(R.color.home_text_color), ((TextView) a.findViewById(R.id.txt_exam2)).getCurrentTextColor());
        Intent sheet = pullPastTheEnd(a);
        assertEquals(EveryDayExam_AnswerSheetActivity.class.getName(), sheet.getComponent().getClassName());
        a.findViewById(R.id.layout_answer_sheet).performClick();
        assertEquals(Answer_SheetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        EveryDayExam_AnswerSheetActivity s = start(EveryDayExam_AnswerSheetActivity.class, sheet);
        GridView cells = (GridView) s.findViewById(R.id.gridview);
        // The sheet from the drag shows 54 cells; the first reads "1" and shows its flag.
        assertEquals(54, cells.getAdapter().getCount());
        assertEquals(Arrays.asList("1"), texts(cells.getChildAt(0)));
        assertEquals(View.VISIBLE, cells.getChildAt(0).findViewById(R.id.img_flag).getVisibility());
        s.findViewById(R.id.btn_submit).performClick();
        Intent result = shadowOf(s).getNextStartedActivity();
        assertEquals(EveryDayExam_ResultActivity.class.getName(), result.getComponent().getClassName());
        EveryDayExam_ResultActivity r = start(EveryDayExam_ResultActivity.class, result);
        r.findViewById(R.id.btn_analysis).performClick();
        Intent analysis = shadowOf(r).getNextStartedActivity();
        assertEquals(EveryDayExam_AllAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        EveryDayExam_AllAnalysisActivity all = start(EveryDayExam_AllAnalysisActivity.class, analysis);
        // The analysis opened from the result shows "/7".
        assertEquals("/7", ((TextView) all.findViewById(R.id.txt_sum)).getText().toString());
    }

    @Test
    public void eachDailyPageKeepsItsOwnSectionAndMark() {
        EveryDayExamActivity a = start(EveryDayExamActivity.class, null);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // One mark checkbox serves every page, so it must show the mark of whichever page is
        // current.
        CheckBox mark = (CheckBox) a.findViewById(R.id.ckb_flag);
        pager.getChildAt(0).findViewById(R.id.layout_likedetails).performClick();
        mark.performClick();
        View first = pager.getChildAt(0);
        ((CheckBox) first.findViewById(R.id.ckb_a)).setChecked(true);
        ((CheckBox) first.findViewById(R.id.ckb_b)).setChecked(true);
        ((CheckBox) first.findViewById(R.id.ckb_a)).setChecked(false);
        // After A and B are checked and A unchecked, true_answer reads "B".
        assertEquals("B", ((TextView) first.findViewById(R.id.true_answer)).getText().toString());
        pager.setCurrentItem(1, false);
        View second = pager.getChildAt(1);
        second.findViewById(R.id.layout_likedetails).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.layout_exam).getVisibility());
        // Page 1 was never marked, so the box clears there and checks again on return to page 0.
        assertFalse(mark.isChecked());
        pager.setCurrentItem(0, false);
        assertTrue(mark.isChecked());
    }

    @Test
    public void theRealExamOpensItsAnswerSheetPastTheLastQuestion() {
        ConceptLawExam_RealExamActivity a = start(ConceptLawExam_RealExamActivity.class, null);
        assertEquals("/4", ((TextView) a.findViewById(R.id.txt_sum)).getText().toString());
        View page = ((ViewPager) a.findViewById(R.id.viewpager)).getChildAt(0);
        ((CheckBox) page.findViewById(R.id.ckb_a)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.ckb_b)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.ckb_a)).setChecked(false);
        // Same check as on the daily page: after A, B and unchecking A, only "B" shows; dragging
        // past the last page opens Answer_SheetActivity.
        assertEquals("B", ((TextView) page.findViewById(R.id.true_answer)).getText().toString());
        assertEquals(Answer_SheetActivity.class.getName(), pullPastTheEnd(a).getComponent().getClassName());
    }
}
