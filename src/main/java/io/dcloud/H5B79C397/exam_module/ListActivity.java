/*
 * Inflates activity_list, then initview looks up its ExpandableListView; initview must run after
 * setContentView so that the id resolves. It also holds five group titles and a matching table of
 * child titles.
 */
package io.dcloud.H5B79C397.exam_module;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import io.dcloud.H5B79C397.R;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends Activity {

	private ExpandableListView expandableListView;
	private ParentExpandAdapter parentExpandAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		initview();

	}

	private List<String> grounpList = new ArrayList<String>();

	private void initview() {

		expandableListView = (ExpandableListView) findViewById(R.id.List);

	}

	private String[] partent = { "中国特色社会主义法治理论", "法理学", "法治史", "宪法","经济法" };

	/**
	 * Row i holds the four child titles for partent[i], and every row is the same.
	 */
	private String[][] child ={
			{"法的本体","法的运行", "法的演进", "法与社会"},
			{"法的本体","法的运行", "法的演进", "法与社会"},
			{"法的本体","法的运行", "法的演进", "法与社会"},
			{"法的本体","法的运行", "法的演进", "法与社会"},
			{"法的本体","法的运行", "法的演进", "法与社会"}
	};
}
