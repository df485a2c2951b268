/*
 * Hosts the contract section behind a four-tab bottom bar. getSelect resets every tab's look and
 * hides whatever fragments exist. It then highlights the chosen tab and either adds that tab's
 * fragment to R.id.mytop on first use or shows the instance already kept in a field, all in one
 * committed transaction. Tab 2 has no fragment: it starts a search activity for a result, and on
 * return the home tab is selected again. The State extra picks the first tab: 2 opens tab 3, and
 * any other value opens home.
 */
package io.dcloud.H5B79C397.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.fragment.Contract_HomeFragment;
import io.dcloud.H5B79C397.fragment.Contract_IndustryQueryFragment;
import io.dcloud.H5B79C397.fragment.MyselfFragment;

public class Contract_FragmentManager extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Each fragment field stays null until its tab is first selected. After that the same instance
	 * is hidden and shown, never re-created.
	 */
	private Contract_HomeFragment homeFragment;
	private Contract_IndustryQueryFragment QueryFragment;

	private MyselfFragment myselfFragment;
	private FragmentManager manager;

	private View f1, f2, f3,f4;
	private ImageView img1, img2, img3, img4;
	private TextView t1, t2, t3, t4;
	private LinearLayout background;
	/**
	 * Start-up tab selector taken from the intent. Only the value 2 changes anything, opening tab
	 * 3 instead of home.
	 */
	private int State = 0 ;


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_manager_contract);
		// The manager must be set before getSelect runs, because every tab switch begins its
		// transaction on it.
		manager = getSupportFragmentManager();
		initView();
		State = getIntent().getIntExtra("State", 0) ;
		if (State == 2) {
			getSelect(3) ;
		} else {
			getSelect(1);
		}
	}

	/*******************************************
	 * 功能描述：初始化控件
	 *******************************************/
	@SuppressWarnings("deprecation")
	private void initView() {
		f1 = findViewById(R.id.f1);
		f2 = findViewById(R.id.f2);
		f3 = findViewById(R.id.f3);
		f4 = findViewById(R.id.f4) ;
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		t4 = (TextView) findViewById(R.id.t4);
		background = (LinearLayout) findViewById(R.id.bottom);

		f1.setOnClickListener(this);
		f2.setOnClickListener(this);
		f3.setOnClickListener(this);
		f4.setOnClickListener(this);
	}


	/*******************************************
	 * 功能描述：切换底部标签
	 * <p>
	 * 参数： @param i 标签序号
	 *******************************************/
	@SuppressWarnings("deprecation")
	private void getSelect(int i) {
		// Every tab is reset first so only the one highlighted below stays coloured. Every
		// existing fragment is hidden in the same transaction so only the selected one remains
		// visible.
		chageOld();
		FragmentTransaction transaction = manager.beginTransaction();
		hideFragment(transaction);
		if (i == 1) {
			img1.setImageResource(R.mipmap.home);
			t1.setTextColor(getResources().getColor(R.color.crimson));
			if (homeFragment == null) {
				homeFragment = Contract_HomeFragment.newInstance(this);
				transaction.add(R.id.mytop, homeFragment);
			} else {
				transaction.show(homeFragment);
			}
		}
		if (i == 2) {
			img2.setImageResource(R.mipmap.guide_search_icon);
			t2.setTextColor(getResources().getColor(R.color.crimson));
			// Uses request code 2. The transaction still commits with all fragments hidden, and
			// onActivityResult then switches back to home.
			startActivityForResult(new Intent(this, Instrument_Contract_SumSearchActivity.class)
					.putExtra("flag1", 1).putExtra("flag", 2), 2);
		}
		if (i == 3) {
			img3.setImageResource(R.mipmap.laws_library_hot_icon);
			t3.setTextColor(getResources().getColor(R.color.crimson));
			if (QueryFragment == null) {
				QueryFragment = Contract_IndustryQueryFragment
						.newInstance(this);
				transaction.add(R.id.mytop, QueryFragment);
			} else {
				transaction.show(QueryFragment);
			}
		}
		if (i == 4) {
			img4.setImageResource(R.mipmap.myself);
			t4.setTextColor(getResources().getColor(R.color.crimson));
			if (myselfFragment == null) {
				myselfFragment = MyselfFragment.newInstance(this , 2);
				transaction.add(R.id.mytop,myselfFragment);
			} else {
				transaction.show(myselfFragment);
			}
		}
		transaction.commit();
	}

	public void chageOld() {
		img1.setImageResource(R.mipmap.home_no);
		img2.setImageResource(R.mipmap.guide_search_icon_no);
		img3.setImageResource(R.mipmap.laws_library_hot_no_icon);
		img4.setImageResource(R.mipmap.myself_no) ;
		t1.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
		t2.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
		t3.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
		t4.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
	}

	public void hideFragment(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (QueryFragment != null) {
			transaction.hide(QueryFragment);
		}

		if (myselfFragment != null) {
			transaction.hide(myselfFragment) ;
		}
	}

	/**
	 * super is not called, so no fragment state is saved. After the activity is recreated the
	 * fields start as null and getSelect adds fresh fragments with no restored copies beside them.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches select the home tab, so the search tab's highlight never outlasts the
		// search screen, whatever result code comes back.
		if (resultCode != 2) {
			getSelect(1);
		} else {
			getSelect(1);
		}
	}

	/**
	 * Each bottom tab maps to its index for getSelect, from f1 as 1 to f4 as 4.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.f1:
				getSelect(1);
				break;
			case R.id.f2:
				getSelect(2);
				break;
			case R.id.f3:
				getSelect(3);
				break;
			case R.id.f4 :
				getSelect(4) ;
				break ;
		}
	}

}
