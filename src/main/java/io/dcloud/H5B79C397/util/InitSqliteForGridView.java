/*
 * Keeps a search box's history in a named database table and shows it as a grid inside a layout
 * that is hidden when the table has no rows. UpdataUI reads the rows into a new HistoryAdapter.
 * AddData stores the box text unless the table already holds it. A tap on the delete image asks
 * for confirmation before the table is cleared. Each operation creates its own HistoryDAO, so no
 * database handle is kept between calls.
 */
package io.dcloud.H5B79C397.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.HistoryAdapter;
import io.dcloud.H5B79C397.pojo.Search_HistoryData;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.util.List;

public class InitSqliteForGridView implements View.OnClickListener {
	private Context mContext;
	private Activity mActivity;
	/** 搜索框 **/
	public EditText mEditText;
	/** 搜索记录调节器 **/
	private HistoryAdapter adapter;
	private GridViewForScrollView mGridView;
	private HistoryDAO dao;
	/** 删除数据库记录 **/
	private ImageView imgDelete;
	/** 搜索历史布局 **/
	private LinearLayout Layout_history;
	/** 数据库表名称 **/
	private String mTableName;
	/** 传给HistoryAdapter的控制变量 **/
	private int mflag;

	public InitSqliteForGridView(int flag, Activity activity, Context context, LinearLayout layout,
			GridViewForScrollView gridView, EditText editText, ImageView imageView, String TableName) {
		mContext = context;
		mGridView = gridView;
		mActivity = activity;
		mEditText = editText;
		mTableName = TableName;
		mGridView = gridView;
		Layout_history = layout;
		imgDelete = imageView;
		// The image passed in must carry the id img_delete, because onClick acts only on that id.
		imgDelete.setOnClickListener(this);
		mflag = flag;
	}

	/**
	 * 更新搜索记录UI
	 */
	public void UpdataUI() {
		try {
			dao = new HistoryDAO(mContext);
			dao.open();
			List<Search_HistoryData> List_History = dao.getAll(mTableName);
			// An empty table hides the whole history block rather than showing an empty grid.
			if (List_History.size() == 0) {
				Layout_history.setVisibility(View.GONE);
			} else {
				Layout_history.setVisibility(View.VISIBLE);
				// A fresh adapter is built on each refresh, so the grid shows the rows just read.
				adapter = new HistoryAdapter(mContext, R.layout.layout_gv_history_item, List_History, mEditText, mflag);
				mGridView.setAdapter(adapter);
			}
			dao.closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_delete:// 删除历史搜索记录
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("确定删除历史记录吗？");
			builder.setTitle("示例数据库");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						dao = new HistoryDAO(mContext);
						dao.delete(mTableName);
						// Only the layout is hidden here; the grid keeps its old adapter until
						// UpdataUI runs again.
						Layout_history.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
			break;
		}
	}

	/**
	 * 添加搜索记录
	 */
	public void AddData() {
		// Text that is empty or only whitespace is not stored.
		if (ExtUtils.isNotEmpty(mEditText.getText().toString())) {
			try {
				dao = new HistoryDAO(mContext);
				Search_HistoryData history = new Search_HistoryData();
				history.setContent(mEditText.getText().toString());
				// A true result means the text is already stored, so duplicates are skipped; the
				// grid is not refreshed here, so call UpdataUI to show a new entry.
				boolean flag = dao.searchResult(mTableName, mEditText.getText().toString());
				if (flag) {
					dao.closeAll();
				} else {
					dao.add(history, mTableName);
					dao.closeAll();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
