/*
 * Shows a menu of sixteen legal tool entries and opens the matching screen when one is tapped.
 * initView binds each entry layout and registers the activity as its click listener, and onClick
 * switches on the clicked view id. Several entries share one target screen and differ only in the
 * extras they pass: the information screen gets a title and an int key from 1 to 5. The statistics
 * screen gets a title, a string key and an int flag from 1 to 5.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ActionBarUtil;

public class LawToolActivity extends Activity implements View.OnClickListener{
	
	/**
	 * One field per menu entry, tool_a to tool_p; each is kept only to register its click
	 * listener.
	 */
	private LinearLayout txt_a,txt_b,txt_c,txt_d,txt_e,txt_f,txt_g,txt_h,txt_i,txt_j,txt_k,txt_l,txt_m,txt_n,txt_o,txt_p;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_tool);
		initView();
	}

	private void initView() {
		new ActionBarUtil(LawToolActivity.this,R.id.tool_actionBar,R.id.Back, R.id.Title, R.id.Activity, "法律工具库","",1);
		txt_a = (LinearLayout) findViewById(R.id.tool_a);
		//违约金/利息
		txt_b = (LinearLayout) findViewById(R.id.tool_b);
		//法院信息
		txt_c = (LinearLayout) findViewById(R.id.tool_c);
		//检察院信息
		txt_d = (LinearLayout) findViewById(R.id.tool_d);
		//公证处信息
		txt_e = (LinearLayout) findViewById(R.id.tool_e);
		//司法鉴定机构信息
		txt_f = (LinearLayout) findViewById(R.id.tool_f);
		//律师事务所信息
		txt_g = (LinearLayout) findViewById(R.id.tool_g);
		//律师业务指引
		txt_h = (LinearLayout) findViewById(R.id.tool_h);
		//国际专利分类
		txt_i = (LinearLayout) findViewById(R.id.tool_i);
		//商标注册分类
		txt_j = (LinearLayout) findViewById(R.id.tool_j);
		//商事法务
		txt_k = (LinearLayout) findViewById(R.id.tool_k);
		//在岗职工平均工资
		txt_l = (LinearLayout) findViewById(R.id.tool_l);
		//城镇人均可支配收入
		txt_m = (LinearLayout) findViewById(R.id.tool_m);
		//农村人均纯收入
		txt_n = (LinearLayout) findViewById(R.id.tool_n);
		//城镇人均消费支出
		txt_o = (LinearLayout) findViewById(R.id.tool_o);
		//农村人均消费支出
		txt_p = (LinearLayout) findViewById(R.id.tool_p);

		// Every entry must be registered here, or its taps never reach onClick.
		txt_a.setOnClickListener(this);
		txt_b.setOnClickListener(this);
		txt_c.setOnClickListener(this);
		txt_d.setOnClickListener(this);
		txt_e.setOnClickListener(this);
		txt_f.setOnClickListener(this);
		txt_g.setOnClickListener(this);
		txt_h.setOnClickListener(this);
		txt_i.setOnClickListener(this);
		txt_j.setOnClickListener(this);
		txt_k.setOnClickListener(this);
		txt_l.setOnClickListener(this);
		txt_m.setOnClickListener(this);
		txt_n.setOnClickListener(this);
		txt_o.setOnClickListener(this);
		txt_p.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed match no case and do nothing.
		switch (v.getId()) {
			// The first two entries open their own screens with no extras.
			case R.id.tool_a:startActivity(new Intent(LawToolActivity.this,LawTool_CalculateActivity.class));break;
			case R.id.tool_b:startActivity(new Intent(LawToolActivity.this,LawTool_InterestActivity.class));break;
			// One information screen serves five entries; key 1 to 5 goes with the titles for
			// court, procuratorate, notary office, forensic appraisal body and law firm
			// information.
			case R.id.tool_c:startActivity(new Intent(LawToolActivity.this,LawTool_InformationActivity.class).
												putExtra("title","法院信息").putExtra("key",1));break;
			case R.id.tool_d:startActivity(new Intent(LawToolActivity.this,LawTool_InformationActivity.class).
												putExtra("title","检察院信息").putExtra("key",2));break;
			case R.id.tool_e:startActivity(new Intent(LawToolActivity.this,LawTool_InformationActivity.class).
												putExtra("title","公证处信息").putExtra("key",3));break;
			case R.id.tool_f:startActivity(new Intent(LawToolActivity.this,LawTool_InformationActivity.class).
												putExtra("title","司法鉴定机构信息").putExtra("key",4));break;
			case R.id.tool_g:startActivity(new Intent(LawToolActivity.this,LawTool_InformationActivity.class).
												putExtra("title","律师事务所信息").putExtra("key",5));break;
			// The guidance, trademark and commercial-law entries pass a title alone, while the
			// patent entry also passes key 1.
			case R.id.tool_h:startActivity(new Intent(LawToolActivity.this,LawTool_DirectActivity.class).
												putExtra("title","律师业务指引"));break;
			case R.id.tool_i:startActivity(new Intent(LawToolActivity.this,LawTool_PatentActivity.class).
												putExtra("title", "国际专利分类").putExtra("key", 1));break;
			case R.id.tool_j:startActivity(new Intent(LawToolActivity.this,LawTool_TrademarkRegistrationActivity.class).
												putExtra("title","商标注册分类"));break;
			case R.id.tool_k:startActivity(new Intent(LawToolActivity.this,LawTool_LawsActivity.class).
										putExtra("title","商事法务查询"));break;
			// One statistics screen serves five entries, each passing a title, a string key and a
			// flag, e.g. average staff wage passes zg with 1 and rural consumption spending passes
			// ncxf with 5.
			case R.id.tool_l:startActivity(new Intent(LawToolActivity.this,LawTool_StaffActivity.class).
										putExtra("title","在岗职工平均工资").putExtra("key","zg").putExtra("flag", 1));break;
			case R.id.tool_m:startActivity(new Intent(LawToolActivity.this,LawTool_StaffActivity.class).
										putExtra("title","城镇人均可支配收入").putExtra("key","czsr").putExtra("flag", 2));break;
			case R.id.tool_n:startActivity(new Intent(LawToolActivity.this,LawTool_StaffActivity.class).
										putExtra("title","农村人均纯收入").putExtra("key","ncsr").putExtra("flag", 3));break;
			case R.id.tool_o:startActivity(new Intent(LawToolActivity.this,LawTool_StaffActivity.class).
										putExtra("title","城镇人均消费支出").putExtra("key","czxf").putExtra("flag", 4));break;
			case R.id.tool_p:startActivity(new Intent(LawToolActivity.this,LawTool_StaffActivity.class).
										putExtra("title","农村人均消费支出").putExtra("key","ncxf").putExtra("flag", 5));break;
		}
	}
}
