/*
 * Drives the exam-outline screen in Robolectric, entering it the way the home screen does. One
 * test checks the three tab lists, paging on the change list and switching the year from a popup.
 * The other opens an item's page and collects it, then takes it back. Two stores carry state from
 * one test to the next: StaticData.sp holds the chosen year under "releaseTime", and
 * KnowledgeEndpoints.COLLECTED holds collected items, so clean empties both first. Navigation and
 * view reading come from the ConceptTest and AppTest helpers (fromHome, rows, click, menu, start,
 * settle).
 */
package io.dcloud.H5B79C397.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExamOutlineDetailsActivity;
import io.dcloud.H5B79C397.activity_book.ExamOutline_FragmentManagers;
import server.KnowledgeEndpoints;

import static io.dcloud.H5B79C397.knowledge.ConceptTest.click;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.fromHome;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.menu;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.row;
import static io.dcloud.H5B79C397.knowledge.ConceptTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam outline: its three tabs, the year choice, paging, an item's page and collecting it. */
public class OutlineTest extends AppTest {

    /**
     * Runs before each test; without it a year stored by one test would change which lists the
     * next expects, and an item collected earlier would open the menu as already collected.
     */
    @Before
    public void clean() {
        StaticData.sp.edit().clear().commit();
        KnowledgeEndpoints.COLLECTED.clear();
    }

    /**
     * Checks the intent's target class before starting it, so a wrong route fails here rather than
     * as a puzzling list mismatch later.
     */
    static ExamOutline_FragmentManagers outline() {
        Intent intent = fromHome(0, 1);
        assertEquals(ExamOutline_FragmentManagers.class.getName(), intent.getComponent().getClassName());
        return start(ExamOutline_FragmentManagers.class, intent);
    }

    /**
     * Keeps only the first text of each row, which these tests treat as the row's title; rows
     * gives one list of strings per row.
     */
    static List<String> titles(Activity a, int list) {
        List<String> out = new ArrayList<>();
        for (List<String> r : rows(a, list)) {
            out.add(r.get(0));
        }
        return out;
    }

    static void tab(Activity a, int tab) {
        // Settling after the click lets the newly shown tab finish loading its list before the
        // test reads it.
        a.findViewById(tab).performClick();
        settle();
    }

    @Test
    public void eachTabListsItsItemsOfTheChosenYear() {
        ExamOutline_FragmentManagers a = outline();
        // With no "releaseTime" stored, the lists show the 2018 data.
        assertEquals(Arrays.asList("2018年法考大纲解读：法理学", "2018年法考大纲解读：宪法"), titles(a, R.id.Unscramble_list));
        tab(a, R.id.f2);
        // The first page holds 10 rows, and pulling up appends the next page, so indexes 10 and 11
        // are the two rows that page added.
        assertEquals(10, titles(a, R.id.listview).size());
        pull(a.getWindow().getDecorView(), true);
        List<String> changes = titles(a, R.id.listview);
        assertEquals(Arrays.asList("2018年增减变化第11条", "2018年增减变化第12条"), changes.subList(10, changes.size()));
        tab(a, R.id.f3);
        assertEquals(Collections.singletonList("2018年考试科目：客观题卷一"), titles(a, R.id.ExamSubject_list));

        a.findViewById(R.id.select_time).performClick();
        // The year choices live in a popup window rather than the activity, so they are reached
        // through the application's latest popup.
        ListView years = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        assertEquals("2019", texts(years.getAdapter().getView(0, null, years)).get(0));
        years.performItemClick(years.getAdapter().getView(0, null, years), 0, 0);
        settle();
        // The chosen year is written to prefs and the open tab reloads; the tab switches after it
        // show the other tabs read the same stored year.
        assertEquals("2019", StaticData.sp.getString("releaseTime", ""));
        assertEquals(Collections.singletonList("2019年考试科目：客观题卷二"), titles(a, R.id.ExamSubject_list));
        tab(a, R.id.f1);
        assertEquals(Collections.singletonList("2019年法考大纲解读：民法"), titles(a, R.id.Unscramble_list));
        tab(a, R.id.f2);
        assertEquals(Collections.singletonList("2019年增减变化：删除旧司法解释"), titles(a, R.id.listview));
    }

    @Test
    public void anItemOpensItsPageWhereItIsCollected() {
        ExamOutline_FragmentManagers a = outline();
        tab(a, R.id.f3);
        Intent intent = click(a, row(a, R.id.ExamSubject_list, 0));
        assertEquals(ExamOutlineDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ExamOutlineDetailsActivity page = start(ExamOutlineDetailsActivity.class, intent);
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2018年考试科目：客观题卷一", "2018-06-03", "浏览180次",
                "卷一包括习近平法治思想、法理学、宪法、中国法律史、国际法、司法制度和法律职业道德。")));

        // The collect request completes off the main thread, so the test polls for the success
        // toast before checking the endpoint's record.
        menu(page, R.id.select_set).findViewById(R.id.popup_layout_collect).performClick();
        waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(KnowledgeEndpoints.collected("4444", 4));
        // A second menu on the same page starts from the stored state and takes the item back.
        View again = menu(page, R.id.select_set);
        assertEquals("已收藏", texts(again.findViewById(R.id.popup_layout_collect)).get(0));
        again.findViewById(R.id.popup_layout_collect).performClick();
        waitFor(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(KnowledgeEndpoints.collected("4444", 4));
    }
}
