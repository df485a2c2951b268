/*
 * Runs the app's main screen: a four-tab bottom bar that swaps fragments inside R.id.mytop or
 * opens other activities, plus three server calls made once at startup. onCreate must call
 * initView before getVersion, because initView reads the installed versionName into VERSION_CODE
 * and the version check compares against it. Each fragment is created on its first selection and
 * kept after that; getSelect hides every existing fragment and shows or adds one in a single
 * transaction. A broadcast with action START_SKIP jumps to tab 3. Pressing back twice within 2
 * seconds starts FinishActivity in a cleared task.
 */
package io.dcloud.H5B79C397.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.FinishActivity;
import io.dcloud.H5B79C397.fragment.CollectFragment;
import io.dcloud.H5B79C397.fragment.HomeFragment;
import io.dcloud.H5B79C397.fragment.MyselfFragment;
import io.dcloud.H5B79C397.pojo.BaseData;
import io.dcloud.H5B79C397.util.ApkDownloadUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Main_FragmentManagers extends FragmentActivity implements OnClickListener {

    /**
     * Clickable containers of the four tabs; onClick maps their ids to tab numbers 1 to 4.
     */
    private View f1, f2, f3, f4;
    /**
     * Last tab number passed to getSelect, set even when that tab opens another activity instead
     * of a fragment.
     */
    private int State = 1;

    /**
     * Created on the first selection of their tab and reused afterwards, so each holds its state
     * while hidden; null until then.
     */
    private HomeFragment homeFragment;
    private CollectFragment collectFragment;
    private MyselfFragment informationFragment;
    private FragmentManager manager;

    private ImageView img1, img2, img3, img4;
    private TextView t1, t2, t3, t4;
    /**
     * Installed versionName, filled by initView; it stays null if the package lookup fails.
     */
    private String VERSION_CODE;
    private DoSkip doSkip;
    /**
     * Broadcast action that DoSkip listens for; onCreate registers it and onDestroy unregisters
     * it.
     */
    private String SKIP = "START_SKIP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_manager);

        // Must be set before getSelect(1), which begins a transaction on it.
        manager = getSupportFragmentManager();
        initView();
        getSelect(1);

        //版本更新
        getVersion(VERSION_CODE);

        //注册广播
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(SKIP);
        doSkip = new DoSkip();
        registerReceiver(doSkip, mFilter);

        //校验用户
        getUserId_2();
        getNoticMsg();
    }

    /**
     * 获取新消息通知
     */
    private void getNoticMsg() {
        // The "newmsg" preference decides when the message shows: while it is 0 the message
        // appears on every launch; once the user taps cancel it becomes 1, and after that the
        // message appears only when the server text contains "show".
        RequestManager.requestData(2, 0, "http://server.example:11888/mobile_server/new-msg.jsp", BaseData.class, null, "new_msg",
                new Response.Listener<BaseData>() {
                    @Override
                    public void onResponse(BaseData response) {
                        if (response != null) {
                            int newmsg = StaticData.sp.getInt("newmsg", 0);

                            // Cancel has never been tapped, so the message is shown without
                            // checking for the "show" marker.
                            if(newmsg == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Main_FragmentManagers.this);
                                // create() runs before the builder's setView, so the visible
                                // content comes from the window's setContentView below instead.
                                final AlertDialog adr = builder.create();
                                builder.setView(View.inflate(
                                        Main_FragmentManagers.this,
                                        R.layout.layout_apk_new_msg, null));
                                adr.show();
                                Window wd = adr.getWindow();
                                // Called after show(), so the dialog's own content setup, which
                                // runs when it is first shown, does not replace this layout.
                                wd.setContentView(R.layout.layout_apk_new_msg);

                                TextView txt_content = (TextView) wd.findViewById(R.id.txt_content);
                                Button cancel = (Button) wd.findViewById(R.id.cancel);
                                Button ok = (Button) wd.findViewById(R.id.ok);

                                txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                                // Every "show" marker is removed, and the text is trimmed and
                                // padded with blank lines; for example "show Office closed Friday
                                // " is displayed as "\nOffice closed Friday\n".
                                txt_content.setText("\n" + response.data.replace("show", "").trim() + "\n");

                                cancel.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Storing 1 means later launches show a message only when
                                        // it carries the "show" marker.
                                        SharedPreferences.Editor edit = StaticData.sp.edit();
                                        edit.putInt("newmsg", 1);
                                        edit.commit();
                                        adr.dismiss();
                                    }
                                });
                                ok.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // OK only closes the dialog, so "newmsg" stays as it was
                                        // and the same rule applies on the next launch.
                                        adr.dismiss();
                                    }
                                });
                            } else{
                                // Cancel has been tapped before, so only messages marked "show"
                                // appear; for example "show Holiday hours" is shown and "Holiday
                                // hours" is not.
                                if(response.data.contains("show")){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Main_FragmentManagers.this);
                                    final AlertDialog adr = builder.create();
                                    builder.setView(View.inflate(
                                            Main_FragmentManagers.this,
                                            R.layout.layout_apk_new_msg, null));
                                    adr.show();
                                    Window wd = adr.getWindow();
                                    wd.setContentView(R.layout.layout_apk_new_msg);

                                    TextView txt_content = (TextView) wd.findViewById(R.id.txt_content);
                                    Button cancel = (Button) wd.findViewById(R.id.cancel);
                                    Button ok = (Button) wd.findViewById(R.id.ok);

                                    txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                                    txt_content.setText("\n" + response.data.replace("show", "").trim() + "\n");

                                    cancel.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SharedPreferences.Editor edit = StaticData.sp.edit();
                                            edit.putInt("newmsg", 1);
                                            edit.commit();
                                            adr.dismiss();
                                        }
                                    });
                                    ok.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            adr.dismiss();
                                        }
                                    });
                                }
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        RequestManager.cancelAll("new_msg");
                    }
                });
    }

    /**
     * Requests the latest version from the server and, if it is newer than version_code, shows a
     * dialog that offers a download through ApkDownloadUtil.
     */
    private void getVersion(final String version_code) {
        RequestManager.requestData(2, 0, "http://server.example:11888/mobile_server/update.jsp?ver=apk", BaseData.class, null, "getVersion",
                new Response.Listener<BaseData>() {
                    @Override
                    public void onResponse(BaseData response) {
                        if (response != null) {
                            // The server's version string is cut out of response.data with
                            // ExtUtils helpers, using '@' as the separator.
                            String data = ExtUtils.cutStringtoAfter(response.data, "@");

                            String ver = ExtUtils.cutStringtoBefore(data, "@");
                            // Versions are compared as integers after their dots are removed:
                            // "1.2.3" becomes 123 and "1.3.0" becomes 130, so 123 < 130 shows the
                            // dialog. Both strings must contain only digits and dots, or parseInt
                            // throws.
                            int old_version = Integer.parseInt(version_code.replace(".", ""));
                            int new_version = Integer.parseInt(ver.replace(".", ""));

                            if (old_version < new_version) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Main_FragmentManagers.this);
                                final AlertDialog adr = builder.create();
                                builder.setView(View.inflate(
                                        Main_FragmentManagers.this,
                                        R.layout.layout_apk_updata_notic, null));
                                adr.show();
                                Window wd = adr.getWindow();
                                wd.setContentView(R.layout.layout_apk_updata_notic);

                                TextView txt_content = (TextView) wd.findViewById(R.id.txt_content);
                                Button cancel = (Button) wd.findViewById(R.id.cancel);
                                Button ok = (Button) wd.findViewById(R.id.ok);

                                txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                                // The dialog text is the part of response.data that the helper
                                // cuts before '@'.
                                txt_content.setText(ExtUtils.cutStringtoBefore(response.data, "@"));

                                cancel.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel only closes the dialog, so the prompt comes back
                                        // on the next launch while the server still reports a
                                        // higher version.
                                        adr.dismiss();
                                    }
                                });
                                ok.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The download starts before the dialog closes; the
                                        // Activity is passed as the context for ApkDownloadUtil.
                                        new ApkDownloadUtil(Main_FragmentManagers.this).download();
                                        adr.dismiss();
                                    }
                                });
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ExtUtils.errorLog("--MainFragment--VERSION_CODE--->", error + "");
                        // Cancels every queued request tagged "getVersion", which is the tag this
                        // call registers.
                        RequestManager.cancelAll("getVersion");
                    }
                });
    }

    /**
     * 校验用户身份
     */
    public void getUserId_2() {
        // Sends the stored userId as vid; if none is stored yet, an empty vid is sent.
        RequestManager.requestData(0, "http://server.example:11888/mobile_server/FlfgServlet?type=getv&vid="
                        + StaticData.sp.getString("userId", ""),
                BaseData.class, null, "getUserId",
                new Response.Listener<BaseData>() {
                    @Override
                    public void onResponse(BaseData response) {
                        if (response != null) {
                            // A reply with a non-null msg and a non-empty lawId replaces the
                            // stored userId with lawId. Any other reply registers the current id
                            // through addV.
                            if (null != response.msg && ExtUtils.isNotEmpty(response.lawId)) {

                                SharedPreferences.Editor ed = StaticData.sp
                                        .edit();
                                ed.putString("userId", response.lawId);
                                ed.commit();
                            } else {
                                addV(StaticData.sp.getString("userId", ""));
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ExtUtils.errorLog("--MainFragment--UserId--->", error + "");
                        RequestManager.cancelAll("getUserId");
                    }
                });
    }

    /**
     * Registers userId with the server, sending it as both law_id and vid together with the device
     * model. The reply is ignored, and on error only the "addv" requests are cancelled.
     */
    private void addV(String userId) {
        RequestManager.requestData(0, "http://server.example:11888/mobile_server/FlfgServlet?type=addv&law_id="
                        + userId + "&vid=" + userId + "&mobile_number=" + Build.MODEL.trim(),
                BaseData.class, null, "addv",
                new Response.Listener<BaseData>() {
                    @Override
                    public void onResponse(BaseData response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        RequestManager.cancelAll("addv");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate; the receiver stays registered for the
        // Activity's whole lifetime.
        unregisterReceiver(doSkip);
    }

    private void initView() {
        f1 = findViewById(R.id.f1);
        f2 = findViewById(R.id.f2);
        f3 = findViewById(R.id.f3);
        f4 = findViewById(R.id.f4);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        t4 = (TextView) findViewById(R.id.t4);
        f1.setOnClickListener(this);
        f2.setOnClickListener(this);
        f3.setOnClickListener(this);
        f4.setOnClickListener(this);

        // 获取应用程序版本 。
        try {
            // Read once here; getVersion in onCreate depends on it having been set.
            VERSION_CODE = this
                    .getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects tab id: it resets every tab to its unselected look, hides every fragment created so
     * far, then handles the chosen tab. Tabs 1 and 4 add their fragment on first use and show it
     * later. Tab 2 only highlights and starts NoticeActivity, which leaves the container empty
     * behind it. Tab 3 does the same as tabs 1 and 4 when logged in, and otherwise starts
     * LoginActivity with no tab highlighted.
     */
    public void getSelect(int id) {
        chageOld();
        FragmentTransaction transcation = manager.beginTransaction();//获得 事务
        hideFragment(transcation);//隐藏所有的 片段
        if (id == 1) {
            this.State = 1;
            img1.setImageResource(R.mipmap.home);
            t1.setTextColor(getResources().getColor(R.color.crimson));
            // add happens only once per fragment; adding it again would place a second copy in the
            // container.
            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance(this);
                transcation.add(R.id.mytop, homeFragment);    //添加一个 fragment
            } else {
                transcation.show(homeFragment);
            }
        }

        if (id == 2) {
            this.State = 2;
            img2.setImageResource(R.mipmap.idea);
            t2.setTextColor(getResources().getColor(R.color.crimson));

            Intent intent = new Intent(this, NoticeActivity.class);
            startActivityForResult(intent, 2);
        }

        if (id == 3) {
            this.State = 3;
            // Login state is read from the shared "Login" preference each time, so logging in
            // elsewhere takes effect on the next selection.
            boolean login = StaticData.sp.getBoolean("Login", false);
            if (login) {
                img3.setImageResource(R.mipmap.collect);
                t3.setTextColor(getResources().getColor(R.color.crimson));
                if (collectFragment == null) {
                    collectFragment = CollectFragment.newInstance(this);
                    transcation.add(R.id.mytop, collectFragment);  //添加一个fragment
                } else {
                    transcation.show(collectFragment);
                }
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 3);
            }
        }

        if (id == 4) {
            this.State = 4;
            img4.setImageResource(R.mipmap.myself);
            t4.setTextColor(getResources().getColor(R.color.crimson));
            if (informationFragment == null) {
                informationFragment = MyselfFragment.newInstance(this, 1);
                transcation.add(R.id.mytop, informationFragment);  //  添加一个 fragment
            } else {
                transcation.show(informationFragment);
            }
        }
        // Commits even when only hides were queued (tabs 2 and 3 when not logged in), so the
        // previous fragment is hidden in those cases too.
        transcation.commit();  //提交事务 的方法
    }

    /**
     * Restores all four icons and labels to their unselected look, so that getSelect can highlight
     * just one of them.
     */
    public void chageOld() {
        img1.setImageResource(R.mipmap.home_no);
        img2.setImageResource(R.mipmap.idea_no);
        img3.setImageResource(R.mipmap.collect_no);
        img4.setImageResource(R.mipmap.myself_no);
        t1.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
        t2.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
        t3.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
        t4.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
    }

    /**
     * Hides each fragment that exists; fragments still null were never added, so they are skipped.
     */
    public void hideFragment(FragmentTransaction transcation) {
        if (homeFragment != null) {
            transcation.hide(homeFragment);
        }

        if (informationFragment != null) {
            transcation.hide(informationFragment);
        }

        if (collectFragment != null) {
            transcation.hide(collectFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f1:
                this.getSelect(1);
                break;
            case R.id.f2:
                this.getSelect(2);
                break;
            case R.id.f3:
                this.getSelect(3);
                break;
            case R.id.f4:
                this.getSelect(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code that the launched activity set, not on the request code. A
        // result of 2 returns to the home tab and 3 reopens the collect tab, which shows the
        // fragment if login now succeeds. Any other result leaves the screen as it is.
        switch (resultCode) {
            case 2:
                this.getSelect(1);
                break;
            case 3:
                this.getSelect(3);
                break;
        }
    }

    /**
     * super is not called, so the framework does not save fragment state, and a recreated Activity
     * rebuilds its tabs from getSelect(1).
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * Static, so it is shared by every instance; it is true only during the 2-second window after
     * the first back press.
     */
    private static Boolean isExit = false;

    /**
     * Switches to tab 3 when the START_SKIP broadcast arrives, which either shows the collect
     * fragment or opens login.
     */
    private class DoSkip extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SKIP)) {

                getSelect(3);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on; the method returns false for every key and never calls
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();      //调用双击退出函数
        }
        return false;
    }

    /**
     * The first press sets isExit, shows a toast and schedules a Timer that clears the flag after
     * 2000 ms. A second press while the flag is still set starts FinishActivity with
     * NEW_TASK|CLEAR_TASK, which removes this task's other activities. For example, presses at 0
     * ms and 1500 ms exit, while presses at 0 ms and 2500 ms each just show the toast.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true;     // 第一次使用！
            ExtUtils.shortToast(this, "双击退出法律家");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;    // 取消退出
                }
            }, 2000);
        } else {
            Intent intent = new Intent();
            intent.setClass(Main_FragmentManagers.this, FinishActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
