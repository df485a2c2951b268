package io.dcloud.H5B79C397.activity;

import android.os.Bundle;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

/**
 * 法律法规详情：started with "id" (the law's id) by the law lists, the home's two newest laws and the
 * favourites; the judgement detail screen against FlfgServlet. Collect kind 0 (flfg),
 * LoadingFileUtil_ForDetail kind 0 (FlfgServlet).
 */
public class Laws_DetailActivity extends Judge_DetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        classfyId = 0;
        kind = "flfg";
        wordServer = "http://www.lawlib.example:11888";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getRequestUrl() {
        return "http://www.lawlib.example:11888/mobile_server_is/FlfgServlet?type=detail&id=" + id + "&userId="
                + StaticData.sp.getString("userId", "") + "&user=" + StaticData.sp.getString("user", "")
                + "&background=" + StaticData.sp.getInt("theme", 0) + "&fontSize=" + StaticData.sp.getInt("fontSize", 2);
    }
}
