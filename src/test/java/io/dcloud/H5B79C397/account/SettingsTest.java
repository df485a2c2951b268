/*
 * Checks the settings screen and the help screens. The first test clicks the settings rows in
 * order and reads each choice back from the shared preferences. It then clicks the update row
 * twice: once with ShellEndpoints.updateVersion unset and once with it set to a higher version.
 * The second test walks the help list to two content pages. An @After clears updateVersion and
 * sets the theme back to day, because both are static and would otherwise carry into later tests.
 */
package io.dcloud.H5B79C397.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Myself_HelpActivity;
import io.dcloud.H5B79C397.activity.Myself_Help_ContentActivity;
import io.dcloud.H5B79C397.activity.Myself_SetActivity;
import io.dcloud.H5B79C397.util.ThemeManager;

import server.ShellEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (font size, night mode, read memory, update check) and the help pages. */
public class SettingsTest extends AppTest {

    @After
    public void reset() {
        ShellEndpoints.updateVersion = null;
        ThemeManager.setThemeMode(ThemeManager.ThemeMode.DAY);
    }

    @Test
    public void settingsAreStoredAndTheUpdateIsChecked() {
        StaticData.sp.edit().clear().commit();
        Myself_SetActivity a = start(Myself_SetActivity.class, null);
        // The edtion view shows the version name 1.0.0.
        assertEquals("1.0.0", ((TextView) a.findViewById(R.id.edtion)).getText().toString());

        a.findViewById(R.id.big).performClick();
        // The big font row stores 3 under fontSize.
        assertEquals(3, StaticData.sp.getInt("fontSize", 0));
        a.findViewById(R.id.layout_dayOrnight).performClick();
        // The day/night row toggles. The first click stores theme 2, and textColor then resolves
        // to another resource; the second click stores 1 again.
        assertEquals(2, StaticData.sp.getInt("theme", 0));
        assertNotEquals(R.color.textColor, ThemeManager.getCurrentThemeRes(a, R.color.textColor));
        a.findViewById(R.id.layout_dayOrnight).performClick();
        assertEquals(1, StaticData.sp.getInt("theme", 0));
        a.findViewById(R.id.layout_readMemory).performClick();
        // The read memory row stores 2 under memory.
        assertEquals(2, StaticData.sp.getInt("memory", 0));

        a.findViewById(R.id.layout_update).performClick();
        // With updateVersion unset, the check ends in the toast that no new version was found.
        waitFor(() -> "未检测到新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With 9.9.9 set as the newer version, the same click opens a dialog whose txt_content
        // holds the update notes.
        ShellEndpoints.updateVersion = "9.9.9";
        a.findViewById(R.id.layout_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，优化使用体验", ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
    }

    @Test
    public void helpListOpensItsPage() {
        Myself_HelpActivity a = start(Myself_HelpActivity.class, null);
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The help list has 14 topics.
        assertEquals(14, list.getAdapter().getCount());
        // Position 0 and id 0 are clicked with no view passed. The started intent must carry that
        // row's title.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Myself_Help_ContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("法律法规查询", next.getStringExtra("title"));

        // The content page is started with the intent the list produced, so it shows that title
        // and its own body text.
        Myself_Help_ContentActivity page = start(Myself_Help_ContentActivity.class, next);
        assertTrue(texts(page.getWindow().getDecorView()).contains("法律法规查询"));
        assertTrue(((TextView) page.findViewById(R.id.text1_1)).getText().toString().contains("法规库"));
        list.performItemClick(null, 1, 1);
        // Position 1 opens the second topic, whose title lands in the Title view.
        Myself_Help_ContentActivity other = start(Myself_Help_ContentActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("法规分类查询", ((TextView) other.findViewById(R.id.Title)).getText().toString());
        other.findViewById(R.id.Back).performClick();
        assertTrue(other.isFinishing());
    }
}
