/*
 * Robolectric tests of the exam screen's popup reading menu and of the notes on a question. They
 * reuse ExamTest's static helpers to open, answer and submit exams, and its closeAll to take them
 * down after each test. The menu helper taps a header button and returns the content of the latest
 * popup window, where a test taps correction, collect, font size, night, day or share.
 * ExamEndpoints and KnowledgeEndpoints record what the screens send so it can be read back. Notes
 * pass from the exam to the notes list and on to the edit screen by intent, and each intent is
 * checked before the next screen is started from it.
 */
package io.dcloud.H5B79C397.exam;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.EditExamNotesActivity;
import io.dcloud.H5B79C397.activity_book.ExamCorrectionActivity;
import io.dcloud.H5B79C397.activity_book.ExamNotesActivity;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.ResultReportActivity;
import io.dcloud.H5B79C397.util.NightModel.NightModelManager;
import server.ExamEndpoints;
import server.KnowledgeEndpoints;

import static io.dcloud.H5B79C397.exam.ExamTest.choose;
import static io.dcloud.H5B79C397.exam.ExamTest.exam;
import static io.dcloud.H5B79C397.exam.ExamTest.later;
import static io.dcloud.H5B79C397.exam.ExamTest.open;
import static io.dcloud.H5B79C397.exam.ExamTest.page;
import static io.dcloud.H5B79C397.exam.ExamTest.submit;
import static io.dcloud.H5B79C397.exam.ExamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reading menu of a question (correction, font size, share) and the notes on a question. */
public class ReadingMenuTest extends AppTest {

    @After
    public void closeExams() {
        // This list is shared with ExamTest, so exams opened here through open are closed as well.
        ExamTest.closeAll();
    }

