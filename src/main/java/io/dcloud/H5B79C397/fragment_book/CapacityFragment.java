/*
 * Lets the user pick a practice set with three SeekBars. Each bar snaps to a few fixed positions,
 * and the button opens ExaminationActivity with the choices. On release, each bar's
 * onStopTrackingTouch finds the band that holds the thumb, moves the thumb to that band's fixed
 * point, highlights that band's label, dims the other labels and stores the band's 1-based number
 * in mTopValues, mCenterValues or mBottomValues. onClick later turns those numbers into extras
 * through the three lookup arrays. formaterTextColor needs mContext, so newInstance or
 * onCreateView must set it before any bar moves.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;

public class CapacityFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private View view;
    private SeekBar mSeekBarTop, mSeekBarCenter, mSeekBarBottom;
    /**
     * Labels beside the bars: the label of the chosen band gets home_text_color and every other
     * label gets text_time_tip.
     */
    private TextView mTextViewSimulation, mTextViewAll, mTextViewReal, mTextView30, mTextView50, mTextView100, mTextViewAll_Classfy, mTextViewRd, mTextViewCk, mTextViewNo;
    private Button mButton;
    /**
     * The value fields are 1-based band positions; onClick subtracts 1 before indexing MTopValues,
     * CenterValues and MBottomValues.
     */
    private int mTopValues = 1;
    private int mCenterValues = 1;
    private int mBottomValues = 1;
    /**
     * Indexed by mTopValues - 1 and sent as the "come" extra; its three entries follow the top
     * bar's bands in order: All, Real, then Simulation.
     */
    private String[] MTopValues = {"全部", "真题", "模拟题"};
    /**
     * Question counts sent as "num"; the center bar's bands 1 to 3 pick 30, 50 and 100.
     */
    private int[] CenterValues = {30, 50, 100};
    /**
     * Sent as "type"; its four entries match the bottom bar's four bands in order.
     */
    private String[] MBottomValues = {"全部", "单选题", "多选题", "不定项"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_capacity, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        // initView must run after mContext is set, because its setProgress calls can reach
        // formaterTextColor.
        initView();
        return view;

    }


    private void initView() {
        mSeekBarTop = (SeekBar) view.findViewById(R.id.seekbar);
        mSeekBarCenter = (SeekBar) view.findViewById(R.id.seekbar2);
        mSeekBarBottom = (SeekBar) view.findViewById(R.id.seekbar3);
        mTextViewSimulation = (TextView) view.findViewById(R.id.txt_simulate);
        mButton = (Button) view.findViewById(R.id.button_capacity);
        mTextViewAll = (TextView) view.findViewById(R.id.txt_all);
        mTextViewReal = (TextView) view.findViewById(R.id.txt_real);
        mTextView30 = (TextView) view.findViewById(R.id.txt_30);
        mTextView50 = (TextView) view.findViewById(R.id.txt_50);
        mTextView100 = (TextView) view.findViewById(R.id.txt_100);
        mTextViewAll_Classfy = (TextView) view.findViewById(R.id.txt_all_classfy);
        mTextViewRd = (TextView) view.findViewById(R.id.txt_rdb);
        mTextViewCk = (TextView) view.findViewById(R.id.txt_ckb);
        mTextViewNo = (TextView) view.findViewById(R.id.txt_no);


        mButton.setOnClickListener(this);
        mSeekBarTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the thumb is inside the first band it is held at 8 and the first label is
                // highlighted; the other bands are only resolved on release.
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() <= 29) {
                    seekBar.setProgress(8);
                    formaterTextColor(mTextViewAll, R.color.home_text_color);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The three checks run in order on the live progress, so after a snap the later
                // checks see the snapped value and dim their labels. Example: a release at 80
                // fails the first two checks, dimming All and Real, then snaps to 92, highlights
                // Simulation and sets mTopValues to 3.
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() <= 29) {
                    seekBar.setProgress(8);
                    formaterTextColor(mTextViewAll, R.color.home_text_color);
                    mTopValues = 1;
                } else {
                    formaterTextColor(mTextViewAll, R.color.text_time_tip);
                }
                if (seekBar.getProgress() > 29 && seekBar.getProgress() <= 71) {
                    seekBar.setProgress(50);
                    formaterTextColor(mTextViewReal, R.color.home_text_color);
                    mTopValues = 2;
                } else {
                    formaterTextColor(mTextViewReal, R.color.text_time_tip);
                }
                if (seekBar.getProgress() > 71 && seekBar.getProgress() <= 100) {
                    seekBar.setProgress(92);
                    formaterTextColor(mTextViewSimulation, R.color.home_text_color);
                    mTopValues = 3;
                } else {
                    formaterTextColor(mTextViewSimulation, R.color.text_time_tip);
                }
            }
        });
        mSeekBarCenter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same hold-at-8 rule as the top bar, here for the 30-question band.
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() <= 29) {
                    seekBar.setProgress(8);
                    formaterTextColor(mTextView30, R.color.home_text_color);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bands are 0-29, 30-71 and 72-100, and they snap to 8, 50 and 92. A release
                // at 40 snaps to 50 and sets mCenterValues to 2, so onClick sends num 50.
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() <= 29) {
                    seekBar.setProgress(8);
                    formaterTextColor(mTextView30, R.color.home_text_color);
                    mCenterValues = 1;
                } else {
                    formaterTextColor(mTextView30, R.color.text_time_tip);
                }
                if (seekBar.getProgress() > 29 && seekBar.getProgress() <= 71) {
                    seekBar.setProgress(50);
                    formaterTextColor(mTextView50, R.color.home_text_color);
                    mCenterValues = 2;
                } else {
                    formaterTextColor(mTextView50, R.color.text_time_tip);
                }
                if (seekBar.getProgress() > 71 && seekBar.getProgress() <= 100) {
                    seekBar.setProgress(92);
                    formaterTextColor(mTextView100, R.color.home_text_color);
                    mCenterValues = 3;
                } else {
                    formaterTextColor(mTextView100, R.color.text_time_tip);
                }
            }
        });

        mSeekBarBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bottom bar's first band ends at 21 instead of 29, since this bar is split
                // into four bands.
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() <= 21) {
                    seekBar.setProgress(8);
                    formaterTextColor(mTextViewAll_Classfy, R.color.home_text_color);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The four bands are 0-21, 22-48, 49-75 and 76-100, and they snap to 8, 35, 62 and
                // 90. A release at 50 snaps to 62 and sets mBottomValues to 3, which onClick turns
                // into MBottomValues[2].
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() <= 21) {
                    seekBar.setProgress(8);
                    formaterTextColor(mTextViewAll_Classfy, R.color.home_text_color);
                    mBottomValues = 1;
                } else {
                    formaterTextColor(mTextViewAll_Classfy, R.color.text_time_tip);
                }
                if (seekBar.getProgress() > 21 && seekBar.getProgress() <= 48) {
                    seekBar.setProgress(35);
                    formaterTextColor(mTextViewRd, R.color.home_text_color);
                    mBottomValues = 2;
                } else {
                    formaterTextColor(mTextViewRd, R.color.text_time_tip);
                }
                if (seekBar.getProgress() > 48 && seekBar.getProgress() <= 75) {
                    seekBar.setProgress(62);
                    formaterTextColor(mTextViewCk, R.color.home_text_color);
                    mBottomValues = 3;
                } else {
                    formaterTextColor(mTextViewCk, R.color.text_time_tip);
                }
                if (seekBar.getProgress() > 75 && seekBar.getProgress() <= 100) {
                    seekBar.setProgress(90);
                    formaterTextColor(mTextViewNo, R.color.home_text_color);
                    mBottomValues = 4;
                } else {
                    formaterTextColor(mTextViewNo, R.color.text_time_tip);
                }

            }
        });
        // Starts each bar at its first band's point, matching the value fields' starting value of
        // 1. If this changes the progress, onProgressChanged also highlights each first label.
        mSeekBarTop.setProgress(8);
        mSeekBarCenter.setProgress(8);
        mSeekBarBottom.setProgress(8);
    }

    /**
     * formaterTextColor reads mContext, which is set here, or from the host activity in
     * onCreateView when the system re-creates the fragment.
     */
    public static CapacityFragment newInstance(Context mContext) {
        CapacityFragment fragment = new CapacityFragment();
        fragment.mContext = mContext;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_capacity:
                // Each stored band number becomes an array index by subtracting 1. volume is read
                // from shared preferences under "volume" with a default of 1, and eptype and
                // IsExam are fixed.
                startActivity(new Intent(getContext(), ExaminationActivity.class).putExtra("num", CenterValues[mCenterValues - 1]).putExtra("come", MTopValues[mTopValues - 1])
                        .putExtra("type", MBottomValues[mBottomValues - 1]).putExtra("volume", StaticData.sp.getInt("volume", 1))
                        .putExtra("eptype", "777").putExtra("IsExam", 2));
                break;
        }
    }


    /**
     * Resolves a color resource through mContext and applies it to the label; a null mContext here
     * throws.
     */
    public void formaterTextColor(TextView text, int colors) {
        text.setTextColor(mContext.getResources().getColor(colors));
    }
}
