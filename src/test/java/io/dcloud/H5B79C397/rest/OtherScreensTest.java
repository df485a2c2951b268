/*
 * Checks four screens that the tests start directly with intents built in the test, plus the
 * activity that receives the login-share callback. Each test starts its activity through AppTest's
 * start. It then reads what happened from toasts, view text, the shadow's result or the next
 * started intent. The first test clears the static BaseApplication.resp before and after it runs,
 * because that field is shared by every test in the run.
 */
package io.dcloud.H5B79C397.rest;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.BaseApplication;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.MySelfActivity;
import io.dcloud.H5B79C397.activity.NoticeActivity;
import io.dcloud.H5B79C397.activity_book.CircleSendActivity;
import io.dcloud.H5B79C397.activity_book.ExamCircleDetailActivity;
import io.dcloud.H5B79C397.activity_book.ShowImagesActivity;
import io.dcloud.H5B79C397.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other screens no code starts, each started with the extras it reads, and WeChat's callback screen. */
public class OtherScreensTest extends AppTest {

    @Test
    public void weChatsFirstAnswerIsKeptAndEachIsTold() {
        // Starting from null makes the first response the one that gets stored; a value left by
        // another test would otherwise still be there, and the errCode check below would pass
        // without testing this run.
        BaseApplication.resp = null;
        WXEntryActivity a = start(WXEntryActivity.class, new Intent().putExtra("wx_resp_errcode", 0));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The second answer, -2, still shows its own toast, but resp keeps errCode 0 from the
        // first answer, so a later answer does not replace the stored one.
        start(WXEntryActivity.class, new Intent().putExtra("wx_resp_errcode", -2));
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BaseApplication.resp.errCode);
        BaseApplication.resp = null;
    }

    @Test
    public void theBookPictureViewerPagesAndReturnsTheList() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://192.168.0.112:8082/mobile_law/upload/a.png",
                "http://192.168.0.112:8082/mobile_law/upload/b.png"));
        // position is zero-based: index 1 of the two urls makes the counter read 1 + 1 = 2 over 2,
        // so "2/2".
        ShowImagesActivity a = start(ShowImagesActivity.class, new Intent().putStringArrayListExtra("url", urls).putExtra("position", 1));
        TextView counter = (TextView) a.findViewById(R.id.current);
        assertEquals("2/2", counter.getText().toString());
        ViewPager pager = (ViewPager) a.findViewById(R.id.content_viewpager);
        // The counter follows the pager's page changes: page 0 reads "1/2".
        pager.setCurrentItem(0);
        assertEquals("1/2", counter.getText().toString());
        // Clicking the shown page's child finishes the viewer with result code 10088 and hands
        // back the same list under "list".
        pager.getChildAt(0).performClick();
        ShadowActivity s = shadowOf(a);
        assertEquals(10088, s.getResultCode());
        assertEquals(urls, s.getResultIntent().getStringArrayListExtra("list"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theManagementCentreOpensFeedback() {
        MySelfActivity a = start(MySelfActivity.class, null);
        a.findViewById(R.id.myself_advise).performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCircleDetailLikesCommentsAndPosts() {
        ExamCircleDetailActivity a = start(ExamCircleDetailActivity.class, null);
        // With no extras the detail still fills its list with 10 rows.
        assertEquals(10, ((android.widget.ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        TextView likes = (TextView) a.findViewById(R.id.content_name);
        // The like layout toggles: the first click shows 3 and the second goes back to 2.
        a.findViewById(R.id.skill_layout).performClick();
        assertEquals("3", likes.getText().toString());
        a.findViewById(R.id.skill_layout).performClick();
        assertEquals("2", likes.getText().toString());
        // Tapping the circle icon makes the back view visible.
        a.findViewById(R.id.circle_icon).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.back).getVisibility());
        a.findViewById(R.id.circle_send).performClick();
        assertEquals(CircleSendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
