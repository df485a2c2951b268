package io.dcloud.H5B79C397.rest;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import io.dcloud.H5B79C397.AppTest;

public class ProbeTest extends AppTest {
    @SuppressWarnings("unchecked")
    void probe(String name, Intent i) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("io.dcloud.H5B79C397." + name);
            Activity a = start(c, i);
            System.out.println("PROBE OK " + name + " " + texts(a.getWindow().getDecorView()));
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + name + " " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("   at " + st[k]);
            Throwable c = t.getCause();
            while (c != null) { System.out.println("  cause " + c); StackTraceElement[] s2 = c.getStackTrace(); for (int k = 0; k < Math.min(8, s2.length); k++) System.out.println("   at " + s2[k]); c = c.getCause(); }
        }
    }

    @Test
    public void probeAll() {
        String[] names = {"testActivity.FourTest", "testActivity.DayNightActivity", "testActivity.NotificationActivity",
                "testActivity.ViewPager_FragmentActivity", "exam_module.DayActivity", "exam_module.ListActivity",
                "wxapi.WXEntryActivity", "activity_book.SimulationActivity", "activity_book.Simulation_AllAnalysisActivity",
                "activity_book.EveryDayExamActivity", "activity_book.EveryDayExam_AnswerSheetActivity",
                "activity_book.EveryDayExam_ResultActivity", "activity_book.EveryDayExam_AllAnalysisActivity",
                "activity_book.ConceptLawExam_RealExamActivity", "activity_book.Answer_SheetActivity",
                "activity.MySelfActivity", "activity.LawTool_City_SearchDetailActivity", "activity_book.ExamCircleDetailActivity"};
        for (String n : names) probe(n, null);
        probe("activity_book.Simulation_RealExaminationActivity", new Intent().putExtra("id", 1));
        probe("activity.Myself_Help_ContentActivity", new Intent().putExtra("title", "法律法规查询"));
        probe("activity.Myself_Help_ContentActivity", new Intent().putExtra("title", "合同行业查询"));
        probe("testActivity.LoadBigPic", new Intent().putExtra("picUrl", "/nonexistent.jpg"));
        probe("activity_book.ShowImagesActivity", new Intent().putStringArrayListExtra("url", new ArrayList<>(Arrays.asList("http://192.168.0.112:8082/mobile_law/upload/a.png"))));
    }
}
