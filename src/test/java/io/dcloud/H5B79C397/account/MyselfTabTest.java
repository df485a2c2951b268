/*
 * Checks the start screen's me tab, logged out and logged in. A @Before clears the preferences so
 * each test starts logged out. meTab starts the main activity, clicks f4 and settles; opens clicks
 * one view and reports what that click started. The tests check that each row starts its screen,
 * that a logged-in user can set a camera picture as avatar and get it back after a fresh log-in,
 * and that the share menu shares through ShareSDK or through a system chooser.
 */
package io.dcloud.H5B79C397.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Home_NoticActivity;
import io.dcloud.H5B79C397.activity.LoginActivity;
import io.dcloud.H5B79C397.activity.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity.Myself_About_FaeActivity;
import io.dcloud.H5B79C397.activity.Myself_ConnectUsActivity;
import io.dcloud.H5B79C397.activity.Myself_HelpActivity;
import io.dcloud.H5B79C397.activity.Myself_ManagerActivity;
import io.dcloud.H5B79C397.activity.Myself_QR_Invitation;
import io.dcloud.H5B79C397.activity.Myself_SetActivity;
import io.dcloud.H5B79C397.activity.NoticeActivity;
import io.dcloud.H5B79C397.activity.RegisterActivity;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab of the start screen: its rows, the avatar upload and sharing. */
public class MyselfTabTest extends AppTest {

    @Before
    public void loggedOut() {
        // With nothing stored, the tab must show its logged-out state: the login and register
        // block shown, the user manager block gone.
        StaticData.sp.edit().clear().commit();
    }

    private static Activity meTab() {
        Activity a = start(Main_FragmentManagers.class, null);
        a.findViewById(R.id.f4).performClick();
        settle();
        return a;
    }

    /**
     * Gives the started activity's class name. For an intent with no component it gives the action
     * and the data string joined by a space, which is how the myself_url row is compared.
     */
    private static String opens(Activity a, int row) {
        a.findViewById(row).performClick();
        // getNextStartedActivity removes the intent from Robolectric's record of started
        // activities, so each call reports the activity started by this one click.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getDataString();
    }

    @Test
    public void rowsOpenTheirScreens() {
        Activity a = meTab();
        List<String> shown = texts(a.findViewById(R.id.myself_login_register));
        assertTrue(shown.contains("登录") && shown.contains("注册"));
        assertEquals(View.GONE, a.findViewById(R.id.myself_usermanager).getVisibility());
        assertEquals(LoginActivity.class.getName(), opens(a, R.id.myself_login));
        // While logged out, the avatar also leads to the login screen.
        assertEquals(LoginActivity.class.getName(), opens(a, R.id.myself_user_Logo));
        assertEquals(RegisterActivity.class.getName(), opens(a, R.id.myself_register));
        assertEquals(NoticeActivity.class.getName(), opens(a, R.id.myself_advise));
        assertEquals(Myself_About_FaeActivity.class.getName(), opens(a, R.id.myself_logo));
        assertEquals(Myself_HelpActivity.class.getName(), opens(a, R.id.myself_help));
        assertEquals(Myself_SetActivity.class.getName(), opens(a, R.id.myself_set));
        assertEquals(Myself_QR_Invitation.class.getName(), opens(a, R.id.myself_qr_code));
        assertEquals(Myself_ConnectUsActivity.class.getName(), opens(a, R.id.myself_relation));
        assertEquals(Intent.ACTION_VIEW + " http://www.lawapp.example/", opens(a, R.id.myself_url));

        // These screens are started directly and only checked for a title text somewhere in their
        // view tree.
        assertTrue(texts(start(Myself_About_FaeActivity.class, null).getWindow().getDecorView()).contains("关于法律家"));
        assertTrue(texts(start(Home_NoticActivity.class, null).getWindow().getDecorView()).contains("公告"));
        // 联系我们: its row opens the exam book's home.
        assertEquals(io.dcloud.H5B79C397.activity_book.Main_FragmentManagers.class.getName(),
                opens(start(Myself_ConnectUsActivity.class, null), R.id.tel));
    }

    @Test
    public void loggedInUserChangesTheAvatar() throws Exception {
        String user = "头像" + AccountTest.unique();
        // Registering stores the user's login, so the tab built next shows the user manager block
        // with the user's name.
        AccountTest.register(user, "139" + AccountTest.unique());
        Activity a = meTab();
        assertTrue(texts(a.findViewById(R.id.myself_usermanager)).contains(user));
        assertEquals(Myself_ManagerActivity.class.getName(), opens(a, R.id.userManager));

        a.findViewById(R.id.myself_user_Logo).performClick();
        // Item 0 of the avatar menu leads to a start-for-result; the bitmap reply then starts the
        // upload.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, photo);
        waitFor(() -> StaticData.sp.getString("userImg", "").startsWith("http://"));
        String url = StaticData.sp.getString("userImg", "");

        // The stand-in keeps the avatar: a new log-in brings it back.
        StaticData.sp.edit().clear().commit();
        // logIn returns the login activity, and the test goes on once it is finishing. By then
        // userImg and user are expected to be stored.
        waitFor(AccountTest.logIn(user, "secret1")::isFinishing);
        assertEquals(url, StaticData.sp.getString("userImg", ""));
        // The user name is stored URL-encoded, so it is decoded before the comparison.
        assertEquals(user, ExtUtils.toURLDecoder(StaticData.sp.getString("user", "")));
    }

    @Test
    public void theAppIsShared() {
        Activity a = meTab();
        a.findViewById(R.id.myself_share).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The cache is emptied before the platform button is clicked, and the platform's auth is
        // then checked as valid.
        ShareSDK.deleteCache();
        menu.findViewById(R.id.btn_QQ).performClick();
        assertTrue(ShareSDK.getPlatform(QQ.NAME).isAuthValid());
        // A platform button also closes the share menu.
        assertFalse(menu.isShowing());

        // The menu is opened again because the first button closed it. btn_more hands the share to
        // a system chooser.
        a.findViewById(R.id.myself_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_more).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the wrapped intent under EXTRA_INTENT, and that intent's text must
        // contain the download page's name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("downflfg.html"));
    }
}
