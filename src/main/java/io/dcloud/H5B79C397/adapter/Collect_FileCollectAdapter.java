/*
 * Binds collected folders and documents to rows of a swipe-menu list. mFlag chooses how each row's
 * text is laid out, and mFlagckb chooses a checkbox multi-select mode. The constructor fixes the
 * row data, narrowing it to items with signLocal 0 when mFlagckb is 2; getCount and getView both
 * read that narrowed list. Checkbox choices go into the static childSelected map, keyed by dzId
 * when it is positive and by id otherwise, so all adapter instances share one selection set. Each
 * tick rewrites the caption of the caller's TextView with the current count, and binding any row
 * with mFlagckb 0 empties the map.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.SwipeMenuListView.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.Collect_FileCollectData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Collect_FileCollectAdapter extends PullLoadArrayAdaper<Collect_FileCollectData.objs> {
    /** 是否显示删除、离线选择按钮 */
    private int mFlagckb;
    /**
     * getView reads values 0 to 5, each with its own row text layout; any other value leaves the
     * texts as inflated or as they were last bound.
     */
    private int mFlag;
    /**
     * Read only by getItemViewType; it has no effect on which layout getView inflates.
     */
    private int detailFlag;
    private Context mContext;
    /**
     * A single layout resource is inflated for every row, whatever view type getItemViewType
     * reports.
     */
    private int res;
    /**
     * The constructor can replace this with a filtered copy, so it may not be the list the base
     * class received.
     */
    public List<Collect_FileCollectData.objs> myData;
    private String myId = "";

    /** 用来控制CheckBox的选中状况 */
    public static HashMap<Integer, Boolean> childSelected = new HashMap<Integer, Boolean>();

    /**
     * Returns the live static map rather than a copy, so callers read and change the same entries
     * the row listeners write.
     */
    public static HashMap<Integer, Boolean> getChildSelected() {
        return childSelected;
    }

    /**
     * Replaces the map for every instance; the listeners read the static field when a box is
     * ticked, so later ticks write into the new map.
     */
    public static void setChildSelected(HashMap<Integer, Boolean> childSelected) {
        Collect_FileCollectAdapter.childSelected = childSelected;
    }

    /**
     * This view belongs to the caller; the adapter only rewrites its text and colour from the
     * checkbox listeners.
     */
    private TextView mTxtCreatNewFile;

    public Collect_FileCollectAdapter(Context context, int resource, List<Collect_FileCollectData.objs> objects,
            int mFlag, int detailFlag, int mFlagCkb, TextView mTxtCreatNewFile) {
        super(context, resource, objects);

        this.mContext = context;
        this.res = resource;
        this.myData = objects;
        this.mFlag = mFlag;
        this.detailFlag = detailFlag;
        this.mFlagckb = mFlagCkb;
        this.mTxtCreatNewFile = mTxtCreatNewFile;
        // Example: items with signLocal 0, 1, 0 leave two items, so getCount reports 2. Offline
        // mode therefore lists only items that do not show the offline icon. The base class still
        // holds the unfiltered list.
        if (mFlagckb == 2) {
            List<Collect_FileCollectData.objs> offlines = new ArrayList<Collect_FileCollectData.objs>();
            for (int i = 0; i < myData.size(); i++) {
                if (myData.get(i).signLocal == 0) {
                    offlines.add(myData.get(i));
                }
            }
            myData = offlines;
        }
    }

    /**
     * Position is ignored. Swiping is off in both checkbox modes, so a swipe menu cannot open
     * while rows are being ticked.
     */
    @Override
    public boolean getSwipEnableByPosition(int position) {
        // 当删除、离线操作状态显示的时候，禁止侧滑
        if (mFlagckb > 0) {
            return false;
        }
        return true;
    }

    @Override
    public int getCount() {
        int i = 0;
        if (null != myData) {
            i = myData.size();
        }
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Example: with detailFlag 1, a row with dzId 7 gives 1 and a folder with dzId 0 gives 0. With
     * detailFlag 2 every row gives 2. Results always stay within the three types declared by
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        if (detailFlag == 1) {
            if (myData.get(position).dzId > 0) {
                return 1;
            } else {
                return 0;
            }
        } else if (detailFlag == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * The position serves as the ID, so an item's ID changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        InfoViewHold holder = null;
        // The holder caches the child lookups so that recycled rows skip findViewById.
        if (convertview == null) {
            convertview = LayoutInflater.from(mContext).inflate(res, null);
            holder = new InfoViewHold(convertview);
            convertview.setTag(holder);
        } else {
            holder = (InfoViewHold) convertview.getTag();
        }
        // 控制离线小图标的显示与隐藏
        if (myData.get(position).signLocal == 0) {
            // 不显示离线小图标
            holder.mLoseLine.setVisibility(View.GONE);
        } else if (myData.get(position).signLocal == 1) {
            // 显示离线小图标
            holder.mLoseLine.setVisibility(View.VISIBLE);
        }

        // 控制是否显示删除、离线操作
        if (mFlagckb == 0) {
            // Clearing on every bind in normal mode discards selections left from an earlier
            // checkbox session. Because the map is static, this also clears them for any other
            // adapter.
            getChildSelected().clear();
            holder.mCheckBox.setVisibility(View.GONE);
            holder.mCheckBox.setClickable(false);
        } else if (mFlagckb == 1) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.mCheckBox.setClickable(true);
            boolean checked = false;
            // Only true values are ever stored, because unticking removes the key; a missing key
            // therefore means unchecked.
            if (getChildSelected().size() != 0) {
                if (myData.get(position).dzId > 0) {
                    if (getChildSelected().get(myData.get(position).dzId) != null) {
                        checked = getChildSelected().get(myData.get(position).dzId);
                    }
                } else {
                    if (getChildSelected().get(myData.get(position).id) != null) {
                        checked = getChildSelected().get(myData.get(position).id);
                    }
                }
            }
            // 复用的视图仍带着旧位置的监听器，先移除再设置选中状态
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(checked);
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: a document with dzId 12 and id 3 is stored under 12, while a folder
                    // with dzId 0 and id 3 is stored under 3.
                    if (isChecked) {
                        childSelected.put(myData.get(position).dzId > 0 ? myData.get(position).dzId
                                : myData.get(position).id, isChecked);
                    } else {
                        childSelected.remove(myData.get(position).dzId > 0 ? myData.get(position).dzId
                                : myData.get(position).id);
                    }
                    // The map size equals the number of ticked rows, so two ticks give the red
                    // caption ending in (2); with none ticked the caption drops the count and
                    // turns orange.
                    if (getChildSelected().size() > 0) {
                        mTxtCreatNewFile.setTextColor(mContext.getResources().getColor(R.color.red));
                        mTxtCreatNewFile.setText("确认删除(" + getChildSelected().size() + ")");
                    } else {
                        mTxtCreatNewFile.setTextColor(mContext.getResources().getColor(R.color.orange));
                        mTxtCreatNewFile.setText("确认删除");
                    }
                }

            });

        } else if (mFlagckb == 2) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.mCheckBox.setClickable(true);
            // Restores the selection in the same way as mode 1; only the caption text written by
            // the listener differs.
            boolean checked = false;
            if (getChildSelected().size() != 0) {
                if (myData.get(position).dzId > 0) {
                    if (getChildSelected().get(myData.get(position).dzId) != null) {
                        checked = getChildSelected().get(myData.get(position).dzId);
                    }
                } else {
                    if (getChildSelected().get(myData.get(position).id) != null) {
                        checked = getChildSelected().get(myData.get(position).id);
                    }
                }
            }
            // 复用的视图仍带着旧位置的监听器，先移除再设置选中状态
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(checked);
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        childSelected.put(myData.get(position).dzId > 0 ? myData.get(position).dzId
                                : myData.get(position).id, isChecked);
                    } else {
                        childSelected.remove(myData.get(position).dzId > 0 ? myData.get(position).dzId
                                : myData.get(position).id);
                    }
                    // Same counting as in mode 1: the red caption carries the count, and the
                    // orange one appears once nothing is ticked.
                    if (getChildSelected().size() > 0) {
                        mTxtCreatNewFile.setTextColor(mContext.getResources().getColor(R.color.red));
                        mTxtCreatNewFile.setText("确认离线(" + getChildSelected().size() + ")");
                    } else {
                        mTxtCreatNewFile.setTextColor(mContext.getResources().getColor(R.color.orange));
                        mTxtCreatNewFile.setText("确认离线");
                    }
                }

            });

        }

        // Rows with dzId 0 are shown as folders, with a prefixed name, creation time and the arrow
        // icon. Other rows show the title, date and tempeffName.
        if (mFlag == 0) {
            holder.num.setVisibility(View.GONE);
            if (myData.get(position).dzId == 0) {
                holder.fileName.setText("文件夹：" + myData.get(position).fileName);
                holder.time.setText("创建时间：" + myData.get(position).tempDate);
                holder.mIcon.setVisibility(View.VISIBLE);
            } else {
                holder.fileName.setText(myData.get(position).title);
                holder.time.setText(myData.get(position).tempDate + "     " + myData.get(position).tempeffName);
                holder.mIcon.setVisibility(View.GONE);
            }
        }

        // The case number view is shown only when caseNumber is non-empty. Its visibility is set
        // on every bind because a recycled row keeps whatever the previous item left.
        if (mFlag == 1) {
            if (myData.get(position).dzId == 0) {
                holder.num.setVisibility(View.GONE);
                holder.fileName.setText("文件夹：" + myData.get(position).fileName);
                holder.time.setText("创建时间：" + myData.get(position).tempDate);
                holder.mIcon.setVisibility(View.VISIBLE);
            } else {
                holder.fileName.setText(myData.get(position).title);
                holder.time.setText(myData.get(position).arbitrateCommitee + "     "
                        + myData.get(position).judgeDateStr);
                holder.num.setText(myData.get(position).caseNumber);
                if (ExtUtils.isEmpty(myData.get(position).caseNumber)) {
                    holder.num.setVisibility(View.GONE);
                } else {
                    holder.num.setVisibility(View.VISIBLE);
                }
                holder.mIcon.setVisibility(View.GONE);
            }
        }
        // Text size and colour are set in both branches because a recycled row may last have shown
        // the other kind of item.
        if (mFlag == 2) {
            holder.num.setVisibility(View.GONE);
            if (myData.get(position).dzId == 0) {
                holder.fileName.setVisibility(View.VISIBLE);
                holder.fileName.setTextColor(mContext.getResources().getColor(R.color.textColor));
                holder.fileName.setText("文件夹：" + myData.get(position).fileName);
                holder.time.setText("创建时间：" + myData.get(position).tempDate);
                holder.time.setTextSize(13);
                holder.time.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mIcon.setVisibility(View.VISIBLE);
            } else {
                // Example: zg 5 makes the red title read 指导案例5号 and puts tempTitle on the second
                // line. zg 0 hides the title and puts the plain title on the second line instead.
                if (myData.get(position).zg != 0) {
                    holder.fileName.setVisibility(View.VISIBLE);
                    holder.fileName.setText("指导案例" + myData.get(position).zg + "号");
                    holder.time.setText(myData.get(position).tempTitle);
                } else {
                    holder.time.setText(myData.get(position).title);
                    holder.fileName.setVisibility(View.GONE);
                }
                holder.fileName.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.time.setTextSize(15);
                holder.time.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.mIcon.setVisibility(View.GONE);
            }
        }

        // The folder branch makes the second line visible again because document rows hide it.
        if (mFlag == 3) {
            holder.num.setVisibility(View.GONE);
            if (myData.get(position).dzId == 0) {
                holder.fileName.setText("文件夹：" + myData.get(position).fileName);
                holder.time.setText("创建时间：" + myData.get(position).tempDate);
                holder.mIcon.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.fileName.setText(myData.get(position).title);
                holder.time.setVisibility(View.GONE);
                holder.mIcon.setVisibility(View.GONE);
            }
        }
        if (mFlag == 4) {
            holder.num.setVisibility(View.GONE);
            if (myData.get(position).dzId == 0) {
                holder.fileName.setText("文件夹：" + myData.get(position).fileName);
                holder.time.setText("创建时间：" + myData.get(position).tempDate);
                holder.mIcon.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                // The second line is filled and then hidden for documents, so only the title
                // shows.
                holder.fileName.setText(myData.get(position).title);
                holder.time.setText(myData.get(position).tempDate + "     " + myData.get(position).tempeffName);
                holder.mIcon.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);
            }
        }

        // Only this mode touches mLinearLayout; in other modes it keeps whatever visibility the
        // layout gives it.
        if (mFlag == 5) {
            holder.num.setVisibility(View.GONE);
            if (myData.get(position).dzId == 0) {
                holder.mLinearLayout.setVisibility(View.GONE);
                holder.fileName.setText("文件夹：" + myData.get(position).fileName);
                holder.time.setText("创建时间：" + myData.get(position).tempDate);
                holder.mIcon.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.fileName.setText(myData.get(position).title);
                holder.mIcon.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);
                // Only this mode shows the rating block. zdx values outside 1 to 5, or a null zdx,
                // show no stars.
                holder.mLinearLayout.setVisibility(View.VISIBLE);
                // Resetting first stops a recycled row from keeping the previous item's stars when
                // no branch below matches.
                holder.rating.setRating(0);
                if (myData.get(position).zdx != null) {
                    if (myData.get(position).zdx == 5) {
                        holder.rating.setRating((float) 3);
                    } else if (myData.get(position).zdx == 4) {
                        holder.rating.setRating((float) 5);
                    } else if (myData.get(position).zdx == 3) {
                        holder.rating.setRating((float) 4);
                    } else if (myData.get(position).zdx == 2) {
                        holder.rating.setRating((float) 2);
                    } else if (myData.get(position).zdx == 1) {
                        holder.rating.setRating((float) 1);
                    }
                }
                // The description and date are set only for document rows; folder rows hide the
                // whole block.
                holder.content.setText(myData.get(position).zdxDescription);
                holder.timesp.setText(myData.get(position).listDate);
            }
        }

        // 给控件设置相关属性值
        holder.fileName.setTag(myData.get(position).dzId);
        // The tags carry dzId on the title view and id on the second line, so code that holds only
        // these views can still recover both identifiers of the item.
        holder.time.setTag(myData.get(position).id);
        return convertview;
    }

    /**
     * Looks up each child view once per inflated row. findViewById returns null for ids missing
     * from the layout, so mode 5 needs a layout that contains the rating block.
     */
    public class InfoViewHold {
        // 标题
        private TextView fileName;
        // 时间
        private TextView time;
        // 箭头
        private ImageView mIcon;
        // 案号
        private TextView num;
        // 离线小图标
        private ImageView mLoseLine;
        // 多选框
        private CheckBox mCheckBox;

        // 点赞
        private LinearLayout mLinearLayout;
        private RatingBar rating;
        // 点赞内容
        private TextView content;
        // 点赞时间
        private TextView timesp;

        public InfoViewHold(View view) {
            fileName = (TextView) view.findViewById(R.id.txt_filename);
            time = (TextView) view.findViewById(R.id.txt_second);
            num = (TextView) view.findViewById(R.id.txt_third);
            mIcon = (ImageView) view.findViewById(R.id.img_right);
            // 离线图标
            mLoseLine = (ImageView) view.findViewById(R.id.img_right_loseline);
            // 多选框
            mCheckBox = (CheckBox) view.findViewById(R.id.ckb_click);
            // 点赞
            mLinearLayout = (LinearLayout) view.findViewById(R.id.layoutsp);
            content = (TextView) view.findViewById(R.id.content);
            timesp = (TextView) view.findViewById(R.id.time);
            rating = (RatingBar) view.findViewById(R.id.rating);
        }
    }
}
