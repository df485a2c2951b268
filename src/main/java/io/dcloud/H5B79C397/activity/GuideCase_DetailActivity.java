package io.dcloud.H5B79C397.activity;

import android.os.Bundle;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

/**
 * 指导性案例详情: the judgement detail screen against ZdxalServlet; flag is the publisher kind
 * ("1" SPC, "2" SPP, "" unknown) of the list the case was opened from, sent on as "kind".
 */
public class GuideCase_DetailActivity extends Judge_DetailActivity {
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        classfyId = 2;
        kind = "zdxal";
        flag = getIntent().getStringExtra("flag");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getRequestUrl() {
        return "http://legal.example:11888/mobile_server_is/ZdxalServlet?type=detail&id=" + id
                + "&kind=" + (flag == null ? "" : flag)
                + "&userId=" + StaticData.sp.getString("userId", "")
                + "&user=" + StaticData.sp.getString("user", "")
                + "&background=" + StaticData.sp.getInt("theme", 0)
                + "&fontSize=" + StaticData.sp.getInt("fontSize", 2);
    }
}
