/*
 * Lets the user pick a year and a region, then opens the staff search results with those filters.
 * It also keeps a per-category history of searched regions in a local table. mflag chooses that
 * table from Sqlite, and the history grid is loaded from it in initView and again on every
 * onStart. Area holds the chosen region's value while TextView_Area shows its label; the region
 * dialog sets both together and reset clears both together. The region choices are fetched from
 * the city list endpoint each time the region field is tapped.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.HistoryAdapter;
import io.dcloud.H5B79C397.pojo.Search_DepartmentData;
import io.dcloud.H5B79C397.pojo.Search_HistoryData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.HistoryDAO;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LawTool_Staff_SumSearchActivity extends Activity implements View.OnClickListener{
	
	private TextView TextView_Year,TextView_Area;
	private Button mButtonGo,mButtonReset;
	private LinearLayout Layout_history;
	private GridViewForScrollView mGridView;
	private String Area = "";
	private HistoryDAO dao;
	/**
	 * Formats only the year. The month and day chosen in the picker are kept in mCalendar but
	 * never shown.
	 */
	private DateFormat fmtDate = new SimpleDateFormat("yyyy");
	private AlertDialog.Builder mDialogArea;
	/**
	 * Starts at the current time, so the picker first opens on today and afterwards on the last
	 * chosen date.
	 */
	private Calendar mCalendar = Calendar.getInstance(Locale.CHINA);  
	private Context mContext = this;
	// 获取要插入的栏目名
	private String[] Sqlite = {"","Toolzgzg","Toolczsr","Toolncsr","Toolczxf","Toolncxf"};
	private int mflag = 0;
	private String mtitle = "";
	private String type = "";
	private ImageView imgDelete;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_tool_staff_sumsearch);
		// mflag defaults to 0 when the extra is absent.
		mflag = getIntent().getIntExtra("flag", 0);
		mtitle = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		initView();
	}
	
	private void initView() {
		// 初始化头文件
		new ActionBarUtil(this, R.id.actionbar, R.id.Back,R.id.Title,R.id.Activity,"搜索","",3);
		mButtonGo = (Button)findViewById(R.id.home_search_go);
		mButtonReset = (Button)findViewById(R.id.home_search_reset);
		mGridView = (GridViewForScrollView) findViewById(R.id.gv_history);
		Layout_history = (LinearLayout) findViewById(R.id.Layout_history);
		imgDelete = (ImageView)findViewById(R.id.img_delete);
		// 搜索年份
		TextView_Year = (TextView) findViewById(R.id.txt_year);
		// 搜索地点
		TextView_Area = (TextView) findViewById(R.id.txt_area);
		
		// The listener is created here but stored in a field declared further down. It copies the
		// chosen date into mCalendar and then refreshes the year label.
		yearPicker = new DatePickerDialog.OnDateSetListener() {  
	        @Override  
	        public void onDateSet(DatePicker view, int year, int month,  
	                int dayOfMonth) {  
	            mCalendar.set(Calendar.YEAR,year);  
	            mCalendar.set(Calendar.MONTH,month);  
	            mCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);  
	            SetDateStart();  
	        }  
	    };
		
		TextView_Year.setOnClickListener(this);
		TextView_Area.setOnClickListener(this);
		imgDelete.setOnClickListener(this);
		mButtonGo.setOnClickListener(this);
		mButtonReset.setOnClickListener(this);
		getGridViewData();
	}
	
	private void getGridViewData(){
		dao = new HistoryDAO(mContext);
		dao.open();
		// The DAO is opened before the query and closed after the grid is set up. An empty result
		// hides the whole history section rather than showing an empty grid.
		List list = dao.getAllInCome(Sqlite[mflag]);
		if(list.size()==0){
			Layout_history.setVisibility(View.GONE);
		}else{
			Layout_history.setVisibility(View.VISIBLE);
			// 设置适配器
			HistoryAdapter adapter = new HistoryAdapter(mContext, R.layout.layout_gv_history_item, list,2,type,mtitle);
			mGridView.setAdapter(adapter);
		}
		dao.closeAll();
	}

	@Override
	protected void onStart() {
		// onStart follows onCreate, so the history is read twice on first launch. It is read again
		// when the user returns from the results screen, after a search may have added an entry.
		super.onStart();
		getGridViewData();
	}
	
	public void SetDateStart() {  
		TextView_Year.setText(fmtDate.format(mCalendar.getTime()));  
	} 
	
	
	private DatePickerDialog.OnDateSetListener yearPicker;

	@Override
	public void onClick(View mView) {
		switch (mView.getId()) {
		case R.id.search_back:
			finish();
			break;
		case R.id.home_search_go:
			// History is only written when a region has been chosen; without one the search still
			// starts, with an empty proId. Area is parsed into the record id, so it must be
			// numeric, or parseInt throws NumberFormatException.
			if (ExtUtils.isNotEmpty(Area)) {
				dao = new HistoryDAO(mContext);
				Search_HistoryData data = new Search_HistoryData();
				data.setContent(TextView_Area.getText().toString());
				data.setId(Integer.parseInt(Area));
				// A row is added only when searchResultIncome returns false for this table and the
				// current region text. The DAO is closed in both branches.
				if (dao.searchResultIncome(Sqlite[mflag], TextView_Area.getText().toString())) {
					dao.closeAll();
				} else {
					dao.addLawTool(data,Sqlite[mflag]);
					dao.closeAll();
				}
			}
			// flag 2 makes the results screen read both proId and year. After a reset, both are
			// sent as empty strings.
			startActivity(new Intent(mContext,LawTool_Staff_SearchActivity.class)
					.putExtra("proId",Area)
					.putExtra("year",TextView_Year.getText().toString())
					.putExtra("title",mtitle)
					.putExtra("type",type)
					.putExtra("flag",2));
			break;
		case R.id.home_search_reset:
			// Area is cleared along with the label, so the next search neither saves nor sends the
			// old region.
			TextView_Year.setText("");
			TextView_Area.setText("");
			Area = "";
			break;
		case R.id.img_delete:
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("确定删除历史记录吗？");
			builder.setTitle("法律家数据库");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dao = new HistoryDAO(mContext);
					// Deletes the history for the current category only.
					dao.deleteInCome(Sqlite[mflag]);
					Layout_history.setVisibility(View.GONE);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
			break;
		case R.id.txt_year:
			// Opens on the date held in mCalendar, so it reopens on the previous pick.
			new DatePickerDialog(this, yearPicker, mCalendar.get(Calendar.YEAR), 
	                mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.txt_area:
			// A new builder is made on each tap and is only shown once the region list arrives. If
			// the request fails, only a log entry is written and no dialog appears.
			mDialogArea = new AlertDialog.Builder(this);
			RequestManager.requestData(1,0,"http://service.example:11888/mobile_server_is/city.jsp?parentId=0",
					Search_DepartmentData.class,null,
					"DepartmentData",new Response.Listener<Search_DepartmentData>(){
				@Override
				public void onResponse(Search_DepartmentData obj) {
					if(obj!=null){
						if(obj.data!=null&&obj.data.size()>0){
							// Labels and values fill parallel arrays at the same index, so the
							// tapped item gives both the label and the value stored in Area. For
							// example, tapping the third item shows deitem[2] and sets Area to
							// Areaitm[2].
							final String[] Areaitm = new String[obj.data.size()];
							final String[] deitem = new String[obj.data.size()];
							for (int i = 0; i < obj.data.size(); i ++){
								deitem[i] = obj.data.get(i).text;
								Areaitm[i] = obj.data.get(i).value;
							}
							mDialogArea.setItems(deitem, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									TextView_Area.setText(deitem[which]);
									Area = Areaitm[which];
								}
							}).show();
						}
					}
				}
			},new Response.ErrorListener(){
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					ExtUtils.errorLog("LawTool_Staff_SumSearchActivity----------DepartmentData----->-", volleyError + "");
				}
			});
			break;
		}
	}	
}