    static View menu(ExaminationActivity a, int button) {
        // button is real_examination_menu_e in the daily exam and real_examination_menu in chapter
        // exercises; the popup has to be showing before its content is used.
        a.findViewById(button).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    @Test
    public void anErrorReportIsCheckedThenSentForTheQuestionShown() {
        ExaminationActivity a = open(exam(11).putExtra("volume", 1));
        menu(a, R.id.real_examination_menu_e).findViewById(R.id.popup_layout_correction).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The correction screen receives the shown question's id 1 and the error type 435, both as
        // strings.
        assertEquals("1", intent.getStringExtra("questionId"));
        assertEquals("435", intent.getStringExtra("errorType"));

        ExamCorrectionActivity c = start(ExamCorrectionActivity.class, intent);
        c.findViewById(R.id.btn_start).performClick();
        // Each press stops at the first failing check, in this order: description empty, phone
        // empty, phone format.
        assertEquals("描述不允许为空", ShadowToast.getTextOfLatestToast());
        type(c.getWindow().getDecorView(), R.id.edt_correction, "选项C有错别字");
        c.findViewById(R.id.btn_start).performClick();
        assertEquals("手机号不允许为空", ShadowToast.getTextOfLatestToast());
        type(c.getWindow().getDecorView(), R.id.edt_phone, "15412345678");
        c.findViewById(R.id.btn_start).performClick();
        // A number starting 154 is refused as a phone number.
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        // The count before a valid send is the index where the new correction will land.
        int sent = ExamEndpoints.CORRECTIONS.size();
        type(c.getWindow().getDecorView(), R.id.edt_phone, "13812345678");
        c.findViewById(R.id.btn_start).performClick();
        // A send clears both fields, and the empty phone field marks it as done.
        waitFor(() -> ((TextView) c.findViewById(R.id.edt_phone)).getText().length() == 0);
        assertEquals("", ((TextView) c.findViewById(R.id.edt_correction)).getText().toString());
        Map<String, String> last = ExamEndpoints.CORRECTIONS.get(sent);
        assertEquals("1", last.get("relationId"));
        assertEquals("435", last.get("type"));
        assertEquals("选项C有错别字", last.get("description"));
        // an 18x number such as 181 is a valid phone number too
        type(c.getWindow().getDecorView(), R.id.edt_correction, "答案解析有误");
        type(c.getWindow().getDecorView(), R.id.edt_phone, "18112345678");
        c.findViewById(R.id.btn_start).performClick();
        waitFor(() -> ExamEndpoints.CORRECTIONS.size() > sent + 1);
        assertEquals("18112345678", ExamEndpoints.CORRECTIONS.get(sent + 1).get("phone"));
    }

    @Test
    public void aQuestionIsCollectedThenUncollectedFromTheMenu() {
        // The key 1111/1 is removed first so that the menu starts on 收藏 whatever an earlier test
        // stored.
        KnowledgeEndpoints.COLLECTED.remove("1111/1");
        ExaminationActivity a = open(exam(11).putExtra("volume", 1));
        View menu = menu(a, R.id.real_examination_menu_e);
        assertEquals("收藏", text(menu, R.id.popup_txt_collect));
        menu.findViewById(R.id.popup_layout_collect).performClick();
        waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(KnowledgeEndpoints.collected("1111", 1));
        // the questions are loaded again with their collected state
        waitFor(() -> ExaminationActivity.questionlist.size() == 10 && ExaminationActivity.questionlist.get(0).getCollection() == 1);
        settle();
        menu = menu(a, R.id.real_examination_menu_e);
        assertEquals("已收藏", text(menu, R.id.popup_txt_collect));
        menu.findViewById(R.id.popup_layout_collect).performClick();
        waitFor(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(KnowledgeEndpoints.collected("1111", 1));
    }

    @Test
    public void fontSizeNightAndShareFromTheMenu() {
        ExaminationActivity a = open(exam(11).putExtra("volume", 1));
        // txt_big sets the question text to 18 sp and stores 18 as book_fontSize.
        menu(a, R.id.real_examination_menu_e).findViewById(R.id.txt_big).performClick();
        settle();
        TextView content = (TextView) page(a, 1).findViewById(R.id.tv_content);
        // The expected size is 18 sp converted to pixels at the test display's density.
        float big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, a.getResources().getDisplayMetrics());
        assertEquals(big, content.getTextSize(), 0.01);
        assertEquals(18, StaticData.sp.getInt("book_fontSize", 0));

        menu(a, R.id.real_examination_menu_e).findViewById(R.id.popup_layout_night).performClick();
        // The night item switches NightModelManager's state for this activity.
        assertTrue(NightModelManager.getInstance().isCurrentNightModel(a));

        menu(a, R.id.real_examination_menu_e).findViewById(R.id.popup_layout_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Share wraps the send intent in a chooser, and the inner intent under EXTRA_INTENT
        // carries the text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我是谁", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nightAndDayRecolourTheChapterExerciseInPlace() {
        ExaminationActivity a = open(exam(1).putExtra("jlt_id", 9).putExtra("volume", 1));
        // The answers are given before the switch so the test can check that they survive the
        // recolouring.
        choose(a, 1, 0, 1, 2);           // A, B, C: right
        choose(a, 2, 0);                 // A: wrong (D)
        menu(a, R.id.real_examination_menu).findViewById(R.id.popup_layout_night).performClick();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(0);
        // later lets the pager move to item 0, so that question 1's page is a child again before
        // it is read.
        later(10);
        assertEquals("关于宪法，下列说法正确的有？", text(page(a, 1), R.id.tv_content));
        assertEquals("我国现行宪法于哪一年通过？", text(page(a, 2), R.id.tv_content));
        ListView options = (ListView) page(a, 1).findViewById(R.id.lv_options);
        // A and C stay checked and D does not, so the recolour kept the chosen answers.
        assertTrue(options.isItemChecked(0) && options.isItemChecked(2) && !options.isItemChecked(3));
        // The night colours are compared exactly: background 0xFF2B2B2B and option text
        // 0xFFCCCCCC.
        assertEquals(0xFF2B2B2B, ((ColorDrawable) page(a, 1).getBackground()).getColor());
        assertEquals(0xFFCCCCCC, ((TextView) options.getChildAt(0).findViewById(R.id.tv_option)).getCurrentTextColor());

        menu(a, R.id.real_examination_menu).findViewById(R.id.popup_layout_daytime).performClick();
        later(10);
        // Day mode restores a white page background.
        assertEquals(Color.WHITE, ((ColorDrawable) page(a, 1).getBackground()).getColor());
        ResultReportActivity r = start(ResultReportActivity.class, submit(a, R.id.real_examination_right));
        waitFor(() -> text(r.getWindow().getDecorView(), R.id.count).startsWith("共"));
        // After both colour switches the report still counts 1 right out of 2.
        assertEquals("共2题，做了2题，答对了1题", text(r.getWindow().getDecorView(), R.id.count));
    }

    @Test
    public void notesOnAQuestionAreListedWrittenAndRewritten() {
        // Mode 3 with id 1 shows question 1; the note button starts the notes list with the same
        // id and leaves the exam running.
        ExaminationActivity a = open(exam(3).putExtra("id", 1));
        assertEquals("关于法的概念，下列说法正确的是？", text(page(a, 1), R.id.tv_content));
        a.findViewById(R.id.note).performClick();
        Intent notes = shadowOf(a).getNextStartedActivity();
        assertEquals(1, notes.getIntExtra("id", 0));
        assertFalse(a.isFinishing());

        ExamNotesActivity list = start(ExamNotesActivity.class, notes);
        assertTrue(texts(list.getWindow().getDecorView()).contains("注意区分法的概念与法的本质。"));
        list.findViewById(R.id.txt_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        // The first edit opens with the username 李明; once demo_user has a note, edit opens with
        // demo_user.
        assertEquals("李明", edit.getStringExtra("username"));
        write(edit, "法由国家制定或认可");

        list = start(ExamNotesActivity.class, notes);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        View mine = rows.getChildAt(rows.getHeaderViewsCount());
        assertEquals("demo_user", text(mine, R.id.txt_username));
        assertEquals("法由国家制定或认可", text(mine, R.id.txt_content));
        list.findViewById(R.id.txt_edit).performClick();
        edit = shadowOf(list).getNextStartedActivity();
        assertEquals("demo_user", edit.getStringExtra("username"));
        write(edit, "法具有国家强制性");

        list = start(ExamNotesActivity.class, notes);
        String shown = texts(list.getWindow().getDecorView()).toString();
        assertTrue(shown.contains("法具有国家强制性"));
        // Rewriting replaces the user's note instead of adding a second one.
        assertFalse(shown.contains("法由国家制定或认可"));
        // my noted questions open in mode 9 (as my notes list opens them), without an answer sheet;
        // its back returns to the list
        ExaminationActivity noted = open(exam(9).putExtra("jltId", 6));
        // The page count equals the question count, so no sheet page is added in this mode.
        assertEquals(View.VISIBLE, noted.findViewById(R.id.wrong).getVisibility());
        assertEquals("关于法的概念，下列说法正确的是？", text(page(noted, 1), R.id.tv_content));
        assertEquals(ExaminationActivity.questionlist.size(), ((ViewPager) noted.findViewById(R.id.vp)).getAdapter().getCount());
        noted.findViewById(R.id.wrong_back).performClick();
        assertTrue(noted.isFinishing());
    }

    private static void write(Intent edit, String note) {
        // Submitting with no text leaves the editor open; with text, submit finishes the editor
        // and shows the toast 成功.
        EditExamNotesActivity e = start(EditExamNotesActivity.class, edit);
        e.findViewById(R.id.btn_submit).performClick();
        assertFalse(e.isFinishing());
        type(e.getWindow().getDecorView(), R.id.edt_context, note);
        e.findViewById(R.id.btn_submit).performClick();
        waitFor(e::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }
}
