/*
 * Lets the user choose a question count and a question type on seek bars that snap to fixed stops,
 * then starts an exam with those choices. initView finds the views, puts every bar on its first
 * stop and stores the default values; onCreateView attaches the listeners only after that. On
 * release, onStopTrackingTouch snaps the bar with setProgress, and the resulting onProgressChanged
 * highlights that stop's label and writes its value to the "data" preferences. onClick reads those
 * values back when it builds the ExaminationActivity intent.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;

/**
 * Exam setup screen with three seek bars that snap to fixed stops. Each stop highlights its label
 * and saves a choice in the "data" preferences. The start button opens ExaminationActivity with
 * the count and type saved there and the volume read from StaticData.sp.
 */
public class Test_IntelligenceFragment extends Fragment implements View.OnClickListener{
    private View view;
    private Context mContext;
    private TextView intel30;
    private TextView intel50;
    private TextView intel100;
    private TextView num30;
    private TextView num50;
    private TextView num100;
    private TextView type_all;
    private TextView type_radio;
    private TextView type_multiselect;
    private TextView type_Indefinite;
    /**
     * num_seek and type_seek choose the count (stops 12, 50 and 85 give "30", "50" and "100");
     * num_type chooses the type (stops 7, 35, 65 and 90).
     */
    private SeekBar num_seek;
    private SeekBar type_seek;
    private SeekBar num_type;
    /**
     * Shared by all three bars' listeners; each snap stores the chosen stop in both.
     */
    private int lastProgress = 0;
    private int newProgress = 0;
    private Button start;
    /**
     * Taken from the host activity's intent extra "flag", 0 if absent; 1 hides the three title
     * views.
     */
    private  int flag;
    private LinearLayout title_com;
    private RelativeLayout title_icon;
    private LinearLayout title_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_collect_book, container, false);
        // Read before initView, which decides title visibility from it.
        flag = getActivity().getIntent().getIntExtra("flag",0);
        if (mContext == null) {
            mContext = getActivity();
        }
        // Must run before the listeners below, since they use the views found there. Its initial
        // setProgress calls happen before any listener is attached, so it writes the default
        // choices (30, all types) to preferences itself.
        initView();

        System.out.println("flag"+flag);

        // type_seek and num_seek both store their choice under "Content", so the bar that last
        // reached a stop decides the count that onClick sends.
        type_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                newProgress = progress;

                // Only the exact stops 12, 50 and 85 act; other values leave labels and
                // preferences alone, though a drag that passes exactly 50 updates them on the way.
                if (type_seek.getProgress() == 12) {
                    intel30.setTextColor(Color.parseColor("#FF5B5B"));
                    intel50.setTextColor(Color.parseColor("#888888"));
                    intel100.setTextColor(Color.parseColor("#888888"));
                    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("Content","30");
                    // commit is synchronous, so the value is stored before the start button can
                    // read it.
                    edit.commit();
                } else if (type_seek.getProgress() == 50) {
                    intel30.setTextColor(Color.parseColor("#888888"));
                    intel50.setTextColor(Color.parseColor("#FF5B5B"));
                    intel100.setTextColor(Color.parseColor("#888888"));
                    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("Content","50");
                    edit.commit();
                } else if (type_seek.getProgress() == 85) {
                    intel30.setTextColor(Color.parseColor("#888888"));
                    intel50.setTextColor(Color.parseColor("#888888"));
                    intel100.setTextColor(Color.parseColor("#FF5B5B"));
                    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("Content", "100");
                    edit.commit();
                }
                System.out.println("1这个值是----" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("2这个值是----" + seekBar.getProgress());
            }

            // 松手后吸附到最近的档位
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The setProgress calls below fire onProgressChanged, which applies the highlight
                // and saves the value. For example, a release at 40 falls to the else branch,
                // snaps to 50 and stores "50". The bounds are strict, so 30 and 70 both snap to
                // 50, while 29 snaps to 12 and 71 to 85.
                newProgress = seekBar.getProgress();
                if (newProgress < 30) {
                    lastProgress =12;
                    newProgress = 12;
                    type_seek.setProgress(12);
                } else if (newProgress > 70) {
                    lastProgress = 85;
                    newProgress = 85;
                    type_seek.setProgress(85);
                } else {
                    lastProgress = 50;
                    newProgress = 50;
                    type_seek.setProgress(50);
                }
                System.out.println("3这个值是----" + seekBar.getProgress());
            }
        });

        // Uses the same stops and the same "Content" key as type_seek, but colours the num30,
        // num50 and num100 labels.
        num_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                newProgress = progress;

                if (num_seek.getProgress() == 12) {
                    num30.setTextColor(Color.parseColor("#FF5B5B"));
                    num50.setTextColor(Color.parseColor("#888888"));
                    num100.setTextColor(Color.parseColor("#888888"));
                    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("Content","30");
                    edit.commit();
                } else if (num_seek.getProgress() == 50) {
                    num30.setTextColor(Color.parseColor("#888888"));
                    num50.setTextColor(Color.parseColor("#FF5B5B"));
                    num100.setTextColor(Color.parseColor("#888888"));
                    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("Content","50");
                    edit.commit();
                } else if (num_seek.getProgress() == 85) {
                    num30.setTextColor(Color.parseColor("#888888"));
                    num50.setTextColor(Color.parseColor("#888888"));
                    num100.setTextColor(Color.parseColor("#FF5B5B"));
                    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("Content", "100");
                    edit.commit();
                }
                System.out.println("1这个值是----" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("2这个值是----" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same thresholds as type_seek; the setProgress call is what triggers the
                // highlight and the write in onProgressChanged.
                newProgress = seekBar.getProgress();
                if (newProgress < 30) {
                    lastProgress =12;
                    newProgress = 12;
                    num_seek.setProgress(12);
                } else if (newProgress > 70) {
                    lastProgress = 85;
                    newProgress = 85;
                    num_seek.setProgress(85);
                } else {
                    lastProgress = 50;
                    newProgress = 50;
                    num_seek.setProgress(50);
                }
                System.out.println("3这个值是----" + seekBar.getProgress());
            }
        });

        num_type.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                newProgress = progress;

                // Stop 7 ("all") writes an empty "Type": questions of every type.
                if (num_type.getProgress() == 7) {
                    type_all.setTextColor(Color.parseColor("#FF5B5B"));
                    type_radio.setTextColor(Color.parseColor("#888888"));
                    type_multiselect.setTextColor(Color.parseColor("#888888"));
                    type_Indefinite.setTextColor(Color.parseColor("#888888"));
                    mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("Type", "").commit();
                } else if (num_type.getProgress() == 35) {
                    type_all.setTextColor(Color.parseColor("#888888"));
                    type_radio.setTextColor(Color.parseColor("#FF5B5B"));
                    type_multiselect.setTextColor(Color.parseColor("#888888"));
                    type_Indefinite.setTextColor(Color.parseColor("#888888"));
                    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("Type","111");
                    edit.commit();
                } else if (num_type.getProgress() == 65) {
                    type_all.setTextColor(Color.parseColor("#888888"));
                    type_radio.setTextColor(Color.parseColor("#888888"));
                    type_multiselect.setTextColor(Color.parseColor("#FF5B5B"));
                    type_Indefinite.setTextColor(Color.parseColor("#888888"));
                    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("Type", "222");
                    edit.commit();
                } else if (num_type.getProgress() == 90) {
                    type_all.setTextColor(Color.parseColor("#888888"));
                    type_radio.setTextColor(Color.parseColor("#888888"));
                    type_multiselect.setTextColor(Color.parseColor("#888888"));
                    type_Indefinite.setTextColor(Color.parseColor("#FF5B5B"));
                    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("Type", "333");
                    edit.commit();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Four bands: below 20 snaps to 7, 20 to 37 snaps to 35, 38 to 69 snaps to 65, and
                // 70 or more snaps to 90. For example, a release at 37 gives 35 and stores "111",
                // and a release at 38 gives 65 and stores "222".
                newProgress = seekBar.getProgress();
                if (newProgress < 20) {
                    lastProgress = 7;
                    newProgress = 7;
                    num_type.setProgress(7);
                } else if (newProgress >= 20 && newProgress < 38) {
                    lastProgress = 35;
                    newProgress = 35;
                    num_type.setProgress(35);
                } else if (newProgress >= 38 && newProgress < 70) {
                    lastProgress = 65;
                    newProgress = 65;
                    num_type.setProgress(65);
                } else {
                    lastProgress = 90;
                    newProgress = 90;
                    num_type.setProgress(90);
                }
                System.out.println("3这个值是----" + seekBar.getProgress());
            }
        });

        return view;
    }

    /**
     * Colours only the first label of each bar; the other labels keep their layout colour until a
     * listener sets them to grey.
     */
    private void initView() {
        title_com = (LinearLayout) view.findViewById(R.id.title_com);
        title_type = (LinearLayout) view.findViewById(R.id.title_type);
        title_icon = (RelativeLayout) view.findViewById(R.id.title_icon);
        intel30 = (TextView) view.findViewById(R.id.intel30);
        intel50 = (TextView) view.findViewById(R.id.intel50);
        intel100 = (TextView) view.findViewById(R.id.intel100);
        num30 = (TextView) view.findViewById(R.id.num30);
        num50 = (TextView) view.findViewById(R.id.num50);
        num100 = (TextView) view.findViewById(R.id.num100);
        type_all = (TextView) view.findViewById(R.id.type_all);
        type_radio = (TextView) view.findViewById(R.id.type_radio);
        type_multiselect = (TextView) view.findViewById(R.id.type_multiselect);
        type_Indefinite = (TextView) view.findViewById(R.id.type_Indefinite);
        num_seek = (SeekBar) view.findViewById(R.id.num_seek);
        // 12 and 7 are the first stops the listeners recognise, so these starting positions agree
        // with what a later snap would produce.
        num_seek.setProgress(12);
        num30.setTextColor(Color.parseColor("#FF5B5B"));
        type_seek = (SeekBar) view.findViewById(R.id.type_seek);
        type_seek.setProgress(12);
        intel30.setTextColor(Color.parseColor("#FF5B5B"));
        num_type= (SeekBar) view.findViewById(R.id.num_type);
        num_type.setProgress(7);
        type_all.setTextColor(Color.parseColor("#FF5B5B"));
        // One commit stores both defaults: "Content" "30" matches both count bars at 12, and the
        // empty "Type" matches stop 7.
        mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("Content", "30").putString("Type", "").commit();

        start = (Button) view.findViewById(R.id.start);
        start.setOnClickListener(this);

        // Any flag other than 1 leaves the title views as inflated.
        if(flag==1){
            title_com.setVisibility(View.GONE);
            title_type.setVisibility(View.GONE);
            title_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the context in a field that the listeners and onClick need; onCreateView falls back
     * to the hosting activity when it is unset.
     */
    public static Test_IntelligenceFragment newInstance(Context mContext) {
        Test_IntelligenceFragment fragment = new Test_IntelligenceFragment();
        fragment.mContext = mContext;
        return fragment;
    }

    /**
     * Only the start button is handled; initView registers this fragment on that button.
     */
    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.start:
               // The count and the type come from the "data" preferences the bars write (30 and all
               // until a bar is moved); eptype "666" and IsExam 4 are fixed for this screen.
               SharedPreferences data = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
               // parseInt succeeds for every value the bars write ("30", "50", "100"); for
               // example, num_seek snapped to 85 gives num 100. "volume" comes from the "Volume"
               // key of StaticData.sp, 1 if absent.
               startActivity(new Intent(mContext,ExaminationActivity.class).putExtra("num",Integer.parseInt(data.getString("Content","30")))
                        .putExtra("type",data.getString("Type",""))
                        .putExtra("volume",StaticData.sp.getInt("Volume",1))
                        .putExtra("eptype","666")
                        .putExtra("IsExam",4));
               break;
           default:
               break;

       }
    }

}
