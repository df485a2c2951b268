/*
 * Tests the book app's "me" tab inside Main_FragmentManagers. Each header view and list row is
 * tapped and checked against the activity it starts. The share row's dialog is tested on both its
 * QQ path and its system-chooser path, and the profile's picture dialog is checked. me() and row()
 * serve both tests: me() builds on BookHomeTest.launch(), and row() reads rows from the tab's
 * ListView adapter.
 */
package io.dcloud.H5B79C397.bookhome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.LoginActivity;
import io.dcloud.H5B79C397.activity.Myself_About_FaeActivity;
import io.dcloud.H5B79C397.activity.Myself_ConnectUsActivity;
import io.dcloud.H5B79C397.activity.Myself_QR_Invitation;
import io.dcloud.H5B79C397.activity.Myself_SetActivity;
import io.dcloud.H5B79C397.activity.NoticeActivity;
import io.dcloud.H5B79C397.activity.RegisterActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_CollectionActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_DynamicActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_NotesActivity;
import io.dcloud.H5B79C397.activity_book.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity_book.Myself_InformationActivity;

import static io.dcloud.H5B79C397.bookhome.BookHomeTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book's "me" tab: its header and rows, the share sheet, and the contact page that leads back to the book. */
public class MyselfTabTest extends AppTest {

    /**
     * Taps R.id.f3 and settles before returning, so the tab's views exist when callers look them
     * up by id.
     */
    static Main_FragmentManagers me() {
        Main_FragmentManagers a = BookHomeTest.launch();
        a.findViewById(R.id.f3).performClick();
        settle();
        return a;
    }

    /**
     * Builds row i from the adapter with no recycled view, so a row can be read and clicked even
     * before the ListView has laid out its children.
     */
    static View row(Main_FragmentManagers a, int i) {
        ListView rows = (ListView) a.findViewById(R.id.listview);
        return rows.getAdapter().getView(i, null, rows);
    }

    @Test
    public void theHeaderAndRowsOpenTheirScreens() {
        Main_FragmentManagers a = me();
        opens(a, a.findViewById(R.id.layout_top_login), Myself_InformationActivity.class);
        opens(a, a.findViewById(R.id.txt_login), LoginActivity.class);
        opens(a, a.findViewById(R.id.txt_register), RegisterActivity.class);
        String[] titles = {"意见建议反馈", "我的收藏", "我的笔记", "我的动态", "关于我们", "分享", "二维码邀请", "系统设置", "联系我们"};
        Class<?>[] targets = {NoticeActivity.class, MySelf_CollectionActivity.class, MySelf_NotesActivity.class,
                MySelf_DynamicActivity.class, Myself_About_FaeActivity.class, null, Myself_QR_Invitation.class,
                Myself_SetActivity.class, Myself_ConnectUsActivity.class};
        // titles and targets are both in row order, so the adapter must hold exactly nine rows for
        // index i to pair a title with its screen.
        assertEquals(titles.length, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        // Keeps the intent from the last row that starts a screen, which is row 8, 联系我们; it ends
        // as the Myself_ConnectUsActivity intent used below.
        Intent contact = null;
        for (int i = 0; i < titles.length; i++) {
            assertTrue(texts(row(a, i)).contains(titles[i]));
            // Row 5, 分享, has a null target and is skipped here because it shows a dialog rather
            // than starting an activity; the second test covers it.
            if (targets[i] != null) contact = opens(a, row(a, i), targets[i]);
        }

        // The contact page's row leads to the book's home: the way in from the law app's "me" tab too.
        Myself_ConnectUsActivity c = start(Myself_ConnectUsActivity.class, contact);
        opens(c, c.findViewById(R.id.tel), Main_FragmentManagers.class);

        // The profile picks its picture from the camera or the gallery.
        Myself_InformationActivity info = start(Myself_InformationActivity.class, null);
        info.findViewById(R.id.layout_logo).performClick();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("从相册选择", shadowOf(pick).getItems()[1].toString());
    }

    @Test
    public void shareGoesThroughQqOrTheSystemChooser() {
        Main_FragmentManagers a = me();
        row(a, 5).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Clears ShareSDK's cache first, so the auth check below can only pass through this tap on
        // the QQ button.
        ShareSDK.deleteCache();
        sheet.findViewById(R.id.btn_QQ).performClick();
        assertTrue(ShareSDK.getPlatform(QQ.NAME).isAuthValid());
        // The QQ tap also dismisses the sheet, so the row is tapped again below to get a fresh
        // sheet.
        assertTrue(!sheet.isShowing());

        row(a, 5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_more).performClick();
        // btn_more starts an ACTION_CHOOSER intent, and the send intent it wraps sits under
        // EXTRA_INTENT; its text is the app name, a newline, then the download link.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("法律家\nhttp://www.share-host.example:11888/mobile_server/downflfg.html?key=d1503399183481",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
