/*
 * Covers four screens from the testActivity package, each started through AppTest's start and then
 * driven by clicks. The tests check what each click leaves behind: a hidden button, a toast, a
 * notification held by the shadowed NotificationManager, or the pager's current page and tab
 * colours.
 */
package io.dcloud.H5B79C397.rest;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.testActivity.DayNightActivity;
import io.dcloud.H5B79C397.testActivity.FourTest;
import io.dcloud.H5B79C397.testActivity.NotificationActivity;
import io.dcloud.H5B79C397.testActivity.ViewPager_FragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The test screens of testActivity/ (FourTest from the book home's tile, the others started with no extras). */
public class TestScreensTest extends AppTest {

    /** The capture itself needs a laid-out web page, which Robolectric doesn't make (a WebView stays 0 high). */
    @Test
    public void theLongScreenshotLoadsItsPageAndHidesTheButton() {
        FourTest a = start(FourTest.class, null);
        // The WebView is the scroll view's first child.
        WebView page = (WebView) ((ScrollView) a.findViewById(R.id.scroll)).getChildAt(0);
        // Only the URL's query part is checked, so the host it is loaded from does not matter.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("flfg-link-detail&id=2089876"));
        // Clicking start hides the start button itself.
        a.findViewById(R.id.start).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.start).getVisibility());
    }

    @Test
    public void theThemeButtonSwitchesDayAndNight() {
        DayNightActivity a = start(DayNightActivity.class, null);
        // Each click flips the theme, and the toast names the mode now in use: night, then day.
        a.findViewById(R.id.btn_theme).performClick();
        assertEquals("night", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_theme).performClick();
        assertEquals("day", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNotificationIsPostedAndCancelled() {
        NotificationActivity a = start(NotificationActivity.class, null);
        // The manager is taken from the application context, and its shadow keeps posted
        // notifications by id.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        a.findViewById(R.id.button).performClick();
        // The notification is posted under id 1.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("张三", shadowOf(n).getContentTitle().toString());
        // contentIntent is a PendingIntent. Its shadow's saved intent shows that tapping the
        // notification opens the pager screen.
        assertEquals(ViewPager_FragmentActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // button3 cancels the notification, so the shadow holds none afterwards.
        a.findViewById(R.id.button3).performClick();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void aTabShowsItsPage() {
        ViewPager_FragmentActivity a = start(ViewPager_FragmentActivity.class, null);
        // Tapping the id_chat_quan tab moves the pager to page 3 after settle(). It turns that tab
        // red, while the id_chat_tv tab stays black.
        a.findViewById(R.id.id_chat_quan).performClick();
        settle();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.ViewPage)).getCurrentItem());
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.id_chat_quan)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) a.findViewById(R.id.id_chat_tv)).getCurrentTextColor());
    }
}
