/*
 * Shows a fixed list of help topic titles in a plain list, and opens Myself_Help_ContentActivity
 * for the tapped topic.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ActionBarUtil;

/**
 * 使用帮助：列出帮助标题，点击打开帮助内容
 */
public class Myself_HelpActivity extends Activity {
    /**
     * These titles are both the rows shown and the values passed on a tap, so a row's position
     * indexes this array directly. Adding a title adds a row with nothing else to change.
     */
    private final String[] titles = {"法律法规查询", "法规分类查询", "热门法规查询", "审判规则查询", "规则效力查询", "法律部门查询",
            "指导性案例查询", "最高法指导性案例", "最高检指导性案例", "法律文书查询", "文书文类查询", "合同范本查询", "合同示范文本", "合同行业查询"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_help);
        new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "使用帮助", "", 2);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Myself_HelpActivity.this, Myself_Help_ContentActivity.class);
                // Only the title string is passed, under the extra key "title"; no id or index
                // goes with it.
                intent.putExtra("title", titles[position]);
                startActivity(intent);
            }
        });
    }
}
