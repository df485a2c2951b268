/*
 * Covers exam skills and related laws. One test reads a skill's page, toggles a like twice and
 * posts a comment, checking the on-screen counts against what BookBaseEndpoints records. Another
 * starts detail pages directly by id at both ends of the three-skill list to test previous and
 * next. The last opens a law page in a WebView and calls its JavaScript interface from another
 * thread to close the loading dialog. Only StaticData.sp is cleared before each test; the
 * endpoints' like state is not reset.
 */
package io.dcloud.H5B79C397.knowledge;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.AboutLaw;
import io.dcloud.H5B79C397.activity_book.AboutLawDetail;
import io.dcloud.H5B79C397.activity_book.ExamSkillActivity;
import io.dcloud.H5B79C397.activity_book.SkillDetailActivity;
import server.BookBaseEndpoints;

import static io.dcloud.H5B79C397.knowledge.ConceptTest.click;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.fromHome;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.row;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exam skills (read, like, comment, previous and next) and the related laws. */
public class SkillLawTest extends AppTest {

    @Before
    public void clean() {
        StaticData.sp.edit().clear().commit();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(SkillDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aSkillIsReadLikedAndCommented() {
        ExamSkillActivity list = start(ExamSkillActivity.class, fromHome(0, 0));
        assertEquals(Arrays.asList(Arrays.asList("法考复习的三个阶段"), Arrays.asList("客观题的答题技巧"), Arrays.asList("主观题的写作要点")),
                rows(list, R.id.skill_list));
        // Row 1 is the second skill, so the intent must carry id 2.
        Intent intent = click(list, row(list, R.id.skill_list, 1));
        assertEquals(2, intent.getIntExtra("id", 0));
        SkillDetailActivity a = start(SkillDetailActivity.class, intent);
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("客观题的答题技巧", "2018-04-10", "先易后难，注意题干中的限定词，多选题宁缺毋滥。")));
        assertTrue(text(a, R.id.skill_look).startsWith("浏览："));

        // The starting like state is read rather than assumed, because clean does not reset
        // BookBaseEndpoints and an earlier run may have left it liked.
        boolean liked = BookBaseEndpoints.liked("6666", 2);
        // content_name shows the like count as bare digits; parseInt fails if it shows anything
        // else.
        int likes = Integer.parseInt(text(a, R.id.content_name));
        a.findViewById(R.id.skill_layout).performClick();
        waitFor(() -> BookBaseEndpoints.liked("6666", 2) != liked);
        settle();
        // For example, with 5 likes and not yet liked the label must read 6; had it started liked
        // it would read 4.
        assertEquals(String.valueOf(liked ? likes - 1 : likes + 1), text(a, R.id.content_name));
        a.findViewById(R.id.skill_layout).performClick();     // a second tap takes it back
        waitFor(() -> BookBaseEndpoints.liked("6666", 2) == liked);
        settle();
        // The second tap must bring the count back to exactly its starting value.
        assertEquals(String.valueOf(likes), text(a, R.id.content_name));

        int comments = Integer.parseInt(text(a, R.id.say_count));
        // Tapping the comment prompt reveals the send row.
        a.findViewById(R.id.skill_say_txt).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.skill_say_but).getVisibility());
        // Sending while the edit box is empty must do nothing, not even show a toast.
        a.findViewById(R.id.skill_buttons).performClick();
        settle();
        assertNull(ShadowToast.getLatestToast());
        // nanoTime makes the text unique, so a comment left by an earlier run cannot satisfy the
        // check.
        String comment = "先做真题 " + System.nanoTime();
        ((EditText) a.findViewById(R.id.skill_edits)).setText(comment);
        a.findViewById(R.id.skill_buttons).performClick();
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(String.valueOf(comments + 1), text(a, R.id.say_count));
        ListView list2 = (ListView) a.findViewById(R.id.mlistview);
        // The new comment is expected appended at index comments; with 3 earlier comments it is
        // row 3. Texts 0 and 2 of that row are the user name and the comment.
        List<String> last = texts(list2.getAdapter().getView(comments, null, list2));
        assertEquals(Arrays.asList("demo_user", comment), Arrays.asList(last.get(0), last.get(2)));
    }

    @Test
    public void previousAndNextFollowTheList() {
        // Id 1 is the first skill, so "up" only toasts and starts no activity.
        SkillDetailActivity first = start(SkillDetailActivity.class, new Intent().putExtra("id", 1));
        first.findViewById(R.id.skill_up).performClick();
        assertEquals("没有了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(2, click(first, first.findViewById(R.id.skill_down)).getIntExtra("id", 0));
        // Id 3 is the last skill, so "up" leads to 2 and "down" only toasts.
        SkillDetailActivity last = start(SkillDetailActivity.class, new Intent().putExtra("id", 3));
        assertEquals(2, click(last, last.findViewById(R.id.skill_up)).getIntExtra("id", 0));
        last.findViewById(R.id.skill_down).performClick();
        assertEquals("没有了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRelatedLawOpensItsPageWhoseScriptClosesTheLoader() throws Exception {
        AboutLaw list = start(AboutLaw.class, fromHome(0, 2));
        assertEquals(Arrays.asList("中华人民共和国民法总则", "2017-03-15"), rows(list, R.id.about_list).get(0));
        Intent intent = click(list, row(list, R.id.about_list, 1));
        assertEquals(2, intent.getIntExtra("id", 0));
        AboutLawDetail a = start(AboutLawDetail.class, intent);
        assertEquals("中华人民共和国监察法", ((TextView) a.findViewById(R.id.Title)).getText().toString());
        WebView page = (WebView) a.findViewById(R.id.detail_webview);
        assertEquals("http://192.168.0.112:8082/mobile_law/knowledge/statutePage.do?id=2", shadowOf(page).getLastLoadedUrl());

        // A loading dialog is shown while the page loads and stays up until the page's script
        // reports back.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        AboutLawDetail.JsInteration control = (AboutLawDetail.JsInteration) shadowOf(page).getJavascriptInterface("control");
        // dissable runs on a plain thread, as a call from the page's script would. The main looper
        // is idled afterwards so any work the call hands to the main thread has run before the
        // dialog is checked.
        Thread script = new Thread(control::dissable);
        script.start();
        script.join();
        ShadowLooper.idleMainLooper();
        assertFalse(loader.isShowing());
    }
}
