/*
 * Shows one button that reads every entry stored under "Data" through HistoryDAO. It prints the
 * raw list, its distinct values and how many distinct values there are.
 */
package io.dcloud.H5B79C397.exam_module;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.HistoryDAO;

import java.util.HashSet;

public class DayActivity extends Activity {

	private HistoryDAO dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day);
		dao=new HistoryDAO(this);
		Button button=(Button) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("数据库"+dao.getAll("Data"));
				// The HashSet drops duplicates, so a value stored twice counts once in the printed
				// size.
				HashSet<String> set=new HashSet<String>(dao.getAll("Data"));
				System.out.println("数据库的数据"+set);
				System.out.println("数据长度"+set.size());
			}
		});
		
		
	}

}
