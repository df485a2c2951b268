package io.dcloud.H5B79C397.laws;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Laws_Library_FragmentManagers;
import io.dcloud.H5B79C397.activity.Laws_SumSearchActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest extends LawsTest {
    static void shot(Activity a, String n) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream os = new FileOutputStream("/tmp/laws-shot-" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, os); }
    }
    @Test
    public void shots() throws Exception {
        Laws_Library_FragmentManagers a = library();
        shot(a, "home");
        a.findViewById(R.id.f2).performClick(); settle();
        shot(a, "classify");
        a.findViewById(R.id.f3).performClick(); settle();
        shot(a, "hot");
        a.findViewById(R.id.f4).performClick(); settle();
        shot(a, "mine");
        Laws_SumSearchActivity s = start(Laws_SumSearchActivity.class, null);
        s.findViewById(R.id.txt_chance).performClick(); settle();
        shot(s, "sumsearch");
    }
}
