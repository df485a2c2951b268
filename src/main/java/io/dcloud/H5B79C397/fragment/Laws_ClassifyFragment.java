/*
 * Loads the whole law category tree in one request, lists the top-level categories in a ListView
 * and shows the subcategories of the selected one as buttons in a GridView. onCreateView runs
 * initView, which shows a loading dialog and binds the views, then starts the request. processData
 * or errorData dismisses the dialog, and when data arrives processData installs lvAdapter.
 * lvAdapter builds the first gvAdapter while drawing row 0 and replaces it on each row tap, so the
 * grid shows the subcategories of the highlighted category. A subcategory tap reads the two check
 * boxes and opens Laws_SearchActivity with the subcategory id and a scope key.
 */
package io.dcloud.H5B79C397.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Laws_SearchActivity;
import io.dcloud.H5B79C397.pojo.Laws_ClassifyFragmentData;
import io.dcloud.H5B79C397.pojo.Laws_ClassifyFragmentData.Data;
import io.dcloud.H5B79C397.pojo.Laws_ClassifyFragmentData.Data.kind;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * Function：分类查询
 */
public class Laws_ClassifyFragment extends
		BaseFragment<Laws_ClassifyFragmentData>implements OnClickListener {

	private View view;
	private ListView listView;
	private BaseAdapter lvAdapter_2;
	/**
	 * Replaced by a new gvAdapter on each row tap, and also each time row 0 is drawn while row 0
	 * is the selected row.
	 */
	private BaseAdapter gvAdapter_2;
	private GridView gridView;
	private LinearLayout layout_classify;
	/* 约束 1：国际法 2：国内法 12：全部 */
	private String kindsearchKey = "";

	public List<Data> listdata = new ArrayList<Laws_ClassifyFragmentData.Data>();
	/**
	 * Read only when a subcategory button is tapped, so the scope sent is whatever the boxes show
	 * at that moment.
	 */
	private CheckBox checkBoxR, checkBoxL;
	/**
	 * Set only by newInstance. The loading dialog, both adapters and the search Intent use it, so
	 * the fragment must be created through newInstance.
	 */
	private Context mcontext;
	/**
	 * Shown in initView and dismissed by whichever of processData or errorData runs.
	 */
	private Dialog mdialog;

	/**
	 * initView runs before the request so that the dialog and views exist when the response
	 * handlers dismiss and fill them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.laws_classifyfragment_layout,
				container, false);
		initView();
		startExecuteRequest(0, 1);

		return view;
	}

	private void initView() {
		// 等待菊花界面
		mdialog = QuatevikAlert.createLoadingDialog(mcontext, "");
		mdialog.setCanceledOnTouchOutside(false);
		// The Back key can close the spinner, but touches outside it cannot.
		mdialog.setCancelable(true);
		mdialog.show();

		new ActionBarUtil(view, R.id.actionBar,
				R.id.Back, R.id.Title, R.id.Activity, "分类查询", getActivity(), 1);

		layout_classify = (LinearLayout) view.findViewById(R.id.frag_classify);
		checkBoxR = (CheckBox) view
				.findViewById(R.id.checkBoxdf);
		checkBoxL = (CheckBox) view
				.findViewById(R.id.checkBoxgj);
		listView = (ListView) view.findViewById(R.id.class_lv);
		gridView = (GridView) view.findViewById(R.id.class_gv);

	}

	@Override
	public void onStart() {
		// Requests the category list again on every start, so coming back to this screen reloads
		// the lists. This path does not show the loading dialog again.
		startExecuteRequest(0);
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			this.getActivity().finish();
			break;
		default:
			break;
		}
	}

	public static Laws_ClassifyFragment newInstance(Context context) {
		Laws_ClassifyFragment f = new Laws_ClassifyFragment();
		f.mcontext = context;
		return f;
	}

	@Override
	protected void processData(Laws_ClassifyFragmentData response) {
		super.processData(response);
		// Dismisses the dialog before checking the response, so it closes for null, empty and
		// filled responses alike. A null response changes nothing else, and an empty or missing
		// data list only shows a toast.
		mdialog.dismiss();
		if (response != null) {
			if (response.data == null || response.data.size() <= 0) {
				ExtUtils.longToast(getActivity(), "没有数据....");
			} else {
				// The category area is made visible only here, once at least one category has
				// arrived.
				layout_classify.setVisibility(View.VISIBLE);
				listdata = response.data;
				// A new adapter is built for each response. Its getView draws row 0 with
				// mCurrentItem 0, so it also fills the grid with the first category's
				// subcategories.
				lvAdapter_2 = new lvAdapter(mcontext,
						R.layout.laws_classifyfragment_layout_lv_item,
						response.data);
				listView.setAdapter(lvAdapter_2);
			}
		}
	}

	@Override
	protected void errorData(VolleyError error) {
		// Dismisses the dialog and logs the error. The lists keep whatever an earlier response put
		// in them.
		super.errorData(error);
		mdialog.dismiss();
		ExtUtils.errorLog("VolleyError------->", "" + error);
	}

	// ListView的适配器
	private class lvAdapter extends BaseAdapter {
		/**
		 * Holds the top-level categories from the response. Each entry carries a name, an id and
		 * its kind list of subcategories.
		 */
		public List<Data> data = new ArrayList<Laws_ClassifyFragmentData.Data>();
		public Context mContext;
		public int res;

		public lvAdapter(Context context, int res, List<Data> data) {
			super();
			this.data = data;
			this.mContext = context;
			this.res = res;
		}

		/**
		 * Index of the tapped row. Starting at 0 makes row 0 the selected row before any tap.
		 */
		private int mCurrentItem = 0;

		public void setPostion(int mCurrentItem) {
			this.mCurrentItem = mCurrentItem;
		}

		/**
		 * Set by the first tap. Rows other than 0 turn red only after it, while row 0 needs only
		 * mCurrentItem 0.
		 */
		private boolean isClick = false;

		public void setClick(boolean isClick) {
			this.isClick = isClick;
		}

		@Override
		public int getCount() {
			return this.data.size();
		}

		@Override
		public Object getItem(int position) {
			return this.data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int positionPater, View convertView,
				ViewGroup parent) {
			final InfoViewHold khodler;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(res, null);
				khodler = new InfoViewHold(convertView);
				convertView.setTag(khodler);
			} else {
				khodler = (InfoViewHold) convertView.getTag();
			}
			khodler.txt_name.setText(data.get(positionPater).name);

			// The category id travels in the text view's tag so that the item listener can read it
			// back from the tapped row.
			khodler.txt_name.setTag(data.get(positionPater).id);
			// Example: at first mCurrentItem is 0, so row 0 is red and its subcategories fill the
			// grid. Tapping row 2 sets mCurrentItem to 2 and redraws the list: row 0 turns black,
			// row 2 turns red, and the listener puts row 2's subcategories in the grid.
			if (positionPater == 0) {
				if (mCurrentItem == 0) {
					khodler.txt_name.setTextColor(getResources().getColor(
							R.color.red));
					gvAdapter_2 = new gvAdapter(mContext,
							R.layout.laws_classifyfragment_layout_gv_item,
							data.get(positionPater).kind, positionPater);
					gridView.setAdapter(gvAdapter_2);
					gvAdapter_2.notifyDataSetChanged();
				} else {
					khodler.txt_name.setTextColor(getResources().getColor(
							R.color.black));
				}
			} else {
				if (mCurrentItem == positionPater && isClick) {
					khodler.txt_name.setTextColor(getResources().getColor(
							R.color.red));

				} else {
					khodler.txt_name.setTextColor(getResources().getColor(
							R.color.black));
				}
			}
			// Each getView call installs a new listener on the whole ListView, replacing the
			// previous one. All of these listeners do the same work through this adapter.
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parentView, View SubView,
						int position, long rowId) {

					setPostion(position);
					setClick(true);
					// Redraws the rows so the highlight moves to the tapped row.
					notifyDataSetChanged();
					TextView txt_id = (TextView) SubView
							.findViewById(R.id.lv_txt);
					// The tag is the category id set in getView, turned to text and parsed back. A
					// tag that is not a decimal integer makes parseInt throw
					// NumberFormatException.
					int id = Integer.parseInt(txt_id.getTag() + "");

					// Uses the subcategory list at the tapped position, so the grid matches the
					// highlighted row.
					gvAdapter_2 = new gvAdapter(mcontext,
							R.layout.laws_classifyfragment_layout_gv_item,
							data.get(position).kind, id);
					gridView.setAdapter(gvAdapter_2);
					gvAdapter_2.notifyDataSetChanged();

				}

			});
			return convertView;
		}

		public class InfoViewHold {
			private TextView txt_name;

			public InfoViewHold(View view) {
				txt_name = (TextView) view.findViewById(R.id.lv_txt);

			}
		}
	}

	// GridVeiw的适配器
	// flag (5)传给法规
	private class gvAdapter extends BaseAdapter {
		/**
		 * Subcategories of one top-level category. Each button shows one entry's name, and that
		 * entry's id is sent on tap.
		 */
		public List<kind> data = new ArrayList<kind>();
		public Context mContext;
		public int res;
		public int mPostion;

		public gvAdapter(Context mContext, int res, List<kind> data, int mPostion) {
			super();
			this.data = data;
			this.mContext = mContext;
			this.res = res;
			this.mPostion = mPostion;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			InfoViewHold khodler;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(res, null);
				khodler = new InfoViewHold(convertView);
				convertView.setTag(khodler);
			} else {
				khodler = (InfoViewHold) convertView.getTag();
			}
			khodler.btn_name.setText(data.get(position).name);
			// A new listener is set on each bind and captures the current position, so a reused
			// button opens the subcategory it now shows.
			khodler.btn_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The id is joined with an empty string so that isNotEmpty can check it as
					// text; the same text goes into the intent.
					if (ExtUtils.isNotEmpty(data.get(position).id + "")) {
						
						// Both boxes checked gives 12, only checkBoxL gives 1, only checkBoxR
						// gives 2, and neither falls back to 1. Example: with only checkBoxR
						// checked, the key sent is 2.
						if (checkBoxL.isChecked()&&checkBoxR.isChecked()){
							
							//查全部
							
							kindsearchKey="12";
							
						}else if (checkBoxL.isChecked()) {
							
							//国际法
							
							kindsearchKey = "1";
							
						}else if (checkBoxR.isChecked()) {
							
							//国内法
							
							kindsearchKey = "2";
							
						}else {
							
							//默认国际法
							
							kindsearchKey = "1";
						
						}

						// The search screen gets the subcategory id as lawkindId, the scope key,
						// an empty id, the screen title and flag 5.
						Intent intent = new Intent(mcontext,
								Laws_SearchActivity.class);
						intent.putExtra("lawkindId", data.get(position).id + "")
								.putExtra("kindsearchKey", kindsearchKey)
								.putExtra("id", "")
								.putExtra("title", "分类查询").putExtra("flag", 5);
						startActivity(intent);
					}
				}
			});
			return convertView;
		}

		public class InfoViewHold {
			private Button btn_name;

			public InfoViewHold(View view) {
				btn_name = (Button) view.findViewById(R.id.gv_btn);
			}
		}

	}

	@Override
	protected Map<String, String> getParamMap() {
		// No parameter map is sent; the kind of query is carried in the request URL.
		return null;
	}

	@Override
	protected String getRequestUrl() {
		return "http://www.lawlib-server.example:11888/mobile_server/FlfgServlet?type=kindAll";
	}

	@Override
	protected Class<Laws_ClassifyFragmentData> getResponseDataClass() {

		// Tells the base class which type to build from the response; processData receives that
		// type.
		return Laws_ClassifyFragmentData.class;
	}

}
