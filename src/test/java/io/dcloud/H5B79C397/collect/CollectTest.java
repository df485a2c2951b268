/*
 * Tests the favourites screens against the collection servlet. The screens covered are collecting
 * a document from its detail screen into a new folder, folder create, rename, move, search and
 * exit, batch deletion, offline copies written to external storage and read back, and the sync
 * screen. Each test logs in as a fresh user in logIn() and seeds favourites over HTTP through
 * collect() or get() where it needs them. It then drives Collect_FileCollectActivity through the
 * row, dialog and menu helpers at the bottom. The tap, menu, batch and button helpers settle the
 * main looper after clicking, so the next assertion sees the updated screen.
 */
package io.dcloud.H5B79C397.collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Collect_Activity;
import io.dcloud.H5B79C397.activity.Collect_DataUpdateActivity;
import io.dcloud.H5B79C397.activity.Collect_FileCollectActivity;
import io.dcloud.H5B79C397.activity.Collect_LoseLine_DetailActivity;
import io.dcloud.H5B79C397.activity.Contract_DetailActivity;
import io.dcloud.H5B79C397.activity.Judge_FragmentManager;
import io.dcloud.H5B79C397.activity.Main_FragmentManagers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites: counts, folders, collecting from a detail screen, batch work, offline copies, sync (H1, I1-I9). */
public class CollectTest extends AppTest {
    /**
     * The prefix ends at "type=", so each request appends its action name (addFile or add-doc) and
     * the rest of its query.
     */
    private static final String SERVLET = "http://collect.example:11888/mobile_server/CollectionServlet?type=";
    /**
     * This is static so the count outlives the per-test instances JUnit creates, which keeps each
     * test's user, and so its stored favourites, apart from every other test's.
     */
    private static int users;
    private String user;

    /** A user of its own for each test, logged in as LoginActivity leaves the prefs (user double-encoded). */
    @Before
    public void logIn() throws Exception {
        // The first test to run gets 收藏者1, the next 收藏者2, and so on.
        user = "收藏者" + (++users);
        // commit() writes synchronously, so the login flag and user are in place before any
        // activity starts; the double encoding is the same one enc() applies for direct servlet
        // calls, so both name one user.
        StaticData.sp.edit().putBoolean("Login", true)
                .putString("user", URLEncoder.encode(URLEncoder.encode(user, "UTF-8"), "UTF-8")).commit();
    }

    @Test
    public void documentCollectedFromDetailShowsInItsFolderAndTheCounts() {
        Contract_DetailActivity detail = start(Contract_DetailActivity.class, new Intent().putExtra("id", 2001));
        ((CheckBox) detail.findViewById(R.id.detail_collect)).setChecked(true);
        // Checking the collect box starts the folder chooser rather than collecting at once.
        Intent asked = shadowOf(detail).getNextStartedActivity();
        // flag 2 marks the chooser opened from a detail screen, against the flag 1 that online()
        // sends.
        assertEquals(2, asked.getIntExtra("flag", 0));
        Collect_FileCollectActivity choose = start(Collect_FileCollectActivity.class, asked);
        assertEquals("收藏夹-合同范本", text(choose, R.id.Title));
        newFolder(choose, "租赁");
        // Enters the new folder, so the document is collected inside 租赁 rather than at the top
        // level.
        tap(choose, 0);
        choose.findViewById(R.id.txt_handle).performClick();
        settle();
        button(DialogInterface.BUTTON_NEGATIVE); // collect without an offline copy
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("房屋租赁合同"), rows(choose));
        choose.findViewById(R.id.txt_handle).performClick();
        settle();
        button(DialogInterface.BUTTON_NEGATIVE);
        // Collecting the same document into the same folder a second time is refused with the
        // duplicate warning.
        assertEquals("请勿重复收藏！", ShadowToast.getTextOfLatestToast());
        // the detail screen now knows the document is collected
        detail = start(Contract_DetailActivity.class, new Intent().putExtra("id", 2001));
        // Once the document is collected, its detail screen hides the collect box.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_collect).getVisibility());

