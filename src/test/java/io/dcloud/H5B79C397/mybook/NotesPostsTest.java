/*
 * Covers the book's notes, wrong-question, posts and message screens and the remaining "me"
 * screens, under Robolectric. It reuses CollectionsTest's static helpers for the me tab, swipe
 * lists, rows, exams and deletes. Notes are written through EditExamNotesActivity or added
 * straight to ExamEndpoints.NOTES, and are checked through ExamEndpoints.notes. An answer sheet is
 * posted over HTTP so that a record in ExamEndpoints.RECORDS feeds the wrong-question tree, and
 * that test trims the records it added in a finally block. Before each test this user's notes are
 * dropped; after each, the shared exam controllers are closed.
 */
package io.dcloud.H5B79C397.mybook;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.EditExamNotesActivity;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity_book.MySelf_Collection_ConceptActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_Collection_RealExam_DetailActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_DynamicActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_Dynamic_DetailActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_NotesActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_Notes_DetailActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_NoticeActivity;
import io.dcloud.H5B79C397.activity_book.WrongExamActivity;
import io.dcloud.H5B79C397.bean.QuestionBean;
import server.ExamEndpoints;

import static io.dcloud.H5B79C397.mybook.CollectionsTest.delete;
import static io.dcloud.H5B79C397.mybook.CollectionsTest.exam;
import static io.dcloud.H5B79C397.mybook.CollectionsTest.meRow;
import static io.dcloud.H5B79C397.mybook.CollectionsTest.open;
import static io.dcloud.H5B79C397.mybook.CollectionsTest.rows;
import static io.dcloud.H5B79C397.mybook.CollectionsTest.swipeList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My notes, my wrong questions by chapter, my posts, the message screen and the book's other "me" screens. */
public class NotesPostsTest extends AppTest {

    @Before
    public void noNotesOfMine() {
        ExamEndpoints.notes("", false);
        // The match uses toString so a userid stored as the Integer 1, as the paging test adds it,
        // is dropped as well as a string "1".
        ExamEndpoints.NOTES.removeIf(n -> n.get("userid").toString().equals("1"));
    }

    @After
    public void closeExams() {
        // Exams built here through CollectionsTest.exam sit in the same shared list, so its
        // closeAll tears them down.
        CollectionsTest.closeAll();
    }

    private static boolean shows(String content) {
        // Scans the static questionlist of the latest exam screen; content is called on the given
        // string so a bean with null content does not throw.
        for (QuestionBean q : ExaminationActivity.questionlist) if (content.equals(q.getContent())) return true;
        return false;
    }

    @Test
    public void aNoteWrittenIsListedByItsPaperKindOpensItsQuestionAndIsDeleted() {
        // Two notes on questions from different kinds of paper give two rows, "2017年真题" and "模拟题",
        // each counting 1.
        write(3, "法的要素：规则、原则、概念");
        write(8, "注意题干的限定词");

        MySelf_NotesActivity notes = start(MySelf_NotesActivity.class, meRow(2));
        ListView lv = swipeList(notes);
        assertEquals(Arrays.asList("2017年真题 1 >", "模拟题 1 >"), rows(lv));
        Intent question = open(notes, lv, 0);
        // The paper-kind row opens the exam with IsExam 9 and its kind as the "epType" extra.
        assertEquals(9, question.getIntExtra("IsExam", 0));
        assertEquals("2017年真题", question.getStringExtra("epType"));
        ExaminationActivity noted = exam(question);
        assertTrue(shows(ExamEndpoints.questions().get(2).get("content")));
        noted.findViewById(R.id.wrong_back).performClick();
        // The back button finishes the exam screen.
        assertTrue(noted.isFinishing());

        // Deleting the first row removes the note on question 3 and keeps the one on question 8.
        delete(lv, 0);
        assertEquals(Arrays.asList("模拟题 1 >"), rows(swipeList(notes)));
        assertTrue(ExamEndpoints.notes("3", false).isEmpty());
        assertEquals(1, ExamEndpoints.notes("8", false).size());
    }

