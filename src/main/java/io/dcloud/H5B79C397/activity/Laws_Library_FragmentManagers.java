/*
 * Hosts four bottom tabs for the law section: home, classified search, popular laws and the user's
 * own page. Each tab's fragment is created the first time that tab is picked and added to
 * R.id.mytop. After that it is only shown or hidden, so fragments keep their state while the
 * activity lives. Every switch runs in this order: all tab icons and texts are reset by chageOld,
 * every existing fragment is hidden, the chosen one is added or shown, and the transaction is
 * committed.
 */
package io.dcloud.H5B79C397.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.fragment.Laws_ClassifyFragment;
import io.dcloud.H5B79C397.fragment.Laws_HomeFragment;
import io.dcloud.H5B79C397.fragment.Laws_HotFragment;
import io.dcloud.H5B79C397.fragment.MyselfFragment;

/**
 * 法律法规：首页、分类查询、热门法规、我的 四个标签
 */
public class Laws_Library_FragmentManagers extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Each fragment field is null until its tab is first selected, and is reused for hide and show
	 * from then on.
	 */
	private Laws_HomeFragment homeFragment;
	private Laws_ClassifyFragment classifyFragment;
	private Laws_HotFragment hotFragment;
	private MyselfFragment myselfFragment;
	private FragmentManager manager;

	private View f1, f2, f3, f4;
	private ImageView img1, img2, img3, img4;
	private TextView t1, t2, t3, t4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_manager_laws);
		manager = getSupportFragmentManager();
		initView();
		// Opens on the home tab, which also creates the home fragment.
		getSelect(1);
	}

	/*******************************************
	 * 功能描述：初始化控件
	 *******************************************/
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
	}

	/*******************************************
	 * 功能描述：切换底部标签
	 * <p>
	 * 参数： @param i 标签序号
	 *******************************************/
	@SuppressWarnings("deprecation")
	private void getSelect(int i) {
		chageOld();
		FragmentTransaction transaction = manager.beginTransaction();
		// Hides every fragment created so far, including the one being selected; the show below
		// makes it visible again in the same transaction.
		hideFragment(transaction);
		// Separate if blocks rather than else-if; only one can match, and a number outside 1 to 4
		// leaves all fragments hidden and every tab grey.
		if (i == 1) {
			img1.setImageResource(R.mipmap.home);
			t1.setTextColor(getResources().getColor(R.color.crimson));
			if (homeFragment == null) {
				homeFragment = Laws_HomeFragment.newInstance(this);
				transaction.add(R.id.mytop, homeFragment);
			} else {
				transaction.show(homeFragment);
			}
		}
		if (i == 2) {
			img2.setImageResource(R.mipmap.guide_search_icon);
			t2.setTextColor(getResources().getColor(R.color.crimson));
			if (classifyFragment == null) {
				classifyFragment = Laws_ClassifyFragment.newInstance(this);
				transaction.add(R.id.mytop, classifyFragment);
			} else {
				transaction.show(classifyFragment);
			}
		}
		if (i == 3) {
			img3.setImageResource(R.mipmap.laws_library_hot_icon);
			t3.setTextColor(getResources().getColor(R.color.crimson));
			if (hotFragment == null) {
				hotFragment = Laws_HotFragment.newInstance(this);
				transaction.add(R.id.mytop, hotFragment);
			} else {
				transaction.show(hotFragment);
			}
		}
		if (i == 4) {
			img4.setImageResource(R.mipmap.myself);
			t4.setTextColor(getResources().getColor(R.color.crimson));
			if (myselfFragment == null) {
				myselfFragment = MyselfFragment.newInstance(this, 2);
				transaction.add(R.id.mytop, myselfFragment);
			} else {
				transaction.show(myselfFragment);
			}
		}
		// Hide, add and show take effect together at this single commit.
		transaction.commit();
	}

	@SuppressWarnings("deprecation")
	public void chageOld() {
		// Puts all four tabs in their unselected icons and grey text, so getSelect only has to
		// highlight the chosen one.
		img1.setImageResource(R.mipmap.home_no);
		img2.setImageResource(R.mipmap.guide_search_icon_no);
		img3.setImageResource(R.mipmap.laws_library_hot_no_icon);
		img4.setImageResource(R.mipmap.myself_no);
		t1.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
		t2.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
		t3.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
		t4.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
	}

	/**
	 * Null checks let this run before some tabs have ever been opened.
	 */
	public void hideFragment(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (classifyFragment != null) {
			transaction.hide(classifyFragment);
		}
		if (hotFragment != null) {
			transaction.hide(hotFragment);
		}
		if (myselfFragment != null) {
			transaction.hide(myselfFragment);
		}
	}

	/**
	 * super is not called, so the fragment manager's state is not saved; after a recreation no old
	 * fragments come back beside the new ones that getSelect creates once the fields start null
	 * again.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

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
			case R.id.f4:
				getSelect(4);
				break;
		}
	}

}