        // the launcher's favourites tab
        Main_FragmentManagers main = start(Main_FragmentManagers.class, null);
        main.findViewById(R.id.f3).performClick();
        settle();
        assertEquals("我的收藏夹", text(main, R.id.Title));
        assertEquals("1", text(main, R.id.txt_count5));
        assertEquals("0", text(main, R.id.txt_count1));
        assertEquals("1", text(main, R.id.txt_count6));
        main.findViewById(R.id.layout5).performClick();
        // Tapping layout5 starts the folder list, and next() checks the class before it is started
        // here.
        Collect_FileCollectActivity folders = start(Collect_FileCollectActivity.class, next(main, Collect_FileCollectActivity.class));
        assertEquals(Arrays.asList("文件夹：租赁"), rows(folders));
        tap(folders, 0);
        assertEquals(Arrays.asList("房屋租赁合同"), rows(folders));
        tap(folders, 0);
        // The second tap opens the document itself, carrying its id 2001.
        assertEquals(2001, next(folders, Contract_DetailActivity.class).getIntExtra("id", -1));
        // back from the document, the folder is still the one shown
        newFolder(folders, "到期");
        // The new folder lands in 租赁, the folder still shown, and it lists ahead of the document.
        assertEquals(Arrays.asList("文件夹：到期", "房屋租赁合同"), rows(folders));
    }

    @Test
    public void foldersAreCreatedRenamedMovedSearchedAndLeft() {
        Collect_FileCollectActivity a = start(Collect_FileCollectActivity.class, online(0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_flag_noFile).getVisibility());
        // An empty name is accepted and becomes the default 新建文件夹.
        newFolder(a, "");
        newFolder(a, "宪法类");
        assertEquals(Arrays.asList("文件夹：新建文件夹", "文件夹：宪法类"), rows(a));

        menu(a, 0, "重命名");
        dialogText("民法类");
        assertEquals("重命名成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("文件夹：民法类", "文件夹：宪法类"), rows(a));
        menu(a, 0, "重命名");
        // A name of blanks only is refused, and the old name stays.
        dialogText("  ");
        assertEquals("请输入有效字符，修改失败！", ShadowToast.getTextOfLatestToast());

        // move 宪法类 into 民法类
        menu(a, 1, "移动");
        // Confirming the move dialog puts the screen into target-picking mode, which relabels
        // txt_handle.
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确认移动", text(a, R.id.txt_handle));
        // Row 0 is 民法类, the target; after the move it is the only folder left at the top level.
        tap(a, 0);
        a.findViewById(R.id.txt_handle).performClick();
        settle();
        assertEquals("移动成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("文件夹：民法类"), rows(a));
        // a folder can't go into what it holds
        menu(a, 0, "移动");
        button(DialogInterface.BUTTON_POSITIVE);
        // The two taps walk into 民法类 and then into 宪法类 inside it, so the chosen target is the
        // moved folder's own child.
        tap(a, 0);
        tap(a, 0);
        a.findViewById(R.id.txt_handle).performClick();
        settle();
        assertEquals("不能移动到自身或其子文件夹中！", ShadowToast.getTextOfLatestToast());

        // Each exit climbs one level, so two taps go from 宪法类 back to the top level.
        a.findViewById(R.id.txt_exit).performClick();
        settle();
        a.findViewById(R.id.txt_exit).performClick();
        settle();
        assertEquals(Arrays.asList("文件夹：民法类"), rows(a));
        // At the top level the exit label changes, and a further tap finishes the activity.
        assertEquals("退出收藏夹", text(a, R.id.txt_exit));
        ((EditText) a.findViewById(R.id.edt_search)).setText("宪法");
        a.findViewById(R.id.layout_search_img).performClick();
        settle();
        // The search reaches nested folders: 宪法类 is found though it sits inside 民法类.
        assertEquals(Arrays.asList("文件夹：宪法类"), rows(a));
        a.findViewById(R.id.txt_exit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void batchDeleteTwiceRemovesOnlyWhatWasChosenEachTime() throws Exception {
        for (int law : new int[] {1001, 1002, 1003}) {
            collect("flfg", law);
        }
        Collect_FileCollectActivity a = start(Collect_FileCollectActivity.class, online(0));
        List<String> all = rows(a);
        assertEquals(3, all.size());
        // Each round deletes only row 0, the first remaining document, so round 0 leaves rows 1
        // and 2 of the original list and round 1 leaves row 2.
        for (int round = 0; round < 2; round++) {
            batch(a, R.id.btn_delete);
            check(a, 0);
            // The confirm label counts the checked rows; reading (1) in both rounds shows the
            // first round's choice does not carry over.
            assertEquals("确认删除(1)", text(a, R.id.txt_creatNewFile));
            a.findViewById(R.id.txt_creatNewFile).performClick();
            button(DialogInterface.BUTTON_POSITIVE);
            assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
            assertEquals(all.subList(round + 1, 3), rows(a));
        }
        // nothing chosen
        batch(a, R.id.btn_delete);
        // Two clicks on the same box check and then uncheck it, leaving nothing chosen.
        check(a, 0);
        check(a, 0);
        a.findViewById(R.id.txt_creatNewFile).performClick();
        assertEquals("请选择要删除的文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineCopyOpensWithTheNetworkGone() throws Exception {
        // Marks external storage as mounted, since the offline pages are written under its root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        collect("flfg", 1001);
        collect("flfg", 1002);
        Collect_FileCollectActivity a = start(Collect_FileCollectActivity.class, online(0));
        // Takes row 0 offline on its own through its swipe menu, before the batch run handles the
        // rest.
        menu(a, 0, "离线");
        assertEquals("离线成功！", ShadowToast.getTextOfLatestToast());
        batch(a, R.id.btn_loseline);
        assertEquals(1, list(a).getAdapter().getCount()); // only what is not offline yet
        check(a, 0);
        a.findViewById(R.id.txt_creatNewFile).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("离线成功！", ShadowToast.getTextOfLatestToast());
        // Each saved page is named from the document's kind and id under the app's folder on
        // external storage.
        final File page = new File(Environment.getExternalStorageDirectory(), "io.dcloud.H5B79C397/html/flfg-link-detail1001.html");
        // The pages are written in the background, so the loop advances the looper until both
        // files have content.
        until(() -> page.length() > 0 && new File(page.getParentFile(), "flfg-link-detail1002.html").length() > 0);

        unreachable(() -> {
            a.findViewById(R.id.layout_loseline).performClick();
            // The offline list holds both documents: the one taken offline alone and the one from
            // the batch.
            assertEquals(Arrays.asList("中华人民共和国宪法", "中华人民共和国合同法"), rows(a));
            tap(a, 0);
            Collect_LoseLine_DetailActivity copy = start(Collect_LoseLine_DetailActivity.class,
                    next(a, Collect_LoseLine_DetailActivity.class));
            assertEquals("中华人民共和国宪法", text(copy, R.id.Title));
            assertEquals("file://" + page.getAbsolutePath(),
                    shadowOf((WebView) copy.findViewById(R.id.detail_webview)).getLastLoadedUrl());
        });
        assertTrue(read(new FileInputStream(page)).contains("<h1>中华人民共和国宪法</h1>"));
    }

    @Test
    public void syncBringsFoldersAndOfflineCopiesToTheDevice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The addFile reply is JSON; the regex replaces the whole reply with the digits after
        // "obj":{"id":, so folder holds the new folder's id as text.
        String folder = read(get(SERVLET + "addFile&kind=flpc&fileName=" + enc("判例") + "&fileType=1&parentId=0&user=" + enc(user)))
                .replaceAll(".*\"obj\":\\{\"id\":(\\d+).*", "$1");
        get(SERVLET + "add-doc&kind=flpc&detailId=101&fileType=0&parentId=" + folder + "&fileName=x&user=" + enc(user) + "&isLocal=true");
        // This judgement is collected at the top level with isLocal=false, so sync should leave it
        // out of the offline list.
        collect("flpc", 102);
        // the favourites as the judgement manager's "me" tab opens them
        Judge_FragmentManager judge = start(Judge_FragmentManager.class, null);
        judge.findViewById(R.id.f3).performClick();
        settle();
        judge.findViewById(R.id.myself_collect).performClick();
        Collect_Activity favourites = start(Collect_Activity.class, next(judge, Collect_Activity.class));
        assertEquals("1", text(favourites, R.id.txt_count7));
        assertEquals("49", text(favourites, R.id.txt_count8));
        favourites.findViewById(R.id.btn_dataUpdate).performClick();
        Collect_DataUpdateActivity sync = start(Collect_DataUpdateActivity.class, next(favourites, Collect_DataUpdateActivity.class));
        sync.findViewById(R.id.btn_start).performClick();
        // Sync runs in the background and writes its progress lines into R.id.layout; until()
        // advances the looper until the success line appears.
        until(() -> texts(sync.findViewById(R.id.layout)).contains("校验成功，同步完成！"));
        List<String> log = texts(sync.findViewById(R.id.layout));
        // log.toString() is the failure message, so a failing run shows the whole log.
        assertTrue(log.toString(), log.containsAll(Arrays.asList("连接成功，正在同步...", "文件夹：判例",
                "文件：北京某科技有限公司与王某买卖合同纠纷二审民事判决书", "数据完整性校验，请稍后...")));

        // online(1) opens the judgement kind, the same one the requests above used with kind=flpc.
        Collect_FileCollectActivity a = start(Collect_FileCollectActivity.class, online(1));
        a.findViewById(R.id.layout_loseline).performClick();
        // After sync, the offline top level holds only the folder made with addFile, not the
        // document collect() added.
        assertEquals(Arrays.asList("文件夹：判例"), rows(a));
        tap(a, 0);
        // Entering the folder shows the document added with isLocal=true.
        assertEquals(Arrays.asList("北京某科技有限公司与王某买卖合同纠纷二审民事判决书"), rows(a));

        unreachable(() -> {
            sync.findViewById(R.id.btn_start).performClick();
            // Inside unreachable(), a second sync ends with the connection-failure line instead.
            until(() -> texts(sync.findViewById(R.id.layout)).contains("连接失败！请重试..."));
        });
        favourites.findViewById(R.id.Back).performClick();
        assertTrue(favourites.isFinishing());
    }

    // --- helpers ---

    /** A kind's folders as CollectFragment opens them. */
    private static Intent online(int kind) {
        // flag 1 opens the folder list itself, while the detail screen's flag 2 opens it as a
        // chooser for collecting.
        return new Intent().putExtra("classfyid", kind).putExtra("flag", 1);
    }

    /** Collects a document for the test's user straight at the stand-in. */
    private void collect(String kind, int id) throws Exception {
        get(SERVLET + "add-doc&kind=" + kind + "&detailId=" + id + "&fileType=0&parentId=0&fileName=x&user=" + enc(user)
                + "&isLocal=false");
    }

    /**
     * Encodes twice to match the form logIn() stores in the prefs.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(URLEncoder.encode(s, "UTF-8"), "UTF-8");
    }

    /**
     * The stream is opened at once, and read() is the helper that closes it.
     */
    private static InputStream get(String url) throws Exception {
        return new URL(url).openStream();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // InputStream.read returns -1 at the end, which stops the loop; with a 4096-byte buffer it
        // does not return 0.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoding once after all bytes are in keeps multi-byte UTF-8 characters whole when they
        // straddle two reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Intent next(Activity from, Class<?> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // If nothing was started, getNextStartedActivity returns null and the test fails here;
        // otherwise the component must name cls.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView list(Collect_FileCollectActivity a) {
        return a.mPullToRefreshListView.mSwipeMenuListView;
    }

    /**
     * Builds the row afresh from the adapter, so it reflects the adapter's current data even
     * before layout.
     */
    private static View row(Collect_FileCollectActivity a, int position) {
        ListView l = list(a);
        return l.getAdapter().getView(position, null, l);
    }

    /** The first line of every row, a document's title where the row shows it second. */
    private static List<String> rows(Collect_FileCollectActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
            View r = row(a, i);
            TextView first = (TextView) r.findViewById(R.id.txt_filename);
            out.add((first.getVisibility() == View.VISIBLE ? first : (TextView) r.findViewById(R.id.txt_second)).getText().toString());
        }
        return out;
    }

    private static void tap(Collect_FileCollectActivity a, int position) {
        // Passes the position as the row id too.
        list(a).performItemClick(row(a, position), position, position);
        settle();
    }

    /**
     * Each click toggles the row's box, so two calls leave it as it was.
     */
    private static void check(Collect_FileCollectActivity a, int position) {
        ((CheckBox) row(a, position).findViewById(R.id.ckb_click)).performClick();
    }

    /** Taps the row's swipe-menu item with that title. */
    private static void menu(Collect_FileCollectActivity a, int position, String item) {
        // find() returns null when no TextView in the row carries the title, and the click then
        // throws.
        View found = find(row(a, position), item);
        found.performClick();
        settle();
    }

    /**
     * Searches depth first, children in order, and returns the first TextView whose text equals
     * text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** 批量操作, then a button of its menu. */
    private static void batch(Collect_FileCollectActivity a, int button) {
        // The button id picks the operation in the batch dialog; settling lets the list redraw
        // before rows are checked.
        a.findViewById(R.id.txt_handle).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        settle();
    }

    private static void newFolder(Collect_FileCollectActivity a, String name) {
        // Opens the name dialog, which dialogText fills and confirms.
        a.findViewById(R.id.txt_creatNewFile).performClick();
        dialogText(name);
    }

    /** Types into the latest dialog's text field and confirms. */
    private static void dialogText(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Takes the first EditText found depth first in the dialog's decor view.
        editText(d.getWindow().getDecorView()).setText(text);
        button(DialogInterface.BUTTON_POSITIVE);
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * The latest dialog must be a support-library AlertDialog, or the cast fails; which is one of
     * the DialogInterface.BUTTON_ constants.
     */
    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }

    /** Runs the main looper, its clock moving on, until cond holds (10 s at most). */
    private static void until(Callable<Boolean> cond) {
        waitFor(() -> {
            // Each poll moves the looper's clock on 200 ms and runs whatever falls due, so posted
            // and delayed work can land before cond is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return cond.call();
        });
    }
}
