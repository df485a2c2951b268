/*
 * Reads the law with id 1002 and exercises the actions its detail page offers. It checks arriving
 * from a list row, the collect checkbox that first asks for login, and the find button that runs a
 * script in the WebView. It also covers saving as Word or HTML, which depends on external storage,
 * sharing the link, and the toast shown when the request fails. LawsTest supplies library,
 * fragment, text, rows, click and unreachable, and inside an unreachable block the page's request
 * fails, as the last test shows.
 */
package io.dcloud.H5B79C397.laws;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Collect_FileCollectActivity;
import io.dcloud.H5B79C397.activity.Laws_DetailActivity;
import io.dcloud.H5B79C397.activity.Laws_Library_FragmentManagers;
import io.dcloud.H5B79C397.activity.Laws_SearchActivity;
import io.dcloud.H5B79C397.fragment.Laws_HomeFragment;
import io.dcloud.H5B79C397.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a law, and the actions every detail page shares: collect, find, save, share. */
public class LawsDetailTest extends LawsTest {

    /**
     * Prefix of the URL the page loads and of the shared text; the checks use startsWith so
     * further query parameters may follow.
     */
    private static final String LINK = "http://www.lawlib.example:11888/mobile_server_is/FlfgServlet?type=flfg-link-detail&id=1002";

    /**
     * Starts the detail page straight from an intent with id 1002, skipping list navigation.
     */
    private static Laws_DetailActivity law() {
        return start(Laws_DetailActivity.class, new Intent().putExtra("id", 1002));
    }

    private static WebView page(Laws_DetailActivity d) {
        return (WebView) d.findViewById(R.id.detail_webview);
    }

    /**
     * Settles after the click so the save or share work it starts has run before the next check.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    @Test
    public void aRowOpensTheLawAndItsPage() {
        Laws_Library_FragmentManagers a = library();
        Laws_SearchActivity list = start(Laws_SearchActivity.class, click(a, fragment(a, Laws_HomeFragment.class).findViewById(R.id.laws_txt1)));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // The row is found by the title's position among all row texts, so the list's order can
        // change without breaking the test.
        Intent open = click(list, rows.getAdapter().getView(rows(list.getWindow().getDecorView()).indexOf("中华人民共和国合同法"), null, rows));
        assertEquals(1002, open.getIntExtra("id", -1));
        Laws_DetailActivity d = start(Laws_DetailActivity.class, open);
        assertEquals("中华人民共和国合同法", text(d.getWindow().getDecorView(), R.id.Title));
        assertTrue(shadowOf(page(d)).getLastLoadedUrl().startsWith(LINK));
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.detail_collect).getVisibility());
    }

    @Test
    public void collectingAsksForLogInFirst() throws Exception {
        Laws_DetailActivity d = law();
        CheckBox collect = (CheckBox) d.findViewById(R.id.detail_collect);
        // Checking the box while not logged in toasts, opens LoginActivity and unchecks the box
        // again.
        collect.setChecked(true);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertFalse(collect.isChecked());

        // With "Login" set in prefs, the same action opens the folder picker with category 0, the
        // law's id and its title.
        StaticData.sp.edit().putBoolean("Login", true).commit();
        collect.setChecked(true);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(Collect_FileCollectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("classfyid", -1));
        assertEquals(1002, next.getIntExtra("detailId", -1));
        // The title arrives URL-encoded twice, so it is decoded twice to get the name back.
        assertEquals("中华人民共和国合同法", URLDecoder.decode(URLDecoder.decode(next.getStringExtra("title"), "UTF-8"), "UTF-8"));
    }

    @Test
    public void findOpensTheSearchOfThePage() {
        Laws_DetailActivity d = law();
        d.findViewById(R.id.f1).performClick();
        settle();
        // The find button loads a javascript: URL that calls the page's own search function.
        assertEquals("javascript:myOpenSearch()", shadowOf(page(d)).getLastLoadedUrl());
    }

    @Test
    public void savesAsWordOrHtmlWhenTheCardIsThere() throws Exception {
        Laws_DetailActivity d = law();
        d.findViewById(R.id.f2).performClick();
        // Saving as Word hands the download URL to a viewer through ACTION_VIEW.
        Intent word = click(d, ShadowDialog.getLatestDialog().findViewById(R.id.save_word));
        assertEquals(Intent.ACTION_VIEW, word.getAction());
        assertEquals("http://www.lawlib.example:11888/mobile_server_is/WordDownLoadServlet?type=flfg&id=1002", word.getDataString());

        // With the card removed, saving as HTML only shows the missing-card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        d.findViewById(R.id.f2).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.save_html);
        assertTrue(ShadowToast.showedToast("内存卡不存在，请检查内存卡..."));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        d.findViewById(R.id.f2).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.save_html);
        // The file goes under the package's temp folder and is named from the request type and the
        // law's id.
        final File saved = new File(Environment.getExternalStorageDirectory(), "io.dcloud.H5B79C397/temp/flfg-link-detail1002.html");
        // The file is written off the main thread, so the test waits until it has content.
        waitFor(() -> saved.length() > 0);
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("中华人民共和国合同法"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存路径:"));
        // A second save while the request fails must leave the earlier file's content in place,
        // which the check after the block confirms.
        unreachable(() -> {               // saving again without the network keeps the saved page
            d.findViewById(R.id.f2).performClick();
            tap(ShadowDialog.getLatestDialog(), R.id.save_html);
            settle();
        });
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("中华人民共和国合同法"));
    }

    @Test
    public void sharesTheLinkOfTheLaw() {
        Laws_DetailActivity d = law();
        d.findViewById(R.id.f3).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("分享正文链接", ((TextView) first.findViewById(R.id.save_word)).getText().toString());
        tap(first, R.id.save_word);
        // The second dialog's btn_more starts a chooser; the send intent inside it carries the
        // title, a colon, then the link.
        Intent chooser = click(d, ShadowDialog.getLatestDialog().findViewById(R.id.btn_more));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("中华人民共和国合同法:" + LINK));
    }

    @Test
    public void aFailedRequestIsToldToTheUser() {
        unreachable(() -> {
            law();
            assertEquals("服务器异常，请稍后再试...", ShadowToast.getTextOfLatestToast());
        });
    }
}
