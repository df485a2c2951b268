/*
 * Checks the exam book's circle tab: its feed, a post's detail screen and sending a new post.
 * circle launches the book home, clicks f2 and goes on once the feed adapter holds at least three
 * posts. row finds a post by the start of its text, building each row fresh from the adapter;
 * shows adds the texts of a row's nested comment list. Likes and comments are checked on screen
 * and on BookBaseEndpoints.liked, whose second argument is the post id. The last test sends a post
 * with a picked picture and reloads the feed to find it first.
 */
package io.dcloud.H5B79C397.bookhome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.ShowImagesActivity;
import io.dcloud.H5B79C397.activity_book.CircleSendActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_Dynamic_DetailActivity;
import io.dcloud.H5B79C397.activity_book.Main_FragmentManagers;
import server.BookBaseEndpoints;

import static io.dcloud.H5B79C397.bookhome.BookHomeTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam circle tab: the feed with pictures and likes, a post's comments, and a new post with a picture. */
public class CircleTest extends AppTest {

    /** The book home with its circle tab shown, once the feed has come. */
    static Main_FragmentManagers circle() {
        Main_FragmentManagers a = BookHomeTest.launch();
        a.findViewById(R.id.f2).performClick();
        waitFor(() -> count(a) >= 3);
        return a;
    }

    static ListAdapter feed(Activity a) {
        // The adapter belongs to the inner list that getRefreshableView returns, not to the
        // pull-to-refresh wrapper.
        return ((PullToRefreshListView) a.findViewById(R.id.cirle_list)).getRefreshableView().getAdapter();
    }

    static int count(Activity a) {
        // Gives 0 while the list is not in the layout or has no adapter yet. The wait in circle
        // can then check it before the feed has come.
        return a.findViewById(R.id.cirle_list) == null || feed(a) == null ? 0 : feed(a).getCount();
    }

    /** The feed row of the post whose text starts so. */
    static View row(Activity a, String content) {
        ListAdapter feed = feed(a);
        for (int i = 0; i < feed.getCount(); i++) {
            // No recycled view and no parent, so each row is built from its post's data.
            View row = feed.getView(i, null, null);
            if (text(row, R.id.txt_content).startsWith(content)) return row;
        }
        // The feed holds no post with that text.
        throw new AssertionError("no post " + content);
    }