    @Test
    public void notesOnMoreThanAPageOfPapersAreListedOpenedAndDeletedAsPapers() throws IOException {
        // Builds eleven tab-separated paper rows and eleven question rows, each question naming
        // its paper id in its second field. For i = 10 this gives paper 911 "真题10", question 9111
        // and a note on it. The notes are added straight to NOTES with userid as the Integer 1.
        String[] papers = new String[11], questions = new String[11];
        for (int i = 0; i < 11; i++) {
            papers[i] = (901 + i) + "\t1\t666\t真题" + i + "\t180\t卷" + i;
            questions[i] = (9101 + i) + "\t" + (901 + i) + "\t6\t1\t1\t111\t2\t题\tA\tB\tC\tD\tA\t析\t点";
            Map<String, Object> note = new HashMap<>();
            note.put("id", 9101 + i);
            note.put("eqId", 9101 + i);
            note.put("userid", 1);
            ExamEndpoints.NOTES.add(note);
        }
        // The inner withRows also throws IOException, which the outer body cannot pass on, so it
        // is rethrown as an AssertionError.
        withRows("exam_papers.tsv", () -> {
            try {
                withRows("exam_questions.tsv", () -> {
                    MySelf_NotesActivity notes = start(MySelf_NotesActivity.class, null);
                    ListView lv = swipeList(notes);
                    // Only ten of the eleven paper rows show before the pull, so "真题10" at index
                    // 10 shows that the pull loaded the next page.
                    assertEquals(10, lv.getAdapter().getCount());
                    ((PullToRefreshSwipeMenuListView) notes.findViewById(R.id.listview)).setRefreshing();
                    settle();
                    assertEquals("真题10 1 >", rows(lv).get(10));
                    assertEquals("真题10", open(notes, lv, 10).getStringExtra("epType"));
                    delete(lv, 10);
                    // Deleting that row removes the note on question 9111, proving it is deleted
                    // as a paper row after paging.
                    assertTrue(ExamEndpoints.notes("9111", false).isEmpty());
                }, questions);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }, papers);
    }

    /** Writes my note on a question as its notes screen's 编辑 does. */
    private static void write(int question, String note) {
        // The editor takes the question's id and a user name as extras; the text goes in
        // edt_context before submit is tapped.
        EditExamNotesActivity edit = start(EditExamNotesActivity.class, new Intent().putExtra("id", question).putExtra("username", "demo_user"));
        ((EditText) edit.findViewById(R.id.edt_context)).setText(note);
        edit.findViewById(R.id.btn_submit).performClick();
        // The editor finishes only once its submit is done, so waiting for that means the note is
        // stored.
        waitFor(edit::isFinishing);
    }

    @Test
    public void aWrongAnswerIsListedUnderItsChaptersAndItsChapterOpensIt() throws Exception {
        // The record count before the post, used by the finally block to drop what this test adds.
        int sheets = ExamEndpoints.RECORDS.size();
        // An answer sheet for paper 1 answering "B" for member 4; the asserts below show it lands
        // under chapter "法的要素".
        submit("{\"epId\":1,\"useTime\":60,\"state\":1,\"eqSub\":[{\"member_id\":4,\"answer\":\"B\",\"sort\":1}]}");
        // The finally block removes the records from the old count onward, so other tests see the
        // same RECORDS.
        try {
            WrongExamActivity wrong = start(WrongExamActivity.class, null);
            ExpandableListView tree = (ExpandableListView) wrong.findViewById(R.id.listview);
            ExpandableListAdapter top = tree.getExpandableListAdapter();
            int g = 0;
            while (!texts(top.getGroupView(g, false, null, tree)).contains("法理学")) g++;
            ExpandableListView chapters;
            ExpandableListAdapter leaves;
            // Each child of that group is a nested ExpandableListView; the loop stops at the one
            // whose first group names "法的本体".
            for (int c = 0; ; c++) {
                chapters = (ExpandableListView) top.getChildView(g, c, false, null, tree).findViewById(R.id.expand_group_item);
                leaves = chapters.getExpandableListAdapter();
                if (texts(leaves.getGroupView(0, true, null, chapters)).contains("法的本体")) break;
            }
            int l = 0;
            while (!texts(leaves.getChildView(0, l, false, null, chapters)).contains("法的要素")) l++;
            // Tapping the "法的要素" leaf opens the exam with IsExam 9 and chapter id 7 as "jlt_id".
            leaves.getChildView(0, l, false, null, chapters).performClick();
            Intent again = shadowOf(wrong).getNextStartedActivity();
            assertEquals(9, again.getIntExtra("IsExam", 0));
            assertEquals(7, again.getIntExtra("jlt_id", 0));
            exam(again);
            assertTrue(shows(ExamEndpoints.questions().get(3).get("content")));

            // Back on this screen starts the home activity, as the assert on the next started
            // activity shows.
            wrong.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(Main_FragmentManagers.class.getName(), shadowOf(wrong).getNextStartedActivity().getComponent().getClassName());
        } finally {
            while (ExamEndpoints.RECORDS.size() > sheets) ExamEndpoints.RECORDS.remove(sheets);
        }
    }

    /** Sends an answer sheet as the exam's submit does. */
    private static void submit(String sheet) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send a POST with the written body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://exam.example/mobile_law/papers/Submission.do").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is one form field, "content", holding the URL-encoded JSON in UTF-8.
            out.write(("content=" + URLEncoder.encode(sheet, "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        // Reading the response's stream and closing it completes the exchange.
        c.getInputStream().close();
    }

    @Test
    public void myPostsOpenTheirDetailAsMine() {
        MySelf_DynamicActivity posts = start(MySelf_DynamicActivity.class, meRow(3));
        ListView lv = ((PullToRefreshListView) posts.findViewById(R.id.listview)).getRefreshableView();
        View post = null;
        // Searches rows until one contains the post's text; if none does, the loop runs on past
        // the adapter's end.
        for (int i = 0; post == null; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (texts(row).contains("求推荐行政法的复习资料。")) post = row;
        }
        post.performClick();
        Intent detail = shadowOf(posts).getNextStartedActivity();
        // Opening one's own post passes flag 2, which the detail shows as "我的动态" with circle_send
        // hidden.
        assertEquals(2, detail.getIntExtra("flag", 0));
        // a device copies the pictures' list at the start, before the adapter empties it for the next row
        detail.putStringArrayListExtra("pic_url", new ArrayList<>(Arrays.asList("/upload/circle_a.jpg", "/upload/circle_b.jpg")));
        // Built through a controller so the screen can be taken through stop and restart below.
        ActivityController<MySelf_Dynamic_DetailActivity> c = Robolectric.buildActivity(MySelf_Dynamic_DetailActivity.class, detail).setup();
        MySelf_Dynamic_DetailActivity mine = c.get();
        settle();
        assertEquals("我的动态", ((TextView) mine.findViewById(R.id.Title)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.circle_send).getVisibility());
        assertEquals("求推荐行政法的复习资料。", ((TextView) mine.findViewById(R.id.txt_content)).getText().toString());
        c.pause().stop().restart().start().resume();      // back from another screen: both pictures still there
        assertEquals(2, ((GridView) mine.findViewById(R.id.pic_detial)).getAdapter().getCount());
    }

    @Test
    public void aMessageTypedIsSentOnlyWhenNotBlank() {
        MySelf_NoticeActivity chat = start(MySelf_NoticeActivity.class, null);
        ListView lv = (ListView) chat.findViewById(R.id.listview);
        EditText input = (EditText) chat.findViewById(R.id.edt_message_input);
        TextView send = (TextView) chat.findViewById(R.id.txt_send);
        int shown = lv.getAdapter().getCount();
        // Blank text leaves send unclickable.
        input.setText("   ");
        assertFalse(send.isClickable());
        input.setText("什么时候出新题？");
        send.performClick();
        // Sending adds one row at the old end, holding the typed text.
        assertEquals(shown + 1, lv.getAdapter().getCount());
        assertTrue(texts(lv.getAdapter().getView(shown, null, lv)).contains("什么时候出新题？"));
        // The input is cleared after sending, which makes send unclickable again.
        assertEquals("", input.getText().toString());
        assertFalse(send.isClickable());
    }

    @Test
    public void theOtherCollectionAndNoteScreensPageAndShowTheirParts() {
        MySelf_Collection_ConceptActivity concept = start(MySelf_Collection_ConceptActivity.class, null);
        concept.findViewById(R.id.layout_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // With nothing to collect, the collect item leaves the popup showing.
        menu.getContentView().findViewById(R.id.popup_layout_collect).performClick();    // no item to collect here
        settle();
        assertTrue(menu.isShowing());
        concept.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back does not finish the screen while the popup shows; the second does.
        assertFalse(concept.isFinishing());
        concept.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(concept.isFinishing());

        MySelf_Collection_RealExam_DetailActivity real = start(MySelf_Collection_RealExam_DetailActivity.class, null);
        ViewPager pages = (ViewPager) real.findViewById(R.id.viewpager);
        // The real-exam detail shows four pages; checking ckb_see shows the answer layout.
        assertEquals(4, pages.getAdapter().getCount());
        View page = pages.getChildAt(0);
        ((CheckBox) page.findViewById(R.id.ckb_see)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.ckb_c)).setChecked(true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_answer).getVisibility());
        assertEquals("C", ((TextView) page.findViewById(R.id.true_answer)).getText().toString());
        ((CheckBox) page.findViewById(R.id.ckb_a)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.ckb_c)).setChecked(false);
        // true_answer follows the checked option: with C checked it reads "C", and after A is
        // checked and C unchecked it reads "A".
        assertEquals("A", ((TextView) page.findViewById(R.id.true_answer)).getText().toString());

        MySelf_Notes_DetailActivity note = start(MySelf_Notes_DetailActivity.class, null);
        View notePage = ((ViewPager) note.findViewById(R.id.viewpager)).getChildAt(0);
        notePage.findViewById(R.id.layout_likedetails).performClick();
        // Tapping layout_likedetails shows layout_exam, and txt_addnotes opens the note editor.
        assertEquals(View.VISIBLE, notePage.findViewById(R.id.layout_exam).getVisibility());
        notePage.findViewById(R.id.txt_addnotes).performClick();
        assertEquals(EditExamNotesActivity.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());
    }
}
