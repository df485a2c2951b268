/*
 * Tests the book's concept screens: a volume's sections and the volume dropdown, a section's
 * chapters, a concept's page, the exercise it starts, and collecting a concept. Before each test,
 * shared preferences and the endpoint's collected set are cleared, so collections and settings do
 * not carry between tests. The helpers turn a click into the intent it started and read the rows
 * of pull-to-refresh lists, skipping header views, so row indexes match what the user sees.
 */
package io.dcloud.H5B79C397.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ConceptLawDetialActivity;
import io.dcloud.H5B79C397.activity_book.ConceptLawExamActivity;
import io.dcloud.H5B79C397.activity_book.ConceptLawExam_SecondLevelActivity;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity_book.MySelf_Concept_ListActivity;
import io.dcloud.H5B79C397.bean.QuestionBean;
import server.KnowledgeEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Concepts: a volume's sections, a section's chapters and concepts, a concept's page, exercising and collecting it. */
public class ConceptTest extends AppTest {

    @Before
    public void clean() {
        // `commit()` writes synchronously, so the preferences are empty before the test body
        // starts.
        StaticData.sp.edit().clear().commit();
        KnowledgeEndpoints.COLLECTED.clear();
    }

    /** The intent that a view of the book's home (a tile, or row i of its list when tile is 0) starts. */
    static Intent fromHome(int tile, int row) {
        // The book's home is started with a MAIN/LAUNCHER intent naming itself, as a launcher
        // would start it.
        Main_FragmentManagers home = start(Main_FragmentManagers.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClassName(RuntimeEnvironment.getApplication(), Main_FragmentManagers.class.getName()));
        ListView rows = (ListView) home.findViewById(R.id.home_listView);
        // A non-zero tile id is clicked and `row` is ignored; only tile 0 clicks row `row` of the
        // home list.
        return click(home, tile != 0 ? home.findViewById(tile) : rows.getAdapter().getView(row, null, rows));
    }

    /** Clicks v and returns the intent of the screen it started. */
    static Intent click(Activity a, View v) {
        v.performClick();
        // Returns null when the click started no screen.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Row i of a pull-to-refresh list as the user sees it. */
    static View row(Activity a, int list, int i) {
        ListView l = ((PullToRefreshListView) a.findViewById(list)).getRefreshableView();
        // Adding `getHeaderViewsCount()` makes `i` count from the first data row. Without it,
        // index 0 would be the refresh header.
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
    }

    /** The texts of each row of a pull-to-refresh list. */
    static List<List<String>> rows(Activity a, int list) {
        ListAdapter adapter = ((PullToRefreshListView) a.findViewById(list)).getRefreshableView().getAdapter();
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(texts(row(a, list, i)));
        }
        return out;
    }

    /** The content of the reading menu opened by the button. */
    static View menu(Activity a, int button) {
        a.findViewById(button).performClick();
        // The popup is found through the application's shadow as the most recent one shown, then
        // asserted visible before its content is returned.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void aVolumesSectionsAreListedAndTheDropdownSwitchesVolume() {
        Intent intent = fromHome(R.id.layout_concept, 0);
        assertEquals(ConceptLawExamActivity.class.getName(), intent.getComponent().getClassName());
        ConceptLawExamActivity a = start(ConceptLawExamActivity.class, intent);
        assertEquals(Arrays.asList(Arrays.asList("法理学", "1280人学习"), Arrays.asList("宪法", "960人学习"),
                Arrays.asList("中国法律史", "420人学习")), rows(a, R.id.listview));

        a.findViewById(R.id.txt_title).performClick();
        ListView volumes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sp_listview);
        // Position 1 in the dropdown picks the second volume. After `settle`, the title and the
        // section rows reload for that volume.
        volumes.performItemClick(volumes.getAdapter().getView(1, null, volumes), 1, 1);
        settle();
        assertEquals("卷二", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(Arrays.asList(Arrays.asList("刑法", "1520人学习"), Arrays.asList("刑事诉讼法", "880人学习")), rows(a, R.id.listview));
    }

    @Test
    public void aSectionsChaptersOpenAConceptThatIsExercisedWithItsQuestions() {
        ConceptLawExamActivity sections = start(ConceptLawExamActivity.class, fromHome(R.id.layout_concept, 0));
        Intent intent = click(sections, row(sections, R.id.listview, 1));
        // The second section row carries id 2 into the chapter screen.
        assertEquals(2, intent.getIntExtra("id", 0));
        ConceptLawExam_SecondLevelActivity chapters = start(ConceptLawExam_SecondLevelActivity.class, intent);
        // The first three texts of the whole window are the screen heading, the section name and
        // its learner count.
        assertEquals(Arrays.asList("法考概念", "宪法", "960人学习"), texts(chapters.getWindow().getDecorView()).subList(0, 3));
        ExpandableListView list = (ExpandableListView) chapters.findViewById(R.id.explist_second);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("宪法基本理论", texts(list.getExpandableListAdapter().getGroupView(0, false, null, list)).get(0));
        // Child 0 of group 0 is the single concept under the first chapter, and clicking it opens
        // that concept's page.
        View concept = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals(Arrays.asList("宪法的概念"), texts(concept));

        intent = click(chapters, concept);
        assertEquals(ConceptLawDetialActivity.class.getName(), intent.getComponent().getClassName());
        ConceptLawDetialActivity page = start(ConceptLawDetialActivity.class, intent);
        assertTrue(texts(page.getWindow().getDecorView()).contains("宪法的概念"));
        // The page loads HTML through `loadDataWithBaseURL`, so the shown body is read from the
        // data string rather than from a URL.
        String shown = shadowOf((WebView) page.findViewById(R.id.detail_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("宪法是国家的根本法"));

        intent = click(page, page.findViewById(R.id.concept_exam_layout));
        assertEquals(ExaminationActivity.class.getName(), intent.getComponent().getClassName());
        // The exercise is started with mode value 8 and the question ids as a comma list. The exam
        // then fills its static `questionlist` in that order: 6, then 10.
        assertEquals(8, intent.getIntExtra("IsExam", 0));
        assertEquals("6,10", intent.getStringExtra("ids"));
        ExaminationActivity exam = start(ExaminationActivity.class, intent);
        List<String> ids = new ArrayList<>();
        for (QuestionBean q : ExaminationActivity.questionlist) {
            ids.add(q.getQuestionId());
        }
        assertEquals(Arrays.asList("6", "10"), ids);
        exam.finish();

        // a section with no chapters closes its loading dialog
        start(ConceptLawExam_SecondLevelActivity.class, new Intent().putExtra("id", 99999));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aConceptIsCollectedUnderItsOwnId() {
        // The concept page is started directly with id 4, and collecting it goes through the
        // reading menu's collect entry.
        ConceptLawDetialActivity page = start(ConceptLawDetialActivity.class, new Intent().putExtra("id", 4));
        menu(page, R.id.concept_menu).findViewById(R.id.popup_layout_collect).performClick();
        settle();
        MySelf_Concept_ListActivity mine = start(MySelf_Concept_ListActivity.class, null);
        ListView lv = ((PullToRefreshSwipeMenuListView) mine.findViewById(R.id.listview)).mSwipeMenuListView;
        // The collected entry shows the section name and the chapter name of concept 4.
        assertEquals(Arrays.asList("宪法", "宪法基本理论"), texts(lv.getAdapter().getView(0, null, lv)));
    }
}
