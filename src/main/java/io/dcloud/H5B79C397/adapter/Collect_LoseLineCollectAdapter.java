/*
 * Binds a list of record maps into swipe-menu rows, parsing each map's fields again on every bind.
 * The display mode fixed at construction (mFlag, 0 to 5) decides how a row uses its name, second
 * line, number, arrow icon and rating block. Folders (filetype 1) show a "文件夹：" prefix and a
 * creation time in every mode. A second flag (mFlagckb) turns on a delete-selection mode: row
 * check boxes record picks by _id in a static map shared by all instances, and each change
 * rewrites the caller's confirm label. Rows can be swiped only outside selection mode, and never
 * when they are folders.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.SwipeMenuListView.BaseSwipListAdapter;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Collect_LoseLineCollectAdapter extends BaseSwipListAdapter {
    /**
     * Display mode, read in getView; a value outside 0 to 5 matches no layout branch, so a
     * recycled row keeps whatever its last item set.
     */
    private int mFlag;
    private Context mContext;
    public List myLoseData;
    /**
     * Selection mode: 0 hides the boxes and empties the selection, 1 shows them, and any value
     * above 0 also disables swiping.
     */
    private int mFlagckb;
    /**
     * Label owned by the caller; the check listener rewrites its text and colour with the current
     * selection count.
     */
    private TextView mTxtCreatNewFile;
    /**
     * Static, so picks are shared by every instance of this adapter and outlive any one of them;
     * keys are record _id values rather than positions, so a pick stays with its record when rows
     * shift.
     */
    public static HashMap<Integer, Boolean> childSelected = new HashMap<>();

    public static HashMap<Integer, Boolean> getChildSelected() {
        return childSelected;
    }

    /**
     * The check listeners write to the field itself, not to a captured map, so later changes go
     * into the replacement map.
     */
    public static void setChildSelected(HashMap<Integer, Boolean> childSelected) {
        Collect_LoseLineCollectAdapter.childSelected = childSelected;
    }


    public Collect_LoseLineCollectAdapter(Context context, List LoseData, int flag, int flagckb, TextView txtCreatNewFile) {
        mContext = context;
        mFlag = flag;
        mFlagckb = flagckb;
        mTxtCreatNewFile = txtCreatNewFile;
        myLoseData = LoseData;


    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks for a row and getItem is never
        // reached with it.
        return myLoseData == null ? 0 : myLoseData.size();
    }

    @Override
    public Object getItem(int position) {
        return myLoseData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoViewHold infoViewHold = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.collect_filecollect_lv_item, null);
            infoViewHold = new InfoViewHold(convertView);
            convertView.setTag(infoViewHold);
        } else {
            infoViewHold = (InfoViewHold) convertView.getTag();
        }
        final Map map = (Map) myLoseData.get(position);
        // Every field is read through toString, so a missing key throws NullPointerException and a
        // non-numeric value makes parseInt throw NumberFormatException, which fails the whole
        // bind.
        final int _id = Integer.parseInt(map.get("_id").toString());
        String mtype = map.get("type").toString();
        int filetype = Integer.parseInt(map.get("filetype").toString());
        int level = Integer.parseInt(map.get("level").toString());
        final int parentid = Integer.parseInt(map.get("parentid").toString());
        int mDataid = Integer.parseInt(map.get("dataid").toString());
        int detailid = Integer.parseInt(map.get("detailid").toString());
        String title = map.get("title").toString();
        String mTime = map.get("time").toString();
        String mYx = map.get("yx").toString();
        String mFaYuan = map.get("fayuan").toString();
        String pcnum = map.get("pcnum").toString();
        String casenum = map.get("casenum").toString();
        int zdx = Integer.parseInt(map.get("zdx").toString());
        final String url = map.get("url").toString();


        if (mFlagckb == 0) {
            // This runs for each row bound while the boxes are hidden, so once selection mode is
            // off, drawing any row drops every pick.
            getChildSelected().clear();
            infoViewHold.mCheckBox.setVisibility(View.GONE);
            infoViewHold.mCheckBox.setClickable(false);

        } else if (mFlagckb == 1) {
            infoViewHold.mCheckBox.setVisibility(View.VISIBLE);
            infoViewHold.mCheckBox.setClickable(true);
            // a recycled row still carries the listener of its previous item
            infoViewHold.mCheckBox.setOnCheckedChangeListener(null);
            // A record with no entry in the map, or an empty map, shows unchecked.
            infoViewHold.mCheckBox.setChecked(getChildSelected().size() == 0 || getChildSelected().get(_id) == null ? false : getChildSelected().get(_id));
            infoViewHold.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Only true is ever stored and an uncheck removes the key, so the map's
                        // size equals the number of checked records.
                        childSelected.put(_id, isChecked);
                    } else {
                        childSelected.remove(_id);
                    }
                    // With three records checked the label reads "确认删除(3)" in red; unchecking the
                    // last one returns it to orange with no count.
                    if (getChildSelected().size() > 0) {
                        mTxtCreatNewFile.setTextColor(mContext.getResources().getColor(R.color.red));
                        mTxtCreatNewFile.setText("确认删除(" + getChildSelected().size() + ")");
                    } else {
                        mTxtCreatNewFile.setTextColor(mContext.getResources().getColor(R.color.orange));
                        mTxtCreatNewFile.setText("确认删除");
                    }
                }
            });
        }

        // Mode 0: the number view is always hidden, and a file's second line is its time followed
        // by its yx value.
        if (mFlag == 0) {
            infoViewHold.num.setVisibility(View.GONE);
            if (filetype == 1) {
                infoViewHold.fileName.setText("文件夹：" + title);
                infoViewHold.time.setText("创建时间：" + mTime);
                infoViewHold.mIcon.setVisibility(View.VISIBLE);
            } else {
                infoViewHold.fileName.setText(title);
                infoViewHold.time.setText(mTime + "     " + (mYx == null ? "---" : mYx));
                infoViewHold.mIcon.setVisibility(View.GONE);
            }
        }

        // Mode 1: a file's second line is court then time, and pcnum shows in the number view only
        // when ExtUtils.isEmpty rejects it.
        if (mFlag == 1) {
            if (filetype == 1) {
                infoViewHold.num.setVisibility(View.GONE);
                infoViewHold.fileName.setText("文件夹：" + title);
                infoViewHold.time.setText("创建时间：" + mTime);
                infoViewHold.mIcon.setVisibility(View.VISIBLE);
            } else {
                infoViewHold.fileName.setText(title);
                infoViewHold.time.setText((mFaYuan == null ? "---" : mFaYuan) + "     " + mTime);
                infoViewHold.num.setText(pcnum == null ? "---" : pcnum);
                if (ExtUtils.isEmpty(pcnum)) {
                    infoViewHold.num.setVisibility(View.GONE);
                } else {
                    infoViewHold.num.setVisibility(View.VISIBLE);
                }


                infoViewHold.mIcon.setVisibility(View.GONE);
            }
        }

        //指导案例
        if (mFlag == 2) {
            infoViewHold.num.setVisibility(View.GONE);
            if (filetype == 1) {
                infoViewHold.fileName.setText("文件夹：" + title);
                // A recycled row may still carry a file's red name and black 15 sp text, so
                // folders restore the colours and size captured when the holder was made.
                infoViewHold.fileName.setTextColor(infoViewHold.defaultNameColors);
                infoViewHold.time.setTextColor(infoViewHold.defaultTimeColors);
                // The saved size came from getTextSize in pixels, so it must be restored in
                // pixels; the plain setTextSize(15) below is in sp.
                infoViewHold.time.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoViewHold.defaultTimeSize);
                infoViewHold.time.setText("创建时间：" + mTime);
                infoViewHold.mIcon.setVisibility(View.VISIBLE);
            } else {
                // For files the case number becomes the name, e.g. casenum "24" shows "指导案例24号",
                // and the title moves to the second line.
                infoViewHold.fileName.setText("指导案例" + casenum + "号");
                infoViewHold.fileName.setTextColor(mContext.getResources().getColor(R.color.red));
                infoViewHold.time.setText(title);
                infoViewHold.time.setTextSize(15);
                infoViewHold.time.setTextColor(mContext.getResources().getColor(R.color.black));
                infoViewHold.mIcon.setVisibility(View.GONE);
            }
        }

        // Modes 3 and 4 lay rows out the same way: files hide the second line, so folders must
        // make it visible again on a recycled row.
        if (mFlag == 3) {
            infoViewHold.num.setVisibility(View.GONE);
            if (filetype == 1) {
                infoViewHold.fileName.setText("文件夹：" + title);
                infoViewHold.time.setText("创建时间：" + mTime);
                infoViewHold.mIcon.setVisibility(View.VISIBLE);
                infoViewHold.time.setVisibility(View.VISIBLE);
            } else {
                infoViewHold.fileName.setText(title);
                infoViewHold.time.setVisibility(View.GONE);
                infoViewHold.mIcon.setVisibility(View.GONE);
            }
        }
        if (mFlag == 4) {
            infoViewHold.num.setVisibility(View.GONE);
            if (filetype == 1) {
                infoViewHold.fileName.setText("文件夹：" + title);
                infoViewHold.time.setText("创建时间：" + mTime);
                infoViewHold.mIcon.setVisibility(View.VISIBLE);
                infoViewHold.time.setVisibility(View.VISIBLE);
            } else {
                infoViewHold.fileName.setText(title);
                infoViewHold.mIcon.setVisibility(View.GONE);
                infoViewHold.time.setVisibility(View.GONE);
            }
        }


        // Mode 5 shows the rating block only for files and hides it for folders, since either may
        // reuse the other's row.
        if (mFlag == 5) {
            infoViewHold.num.setVisibility(View.GONE);
            if (filetype == 1) {
                infoViewHold.fileName.setText("文件夹：" + title);
                infoViewHold.mLinearLayout.setVisibility(View.GONE);
                infoViewHold.time.setText("创建时间：" + mTime);
                infoViewHold.mIcon.setVisibility(View.VISIBLE);
                infoViewHold.time.setVisibility(View.VISIBLE);
            } else {
                infoViewHold.fileName.setText(title);
                infoViewHold.mIcon.setVisibility(View.GONE);
                infoViewHold.time.setVisibility(View.GONE);

                infoViewHold.mLinearLayout.setVisibility(View.VISIBLE);

                // A zdx of 0, or any value outside 1 to 5, shows no stars.
                infoViewHold.rating.setRating(0);
                // The stars do not follow zdx directly: zdx 4 shows 5 stars, 3 shows 4, 5 shows 3,
                // while 2 and 1 keep their value.
                if (zdx != 0) {
                    if (zdx == 5) {
                        infoViewHold.rating.setRating(3.0f);
                    } else if (zdx == 4) {
                        infoViewHold.rating.setRating(5.0f);
                    } else if (zdx == 3) {
                        infoViewHold.rating.setRating(4.0f);
                    } else if (zdx == 2) {
                        infoViewHold.rating.setRating(2.0f);
                    } else if (zdx == 1) {
                        infoViewHold.rating.setRating(1.0f);
                    }
                }

                // The block shows casenum as its content and the time in its own view, while the
                // second line stays hidden.
                infoViewHold.content.setText(casenum);
                infoViewHold.timesp.setText(mTime);
            }
        }

        // Each bind tags its views with its record: the name gets the filetype, the second line
        // detailid and dataid joined by "@" (detailid 12, dataid 7 gives "12@7"), and the box gets
        // the title.
        infoViewHold.fileName.setTag(filetype);
        infoViewHold.time.setTag(detailid + "@" + mDataid);
        infoViewHold.mCheckBox.setTag(title);


        return convertView;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports type 2, which lies within the three types declared below, so all rows
        // share one recycling pool and always reuse this layout.
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return 2 + 1;
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        // Parses the row's filetype before the mode check, so a missing or non-numeric filetype
        // throws even in selection mode.
        Map myloseFile = (Map) myLoseData.get(position);
        int filetype = Integer.parseInt(myloseFile.get("filetype").toString());
        if (mFlagckb > 0) {
            return false;
        } else {
            if (filetype == 1) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Caches the row's views once per inflated layout so rebinding needs no lookups.
     */
    public class InfoViewHold {
        private TextView fileName;
        private TextView time;
        private TextView num;
        private ImageView mIcon;
        private CheckBox mCheckBox;

        private LinearLayout mLinearLayout;
        private TextView content;
        private TextView timesp;
        private RatingBar rating;
        private ColorStateList defaultNameColors;
        private ColorStateList defaultTimeColors;
        private float defaultTimeSize;

        public InfoViewHold(View view) {

            fileName = (TextView) view.findViewById(R.id.txt_filename);
            time = (TextView) view.findViewById(R.id.txt_second);
            num = (TextView) view.findViewById(R.id.txt_third);
            mIcon = (ImageView) view.findViewById(R.id.img_right);
            mCheckBox = (CheckBox) view.findViewById(R.id.ckb_click);

            mLinearLayout = (LinearLayout) view.findViewById(R.id.layoutsp);
            content = (TextView) view.findViewById(R.id.content);
            timesp = (TextView) view.findViewById(R.id.time);
            rating = (RatingBar) view.findViewById(R.id.rating);
            // Captured from the freshly inflated layout before any bind restyles it, giving mode 2
            // the values its folder rows go back to.
            defaultNameColors = fileName.getTextColors();
            defaultTimeColors = time.getTextColors();
            defaultTimeSize = time.getTextSize();
        }
    }
}