    /** What a row shows, its list of comments included. */
    static List<String> shows(View row) {
        List<String> out = texts(row);
        ListAdapter comments = ((ListView) row.findViewById(R.id.listview)).getAdapter();
        // The comments adapter may be null, so the loop checks it before counting.
        for (int i = 0; comments != null && i < comments.getCount(); i++) out.addAll(texts(comments.getView(i, null, null)));
        return out;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeedShowsPostsWithTheirPicturesCommentsAndLikes() {
        Main_FragmentManagers a = circle();
        View post = row(a, "民法总则");
        // The post row shows its author, time, two counts, and its comment with the commenter's
        // name followed by a colon.
        assertTrue(shows(post).containsAll(Arrays.asList("张律师", "2018-07-10 09:30", "3", "1", "李同学:", "谢谢提醒！")));
        GridView pictures = (GridView) post.findViewById(R.id.pic_gridview);
        assertEquals(1, pictures.getAdapter().getCount());
        // The grid's single item is the picture's address as a String.
        assertEquals("http://192.168.0.112:8082/mobile_law/upload/1531385163250_65.jpg", pictures.getAdapter().getItem(0));
        Intent big = opens(a, pictures.getAdapter().getView(0, null, pictures), ShowImagesActivity.class);
        // A picture opened from the feed passes type 2, where the chat passes 1.
        assertEquals(2, big.getIntExtra("type", 0));
        // A post without pictures hides its grid.
        assertEquals(View.GONE, row(a, "今天刷完").findViewById(R.id.pic_gridview).getVisibility());

        // A like counts at once and is kept by the server; a second tap takes it back.
        View liked = row(a, "今天刷完");
        liked.findViewById(R.id.skill_layout).performClick();
        // The count goes from 5 to 6 at the tap, and the second tap brings it back to 5.
        waitFor(() -> "6".equals(text(liked, R.id.name)));
        assertTrue(BookBaseEndpoints.liked("7777", 2));
        liked.findViewById(R.id.skill_layout).performClick();
        waitFor(() -> "5".equals(text(liked, R.id.name)));
        assertFalse(BookBaseEndpoints.liked("7777", 2));
    }

    @Test
    public void aRecycledFeedRowLikesItsOwnPost() {
        Main_FragmentManagers a = circle();
        ListAdapter feed = feed(a);
        int civil = -1, today = -1;
        for (int i = 0; i < feed.getCount(); i++) {
            String content = text(feed.getView(i, null, null), R.id.txt_content);
            if (content.startsWith("民法总则")) civil = i;
            if (content.startsWith("今天刷完")) today = i;
        }
        // the row drawn for the first post is reused for the second, as a scrolled list does
        View row = feed.getView(today, feed.getView(civil, null, null), null);
        // The test passes only if the click on the reused row acts on post 2 and leaves post 1
        // without a like.
        row.findViewById(R.id.skill_layout).performClick();
        waitFor(() -> "6".equals(text(row, R.id.name)));
        assertTrue(BookBaseEndpoints.liked("7777", 2));
        assertFalse(BookBaseEndpoints.liked("7777", 1));
        row.findViewById(R.id.skill_layout).performClick();
        waitFor(() -> !BookBaseEndpoints.liked("7777", 2));
    }

    @Test
    public void aPostOpensWithItsCommentsAndTakesLikesCommentsAndReplies() {
        Main_FragmentManagers a = circle();
        Intent open = opens(a, row(a, "今天刷完"), MySelf_Dynamic_DetailActivity.class);
        // The detail screen receives the post's id, 2, as relationId.
        assertEquals(2, open.getIntExtra("relationId", 0));
        MySelf_Dynamic_DetailActivity d = start(MySelf_Dynamic_DetailActivity.class, open);
        // The header counts the comments: one comment gives （1）, and the comment sent below makes
        // it （2）.
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.all_say).equals("全部回复（1）"));
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("李同学", "今天刷完了刑法分则第一章，正确率百分之八十，继续加油！",
                "张律师", "坚持就是胜利。")));

        // The like is the post's (2), not its author's (3).
        d.findViewById(R.id.skill_layout).performClick();
        waitFor(() -> "6".equals(text(d.getWindow().getDecorView(), R.id.name)));
        assertTrue(BookBaseEndpoints.liked("7777", 2));
        assertFalse(BookBaseEndpoints.liked("7777", 3));
        d.findViewById(R.id.skill_layout).performClick();
        waitFor(() -> !BookBaseEndpoints.liked("7777", 2));

        // Clicking the comment count shows the input bar. An empty send is then refused with a
        // toast.
        d.findViewById(R.id.txt_commentnum).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.say_some).getVisibility());
        d.findViewById(R.id.send_btn).performClick();
        assertEquals("输入为空", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.say_edt)).setText("同加油");
        d.findViewById(R.id.send_btn).performClick();
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.all_say).equals("全部回复（2）"));
        // After a comment is sent, the input bar is hidden again.
        assertEquals(View.GONE, d.findViewById(R.id.say_some).getVisibility());
        assertTrue(texts(d.getWindow().getDecorView()).contains("同加油"));

        // A reply goes under the comment answered.
        ListView comments = (ListView) d.findViewById(R.id.detail_listview);
        // Tapping comment 0's count makes the next send a reply to that comment. The header stays
        // at 2 and the reply shows in that comment's nested list.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.txt_commentnum).performClick();
        ((EditText) d.findViewById(R.id.say_edt)).setText("谢谢鼓励");
        d.findViewById(R.id.send_btn).performClick();
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shows(comments.getAdapter().getView(0, null, comments)).contains("谢谢鼓励"));
        assertEquals("全部回复（2）", text(d.getWindow().getDecorView(), R.id.all_say));
    }

    @Test
    public void aNewPostWithAPictureIsUploadedAndShowsInTheFeed() throws Exception {
        // The home is built through a controller rather than launch, so the test can drive its
        // lifecycle later and make the feed reload.
        ActivityController<Main_FragmentManagers> home = Robolectric.buildActivity(Main_FragmentManagers.class).setup();
        Main_FragmentManagers a = home.get();
        a.findViewById(R.id.f2).performClick();
        waitFor(() -> count(a) >= 3);
        CircleSendActivity s = start(CircleSendActivity.class, opens(a, a.findViewById(R.id.circle_send), CircleSendActivity.class));

        // An empty post is refused and the screen stays.
        s.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());

        s.findViewById(R.id.add_pic).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser starts an ACTION_GET_CONTENT request for a result.
        shadowOf(chooser).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real PNG is written to the cache directory, so the screen can read the picture from
        // the file URI sent back as the result's data.
        File png = new File(s.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        GridView pictures = (GridView) s.findViewById(R.id.pic_gridview);
        // The picked picture appears as the grid's only item.
        waitFor(() -> pictures.getAdapter().getCount() == 1);

        ((EditText) s.findViewById(R.id.edt_content)).setText("刑法总论第三章整理好了");
        s.findViewById(R.id.btn_send).performClick();
        waitFor(s::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        // Back on the feed, it reloads: the new post is on top with its picture.
        home.pause().stop().restart().start().resume();
        waitFor(() -> text(feed(a).getView(0, null, null), R.id.txt_content).equals("刑法总论第三章整理好了"));
        View mine = feed(a).getView(0, null, null);
        // The new post shows demo_user as its author.
        assertEquals("demo_user", text(mine, R.id.txt_username));
        ListAdapter shown = ((GridView) mine.findViewById(R.id.pic_gridview)).getAdapter();
        assertEquals(1, shown.getCount());
        String picture = (String) shown.getItem(0);
        // The uploaded picture gets a name of circle, then digits, then .jpg. The address itself
        // is the failure message.
        assertTrue(picture, picture.matches("http://192.168.0.112:8082/mobile_law/upload/circle\\d+\\.jpg"));
    }
}
