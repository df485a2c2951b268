package io.dcloud.H5B79C397;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start: launches a launcher activity as the launcher intent would, prints the texts its
 * screen shows and saves a screenshot under target/ (README: "Start").
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void law() throws Exception {
        show("io.dcloud.H5B79C397.activity.Main_FragmentManagers", "start-law");
    }

    @Test
    public void book() throws Exception {
        show("io.dcloud.H5B79C397.activity_book.Main_FragmentManagers", "start-book");
    }

    private static void show(String launcher, String name) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String cls = null;
        for (ResolveInfo r : found) if (r.activityInfo.name.equals(launcher)) cls = r.activityInfo.name;
        assertTrue("not a launcher: " + launcher, cls != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
        Activity a = start(c, new Intent(main).setClassName(RuntimeEnvironment.getApplication(), cls)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        View root = a.getWindow().getDecorView();
        List<String> shown = texts(root);
        System.out.println("== " + launcher + " shows:");
        for (String t : shown) System.out.println("  " + t);
        assertFalse(shown.isEmpty());
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File out = new File(System.getProperty("screenshot.dir", "target"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }
}
