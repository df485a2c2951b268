package io.dcloud.H5B79C397.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H5B79C397.AppTest;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.ForgetPasswordActivity;
import io.dcloud.H5B79C397.activity.LoginActivity;
import io.dcloud.H5B79C397.activity.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity.Myself_ManagerActivity;
import io.dcloud.H5B79C397.activity.Myself_UpdateActivity;
import io.dcloud.H5B79C397.activity.RegisterActivity;
import io.dcloud.H5B79C397.fragment.CollectFragment;
import io.dcloud.H5B79C397.util.ExtUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, forgot password, edit the profile and log out, against the stand-in. */
public class AccountTest extends AppTest {
    private static int count;

    @Before
    public void loggedOut() {
        StaticData.sp.edit().clear().commit();
    }

    static String unique() {
        return String.format("%08d", (System.nanoTime() / 1000 + ++count) % 100000000);
    }

    static void type(Activity a, int row, String text) {
        ((EditText) a.findViewById(row).findViewById(R.id.value)).setText(text);
    }

    /** Registers through the register screen; returns after the screen closed. */
    static void register(String user, String phone) {
        RegisterActivity r = start(RegisterActivity.class, null);
        type(r, R.id.layout_username, user);
        type(r, R.id.layout_password, "secret1");
        type(r, R.id.layout_ok, "secret1");
        type(r, R.id.layout_phone, phone);
        type(r, R.id.layout_name, "张三");
        type(r, R.id.layout_email, "a+b@law.example");
        type(r, R.id.layout_complay, "100%律所");
        r.findViewById(R.id.btn_register).performClick();
        waitFor(r::isFinishing);
    }

    static LoginActivity logIn(String user, String password) {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.layout_username, user);
        type(a, R.id.layout_password, password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    static boolean shown(Main_FragmentManagers main, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registeredUserLogsInAndPrefsAreStored() throws Exception {
        String user = "律师" + unique(), phone = "139" + unique();
        register(user, phone);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("a+b@law.example", StaticData.sp.getString("email", ""));
        assertEquals("100%律所", StaticData.sp.getString("unit", ""));

        // Logged out, the favourites tab asks for a log-in; its result 3 shows the favourites.
        StaticData.sp.edit().clear().commit();
        Main_FragmentManagers main = start(Main_FragmentManagers.class, null);
        main.findViewById(R.id.f3).performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity a = start(LoginActivity.class, asked);
        type(a, R.id.layout_username, user);
        type(a, R.id.layout_password, "secret1");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertEquals(3, shadowOf(a).getResultCode());
        shadowOf(main).receiveResult(asked, shadowOf(a).getResultCode(), null);
        settle();
        assertTrue(shown(main, CollectFragment.class));
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(StaticData.sp.getBoolean("Login", false));
        assertEquals(ExtUtils.toURLEncoder(user), StaticData.sp.getString("user", ""));
        assertEquals(user, ExtUtils.toURLDecoder(StaticData.sp.getString("user", "")));
        assertEquals("张三", StaticData.sp.getString("name", ""));
        assertEquals(phone, StaticData.sp.getString("phone", ""));
        assertEquals("a+b@law.example", StaticData.sp.getString("email", ""));
        assertEquals("100%律所", StaticData.sp.getString("unit", ""));
        assertEquals("secret1", StaticData.sp.getString("password", ""));
    }

    @Test
    public void loginChecksFieldsAndRejectsAWrongPassword() {
        LoginActivity a = logIn("", "x");
        assertEquals("用户名不允许为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.layout_username, "demo");
        type(a, R.id.layout_password, " ");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不允许为空", ShadowToast.getTextOfLatestToast());

        type(a, R.id.layout_password, "wrong1");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(StaticData.sp.getBoolean("Login", false));

        // Back without logging in: result 2, so the main screen shows the home tab again.
        a.findViewById(R.id.Back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(2, shadowOf(a).getResultCode());
    }

    @Test
    public void forgotPasswordChecksThePhone() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.txt_forget).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());

        ForgetPasswordActivity a = start(ForgetPasswordActivity.class, next);
        EditText mobile = (EditText) a.findViewById(R.id.edt_mobile);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("手机号不允许为空", ShadowToast.getTextOfLatestToast());
        mobile.setText("12345678901");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());

        mobile.setText("13800138000");
        a.findViewById(R.id.btn_submit).performClick();
        TextView notice = (TextView) a.findViewById(R.id.txt_notic);
        waitFor(() -> notice.getText().toString().contains("138****8000"));
    }

    @Test
    public void registerChecksPhoneAndDuplicates() {
        RegisterActivity r = start(RegisterActivity.class, null);
        type(r, R.id.layout_username, "demo");
        type(r, R.id.layout_password, "secret1");
        type(r, R.id.layout_ok, "secret1");
        r.findViewById(R.id.btn_register).performClick();
        assertEquals("手机号不允许为空", ShadowToast.getTextOfLatestToast());
        type(r, R.id.layout_phone, "12012345678");
        r.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());

        type(r, R.id.layout_phone, "139" + unique());
        r.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
        assertFalse(StaticData.sp.getBoolean("Login", false));
    }

    @Test
    public void profileIsEditedThenTheUserLogsOut() {
        String user = "user" + unique();
        register(user, "139" + unique());
        Myself_ManagerActivity manager = start(Myself_ManagerActivity.class, null);
        assertTrue(texts(manager.getWindow().getDecorView()).contains("张三"));
        manager.findViewById(R.id.layout_update).performClick();
        Intent next = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(Myself_UpdateActivity.class.getName(), next.getComponent().getClassName());

        Myself_UpdateActivity update = start(Myself_UpdateActivity.class, next);
        assertEquals(user, ((TextView) update.findViewById(R.id.txt_username)).getText().toString());
        ((EditText) update.findViewById(R.id.edt_name)).setText("李四");
        // A 166 number is accepted at registration, so editing accepts it too.
        String phone = "166" + unique();
        ((EditText) update.findViewById(R.id.edt_phone)).setText(phone);
        update.findViewById(R.id.btn_update).performClick();
        waitFor(update::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(update).getResultCode());
        assertEquals("李四", StaticData.sp.getString("name", ""));
        shadowOf(manager).receiveResult(next, 1, null);
        assertTrue(manager.isFinishing());

        // The stand-in kept the change: a new log-in reads it back.
        StaticData.sp.edit().clear().commit();
        waitFor(logIn(user, "secret1")::isFinishing);
        assertEquals("李四", StaticData.sp.getString("name", ""));
        assertEquals(phone, StaticData.sp.getString("phone", ""));

        manager = start(Myself_ManagerActivity.class, null);
        manager.findViewById(R.id.btn_exit).performClick();
        assertTrue(manager.isFinishing());
        assertFalse(StaticData.sp.getBoolean("Login", false));
        assertFalse(StaticData.sp.contains("user"));
    }
}
