/*
 * Fills rows of ranking_layout with a title, content, right-hand text and an image from each
 * Rank_Data item, plus a place marker chosen by the flag given at construction. Rows are recycled:
 * the first inflate stores an InfoViewHold in the row's tag, and later calls take it back from
 * there. With flag 1 the first three positions show medal icons and the rest show their 1-based
 * position as text; with flag 2 both markers are hidden.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.Rank_Data;

import java.util.List;

public class Rank_adapter extends BaseAdapter {

	private Context mContext;
	private List<Rank_Data> mList;
	private int flag;

	public Rank_adapter(Context context, List<Rank_Data> list, int flag) {
		mContext = context;
		mList = list;
		this.flag = flag;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		InfoViewHold hold;
		// A null convertView means no row can be reused, so a new one is inflated and its holder
		// is kept in the tag. Otherwise the holder comes back from the tag without any more view
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ranking_layout, null);
			hold = new InfoViewHold(convertView);
			convertView.setTag(hold);
		} else {
			hold = (InfoViewHold) convertView.getTag();
		}

		LinearLayout line = (LinearLayout) convertView
				.findViewById(R.id.my_layout);
		ImageView image = (ImageView) convertView.findViewById(R.id.icon_item);
		new TextView(mContext);
		if (flag == 2) {
			hold.icon.setVisibility(View.GONE);
			hold.rank.setVisibility(View.GONE);
		}

		// With flag 1, every branch sets both the icon and the number visibility. A recycled row
		// may still show the other marker from the position it last held.
		if (position == 0 && flag == 1) {
			hold.icon.setVisibility(View.VISIBLE);
			hold.rank.setVisibility(View.GONE);
			hold.icon.setImageResource(R.mipmap.rangking_top1_icon);
		} else if (position == 1 && flag == 1) {
			hold.icon.setVisibility(View.VISIBLE);
			hold.rank.setVisibility(View.GONE);
			hold.icon.setImageResource(R.mipmap.rangking_top2_icon);
		} else if (position == 2 && flag == 1) {
			hold.icon.setVisibility(View.VISIBLE);
			hold.rank.setVisibility(View.GONE);
			hold.icon.setImageResource(R.mipmap.rangking_top3_icon);
		} else {
			// The number is the position plus one, not a value from the item. With flag 2 it is
			// set but stays hidden.
			hold.rank.setText((position + 1) + "");
			if (flag == 1) {
				hold.icon.setVisibility(View.GONE);
				hold.rank.setVisibility(View.VISIBLE);
			}

		}
		hold.title.setText(mList.get(position).getTitle());
		hold.content.setText(mList.get(position).getContent());
		hold.right.setText(mList.get(position).getName());

		// getImageView yields a drawable resource id, which is passed straight to
		// setImageResource.
		hold.Image.setImageResource(mList.get(position).getImageView());
		return convertView;
	}

	public class InfoViewHold {

		private TextView title; // 标题
		private TextView content; // 内容
		private TextView right; // 右输入框
		private TextView rank; // 前3 数字
		private ImageView Image; // 中间 图标
		private ImageView icon; // 前 3icon

		public InfoViewHold(View view) { // 这里可以对定义的object进行初始化
			title = (TextView) view.findViewById(R.id.test_item); // 标题
			content = (TextView) view.findViewById(R.id.content_item); // 内容
			right = (TextView) view.findViewById(R.id.count); // 右输入框
			rank = (TextView) view.findViewById(R.id.rank);
			Image = (ImageView) view.findViewById(R.id.image_item); // 头像
			icon = (ImageView) view.findViewById(R.id.icon_item); // 前3icon
		}

	}

}
