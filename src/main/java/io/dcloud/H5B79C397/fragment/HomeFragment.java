/*
 * Home screen with a self-scrolling banner pager and a grid of tiles, each tile opening its own
 * activity. onCreateView inflates the layout into the view field and then calls initView, which
 * looks up every child in that tree, so the inflate must come first. All nine tappable views share
 * this fragment as their listener, and onClick picks the target activity by view id. The context
 * is set only by newInstance, so an instance created any other way hands null to the pager
 * adapter.
 */
package io.dcloud.H5B79C397.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quatevik.vandalibnetwork.view.utils.AutoScrollViewPager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Contract_FragmentManager;
import io.dcloud.H5B79C397.activity.GuideCase_FragmentManager;
import io.dcloud.H5B79C397.activity.Home_NoticActivity;
import io.dcloud.H5B79C397.activity.Judge_FragmentManager;
import io.dcloud.H5B79C397.activity.LawToolActivity;
import io.dcloud.H5B79C397.activity.Laws_Library_FragmentManagers;
import io.dcloud.H5B79C397.activity.Laws_SumSearchActivity;
import io.dcloud.H5B79C397.activity.Legal_Instrument_FragmentManager;
import io.dcloud.H5B79C397.activity.Rule_FragmentManager;
import io.dcloud.H5B79C397.adapter.Home_ViewPagerAdapter;

// 首页
public class HomeFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout mRelativeLayout;
	private LinearLayout mLayoutlaws_library, mLayoutjudge, mLayoutguidance,
			mLayoutoffice_copy, mLayoutcontract, mLayouttool, mLayoutrule,
			mLinearLayoutNotic;
	private AutoScrollViewPager mViewPager;
	private Home_ViewPagerAdapter VgAdapter;
	/**
	 * Set only by newInstance and read once, when the banner adapter is built.
	 */
	private Context mContext;
	/**
	 * Root of the inflated layout, kept so initView can find its children after onCreateView
	 * assigns it.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the returned view is added to the container by the
		// fragment framework, not here.
		view = inflater.inflate(R.layout.fragment_home, container, false);
		initView();
		return view;
	}

	private void initView() {

		mLayoutlaws_library = (LinearLayout) view
				.findViewById(R.id.laws_library);
		mLayoutjudge = (LinearLayout) view.findViewById(R.id.judge);
		mLayoutguidance = (LinearLayout) view.findViewById(R.id.guidance);
		mLayoutoffice_copy = (LinearLayout) view.findViewById(R.id.office_copy);
		mLayoutcontract = (LinearLayout) view.findViewById(R.id.contract);
		mLayouttool = (LinearLayout) view.findViewById(R.id.tool);
		mLayoutrule = (LinearLayout) view.findViewById(R.id.rule);
		mLinearLayoutNotic = (LinearLayout) view.findViewById(R.id.layout_notic);
		mRelativeLayout = (RelativeLayout) view.findViewById(R.id.home_search);

		mViewPager = (AutoScrollViewPager) view.findViewById(R.id.viewpager);
		// The banner adapter gets the item layout resource and the context stored by newInstance.
		VgAdapter = new Home_ViewPagerAdapter(mContext,
				R.layout.item_viewpager);
		mViewPager.setAdapter(VgAdapter);

		// The nine views below share this one listener; onClick tells them apart only by id, so a
		// new tile also needs a matching case there.
		mLayoutlaws_library.setOnClickListener(this);
		mLayoutjudge.setOnClickListener(this);
		mLayoutguidance.setOnClickListener(this);
		mLayoutoffice_copy.setOnClickListener(this);
		mLayoutcontract.setOnClickListener(this);
		mLayouttool.setOnClickListener(this);
		mLayoutrule.setOnClickListener(this);
		mRelativeLayout.setOnClickListener(this);
		mLinearLayoutNotic.setOnClickListener(this);

		// 设置边缘的反弹模式
		mViewPager.setSlideBorderMode(2);

		// 设置往返
		mViewPager.setRoundTrip(true);

		// 更新间隔时间为3秒
		mViewPager.startAutoScroll(3000);

		// 设置方向
		mViewPager.setDirection(4);

	}

	@Override
	public void onClick(View view) {
		// Each case launches a separate activity through the host activity; an id with no case
		// falls to default and does nothing.
		switch (view.getId()) {
		case R.id.laws_library:// 法律法规库
			getActivity().startActivity(
					new Intent(getActivity(),
							Laws_Library_FragmentManagers.class));
			break;
		case R.id.judge:// 判决文书全库
			getActivity().startActivity(
					new Intent(getActivity(), Judge_FragmentManager.class));

			break;
		case R.id.guidance:// 指导案例
			getActivity().startActivity(
					new Intent(getActivity(), GuideCase_FragmentManager.class));

			break;
		case R.id.office_copy:// 法律文书库
			getActivity()
					.startActivity(
							new Intent(getActivity(),
									Legal_Instrument_FragmentManager.class));

			break;
		case R.id.contract:// 合同库
			getActivity().startActivity(
					new Intent(getActivity(), Contract_FragmentManager.class));

			break;
		case R.id.tool:// 法务工具
			getActivity()
					.startActivity(new Intent(getActivity(), LawToolActivity.class));

			break;
		case R.id.rule:// 规章制度库
			getActivity().startActivity(
					new Intent(getActivity(), Rule_FragmentManager.class));

			break;
		case R.id.home_search:// 搜索
			getActivity()
					.startActivity(
							new Intent(getActivity(),
									Laws_SumSearchActivity.class));
			break;
		case R.id.layout_notic:// 公告
			getActivity().startActivity(
					new Intent(getActivity(), Home_NoticActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The context goes straight into a field rather than an arguments bundle, so it lives only on
	 * this instance.
	 */
	public static HomeFragment newInstance(Context context) {
		HomeFragment newFragment = new HomeFragment();
		newFragment.mContext = context;
		return newFragment;
	}

}
