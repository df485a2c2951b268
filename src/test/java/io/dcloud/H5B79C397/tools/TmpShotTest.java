package io.dcloud.H5B79C397.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest extends ToolTest {
    static void shot(Activity a, String n) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/b-tools/shot-" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void shots() throws Exception {
        LawToolActivity h = home(); shot(h, "home");
        LawTool_InterestActivity c = open(h, R.id.tool_b, LawTool_InterestActivity.class);
        type(c, R.id.edt_principal, "100000"); type(c, R.id.edt_rate, "3.6"); type(c, R.id.edt_days, "30");
        c.findViewById(R.id.btn_calculate).performClick(); settle(); shot(c, "interest");
        LawTool_InformationActivity i = open(h, R.id.tool_g, LawTool_InformationActivity.class); i.findViewById(R.id.tool_lawer).performClick(); settle(); shot(i, "info");
        LawTool_Information_DetailActivity d = start(LawTool_Information_DetailActivity.class, new Intent().putExtra("flag", 5).putExtra("id", 501)); shot(d, "detail");
        LawTool_Patent_SumSearchActivity f = start(LawTool_Patent_SumSearchActivity.class, new Intent().putExtra("key", 3));
        f.findViewById(R.id.home_search_chance).performClick(); settle(); tapRow((android.widget.ListView) f.findViewById(R.id.lv_left), 6); settle(); shot(f, "patentsum");
        LawTool_Patent_SearchActivity s = start(LawTool_Patent_SearchActivity.class, new Intent().putExtra("data", bundle())); shot(s, "tm");
        LawTool_StaffActivity st = open(h, R.id.tool_l, LawTool_StaffActivity.class); shot(st, "staff");
    }
    static android.os.Bundle bundle() { android.os.Bundle b = new android.os.Bundle(); b.putInt("flag", 2); b.putString("k1Id", "45"); b.putString("title", "第45类"); return b; }
}
