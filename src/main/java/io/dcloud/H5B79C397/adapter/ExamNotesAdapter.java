/*
 * Binds a list of notes to rows showing author, time, text, like count and like state, and lets
 * the user toggle a like on each row. A tap on the like area repaints the row at once, sends the
 * same request whichever way it toggles, and flips the local state. The count changes only when
 * the reply reports success, and a failed request restores the previous state. The one-element
 * array, the item's isokTickle field and the row tag are shared between getView and the request
 * callbacks.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.pojo_book.ExamNotesData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.List;

/**
 * Extends the pull-to-load array adapter, so the item list and getItem come from the superclass;
 * this class only builds and binds rows.
 */
public class ExamNotesAdapter extends  PullLoadArrayAdaper<ExamNotesData.Data> {
	private int res;
	private Context mContext;

	/**
	 * The layout id is kept so getView can inflate every new row from the same resource given to
	 * the superclass.
	 */
	public ExamNotesAdapter(Context context, int res, List<ExamNotesData.Data> datas) {
		super(context, res, datas);
		this.mContext = context;
		this.res = res;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is captured as final because the click listener and both request callbacks read
		// and change it after getView returns.
		final ExamNotesData.Data data = this.getItem(position);
		InfoViewHold mInfoViewHold;
		if(convertView==null) {
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(res, null);
			// The holder is built once per inflated row and stored as its tag, so a recycled row
			// skips the findViewById lookups; it is read back just below for new and recycled rows
			// alike.
			convertView.setTag(new InfoViewHold(convertView));
		}
			// A one-element array lets the anonymous listener and callbacks change the state,
			// which a captured local could not; each bind makes a new array seeded from the item.
			final int[] flag = {data.isokTickle};//1代表已经点赞，0代表没有点赞
			mInfoViewHold = (InfoViewHold) convertView.getTag();
			final InfoViewHold finalMInfoViewHold = mInfoViewHold;

			// The initial like look is taken from the item the row is bound to. Red means
			// liked, grey means not liked.
			if (flag[0]==1){
				finalMInfoViewHold.right.setTextColor(Color.parseColor("#FF5B5B"));
				finalMInfoViewHold.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
			}else {
				finalMInfoViewHold.right.setTextColor(Color.parseColor("#555555"));
				finalMInfoViewHold.skill_img.setBackgroundResource(R.mipmap.skill_yes);
			}

			final InfoViewHold mInfoViewHold1 = finalMInfoViewHold;
			// The tag tells a late reply whether the row still shows this note.
			finalMInfoViewHold.skill_layout.setTag(data);
			// A new listener replaces the old one on every bind, so a recycled row never acts on
			// the note it showed before.
			finalMInfoViewHold.skill_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("my--flag--"+flag[0]);


				// With state 1 the tap unlikes: the row turns grey at once, before any reply
				// arrives.
				if(flag[0]==1){
					System.out.println("11111");
					mInfoViewHold1.right.setTextColor(Color.parseColor("#555555"));
					mInfoViewHold1.skill_img.setBackgroundResource(R.mipmap.skill_yes);
					RequestManager.requestData(3, 0,
							"http://203.0.113.10:8082/mobile_law/base/tickle.do?relationId=" + data.id + "&type=4444", BaseData_Book.class, null, "Assist url", new Response.Listener<BaseData_Book>() {
								@Override
								public void onResponse(BaseData_Book response) {
									if (response != null && response.msg.equals("成功")) {
										// The note's count is decremented only on a success reply,
										// e.g. 12 becomes 11, and shown while the row still shows
										// this note.
										data.goodNumber--;
										if (mInfoViewHold1.skill_layout.getTag() == data) {
											mInfoViewHold1.right.setText(data.goodNumber + "");
										}
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// On failure both the array and the item go back to 1, so the
									// next tap unlikes again and a later rebind shows red. The row
									// is repainted only if it still shows this note, and then a
									// toast reports the error.
									flag[0] = 1;
									data.isokTickle = 1;
									if (mInfoViewHold1.skill_layout.getTag() == data) {
										mInfoViewHold1.right.setTextColor(Color.parseColor("#FF5B5B"));
										mInfoViewHold1.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
									}
									ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
								}
							});
					// The state flips as soon as the request is sent and is restored if the request
					// fails.
					flag[0] = 0;
					data.isokTickle = 0;
				}
				 else {
					System.out.println("22222");
					// With state 0 the tap likes: the row turns red at once, and a success reply
					// raises the count, e.g. 11 becomes 12.
					mInfoViewHold1.right.setTextColor(Color.parseColor("#FF5B5B"));
					mInfoViewHold1.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
					RequestManager.requestData(3, 0,
							"http://203.0.113.10:8082/mobile_law/base/tickle.do?relationId=" +data.id + "&type=4444", BaseData_Book.class, null, "Assist url", new Response.Listener<BaseData_Book>() {
								@Override
								public void onResponse(BaseData_Book response) {
									if (response != null && response.msg.equals("成功")) {
										data.goodNumber++;
										if (mInfoViewHold1.skill_layout.getTag() == data) {
											mInfoViewHold1.right.setText(data.goodNumber + "");
										}
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									flag[0] = 0;
									data.isokTickle = 0;
									if (mInfoViewHold1.skill_layout.getTag() == data) {
										mInfoViewHold1.right.setTextColor(Color.parseColor("#555555"));
										mInfoViewHold1.skill_img.setBackgroundResource(R.mipmap.skill_yes);
									}
									ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
								}
							});
					// Set after the request is issued, as in the other branch; the error callback
					// sets both values back to 0.
					flag[0] = 1;
					data.isokTickle = 1;
				}

			}
		});
		// The text fields are filled on every bind, whether the row is new or recycled. The count
		// shows the item's stored goodNumber, which the callbacks change only after a success
		// reply.
		mInfoViewHold.mTextViewUserName.setText(data.username+"");
		mInfoViewHold.mTextViewTime.setText(data.addtimeToString);
		mInfoViewHold.mTextViewContent.setText(data.content+"");
		mInfoViewHold.right.setText(data.goodNumber +"");
		// ok shows the raw 0 or 1 state as text; it is set here on bind and not by the tap
		// handlers.
		mInfoViewHold.ok.setText(data.isokTickle +"");
		return convertView;
	}
	/**
	 * Holds the row's looked-up views; only the fields assigned in the constructor are ever set,
	 * so icon, Image and my_layout stay null.
	 */
	public class InfoViewHold{

    	private TextView mTextViewUserName,ok;
    	private TextView mTextViewTime;
    	private TextView mTextViewContent,right;
    	private View mOutLine;
    	private CheckBox mCheckBoxAssist;
    	private ImageView icon;
		private ImageView Image;
		private ImageView img_logo;
		private ImageView skill_img;
		private LinearLayout skill_layout;
		private LinearLayout my_layout;

    	public InfoViewHold(View v){
			mTextViewUserName = (TextView ) v.findViewById(R.id.txt_username);
			mTextViewTime = (TextView) v.findViewById(R.id.txt_time);
			mTextViewContent = (TextView) v.findViewById(R.id.txt_content);
			img_logo = (ImageView) v.findViewById(R.id.img_logo);
			mCheckBoxAssist = (CheckBox) v.findViewById(R.id.ckb_assist);
			mOutLine = v.findViewById(R.id.line);

			skill_img = (ImageView) v.findViewById(R.id.skill_img);
			// The like count is shown in the view with id name, which is held as right.
			right = (TextView) v.findViewById(R.id.name);
			skill_layout = (LinearLayout) v.findViewById(R.id.skill_layout);

			ok = (TextView) v.findViewById(R.id.ok);

    	}
    }

}
