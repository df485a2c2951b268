/*
 * Drives the feedback chat screen through one scripted session. It marks a user as logged in
 * through the shared preferences and starts the screen. Then, in order, it checks the greeting
 * row, sends a text, uploads a camera picture, copies a message through the context menu and
 * leaves with Back. Each step waits for the adapter's count to grow by one, so the rows stay
 * numbered 0 for the greeting, 1 for the text and 2 for the picture.
 */
package io.dcloud.H5B79C397.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.NoticeActivity;
import io.dcloud.H5B79C397.activity.ShowImagesActivity;
import io.dcloud.H5B79C397.util.ExtUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback chat: the staff's greeting, a sent text and a sent image, as the list shows them. */
public class ChatTest extends AppTest {

    /**
     * Asks the adapter for a fresh view at position i, with no view to recycle. The row is built
     * from the adapter's data even if the ListView never laid it out.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Expects at least one row, since it reads position getCount() - 1. With the greeting alone
     * that is row 0.
     */
    private static String lastText(ListView list) {
        ListAdapter a = list.getAdapter();
        return ((TextView) row(list, a.getCount() - 1).findViewById(R.id.txt_message)).getText().toString();
    }

    @Test
    public void sentTextAndImageShowInTheChat() throws Exception {
        String user = "chat" + AccountTest.unique();
        // Every stored preference is cleared first, so only Login and the URL-encoded user name
        // decide what the screen sees.
        StaticData.sp.edit().clear().putBoolean("Login", true).putString("user", ExtUtils.toURLEncoder(user)).commit();
        NoticeActivity a = start(NoticeActivity.class, null);
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The adapter exists only once the screen has loaded the chat, so the count check must
        // come after this wait.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(lastText(list).contains("欢迎使用法律家"));

        TextView send = (TextView) a.findViewById(R.id.txt_send);
        ((EditText) a.findViewById(R.id.txt_Message_input)).setText("合同纠纷怎么查？100%");
        // With text in the input, the send view reads 发送.
        assertEquals("发送", send.getText().toString());
        send.performClick();
        // The sent text becomes row 1 after the greeting. It is compared unchanged, including its
        // full-width question mark and the percent sign.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("合同纠纷怎么查？100%", lastText(list));
        assertTrue(row(list, 1).findViewById(R.id.img_userlogo) != null);

        // A picture from the camera is uploaded and comes back as a message.
        a.findViewById(R.id.txt_loadImg).performClick();
        // Item 0 of the picture menu leads to a start-for-result. Its intent is taken here so the
        // reply can be delivered to that same request.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // A 40 by 30 bitmap under the extra "data" is the reply the screen reads back.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, photo);
        waitFor(() -> list.getAdapter().getCount() == 3);
        View image = row(list, 2).findViewById(R.id.img_content);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImagesActivity.class.getName(), next.getComponent().getClassName());
        // The picture row is position 2, and the image viewer receives that position together with
        // type 1.
        assertEquals(2, next.getIntExtra("position", -1));
        assertEquals(1, next.getIntExtra("type", -1));

        // A key other than Back leaves the chat as it is: a message can still be copied.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The clipboard's first item must hold the greeting text of row 0.
        a.onContextItemSelected(new RoboMenuItem(R.id.action_copy));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("欢迎使用法律家"));

        // Leaving the chat gives result 2: the main screen shows the home tab again.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, shadowOf(a).getResultCode());
    }
}
