/*
 * Drives the app's main screen under Robolectric and checks what a start does: the update check
 * and its dialog, the news pop-up, the stored visitor id, the bottom tabs and the two-press exit.
 * Each test starts Main_FragmentManagers anew. The static fields ShellEndpoints.updateVersion and
 * newMsg steer what a start sees, and reset clears them after every test so a value set in one
 * test cannot reach the next. Dialogs are read from Robolectric's record of shown dialogs, so a
 * test can only judge what is still showing.
 */
package io.dcloud.H5B79C397.start;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.LoginActivity;
import io.dcloud.H5B79C397.activity.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity.NoticeActivity;
import io.dcloud.H5B79C397.activity_book.FinishActivity;
import io.dcloud.H5B79C397.fragment.MyselfFragment;
import server.ShellEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The law app's start: update check, news pop-up, visitor id, bottom tabs, double back. */
public class LauncherTest extends AppTest {

    @After
    public void reset() {
        ShellEndpoints.updateVersion = null;
        ShellEndpoints.newMsg = null;
    }

    /**
     * Gathers the trimmed txt_content text of each recorded dialog that is still showing;
     * dismissed dialogs and dialogs without that view are skipped, so an empty list means nothing
     * visible.
     */
    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = (TextView) d.getWindow().findViewById(R.id.txt_content);
            if (d.isShowing() && t != null) out.add(t.getText().toString().trim());
        }
        return out;
    }

    @Test
    public void newerVersionOpensUpdateDialogWithItsNotes() {
        // With this version set, the start must show the update dialog; the assertion message
        // prints every visible dialog text, so a failure shows what appeared instead.
        ShellEndpoints.updateVersion = "1.0.1";
        start(Main_FragmentManagers.class, null);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("修复已知问题，优化使用体验"));
    }

    @Test
    public void equalVersionOpensNoUpdateDialog() {
        // updateChecks is read first so the count is relative and earlier requests don't matter:
        // the start must ask exactly once yet show no notes dialog.
        int asked = ShellEndpoints.updateChecks;
        start(Main_FragmentManagers.class, null);
        assertEquals(asked + 1, ShellEndpoints.updateChecks);
        assertFalse(dialogTexts().contains("修复已知问题，优化使用体验"));
    }

    @Test
    public void newsShowsOnFirstStartThenOnlyWhenMarkedShow() {
        start(Main_FragmentManagers.class, null);
        assertEquals(1, dialogTexts().size());
        assertEquals("欢迎使用", dialogTexts().get(0));
        Dialog news = ShadowDialog.getLatestDialog();
        // Closing the news with cancel is what writes newmsg = 1 to the shared preferences.
        news.getWindow().findViewById(R.id.cancel).performClick();
        assertEquals(1, StaticData.sp.getInt("newmsg", 0));

        // Clears Robolectric's dialog record so the next start is judged only on its own dialogs.
        ShadowDialog.reset();
        start(Main_FragmentManagers.class, null);
        assertTrue(dialogTexts().isEmpty());

        // With a newMsg beginning with "show ", the text after that prefix must pop up even though
        // the news was already seen.
        ShellEndpoints.newMsg = "show 考试报名开始";
        start(Main_FragmentManagers.class, null);
        assertEquals("考试报名开始", dialogTexts().get(0));
    }

    @Test
    public void visitorIdIsFetchedAndKept() {
        start(Main_FragmentManagers.class, null);
        String id = StaticData.sp.getString("userId", "");
        assertFalse(id.isEmpty());
        // A second start must keep the stored id rather than fetch a new one.
        start(Main_FragmentManagers.class, null);
        assertEquals(id, StaticData.sp.getString("userId", ""));
    }

    @Test
    public void tabsOpenFeedbackLogInAndMe() {
        Main_FragmentManagers main = start(Main_FragmentManagers.class, null);
        main.findViewById(R.id.f2).performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.f3).performClick();
        // The log-in tab differs from the feedback tab: it is started for a result, so it is read
        // from the for-result queue.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        main.findViewById(R.id.f4).performClick();
        // Lets the fragment transaction run before the visible fragments are searched.
        settle();
        boolean me = false;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            me |= f instanceof MyselfFragment && f.isVisible();
        }
        assertTrue(me);
    }

    @Test
    public void backTwiceExits() {
        Main_FragmentManagers main = start(Main_FragmentManagers.class, null);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("双击退出法律家", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press within the toast's window starts FinishActivity instead of showing the
        // toast again.
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertNotNull(exit);
        assertEquals(FinishActivity.class.getName(), exit.getComponent().getClassName());
    }
}
