/*
 * Builds two date-picker listeners that write the picked date as yyyy-MM-dd into a start and an
 * end TextView. Both listeners share one Calendar: each sets year, month and day on it and then
 * formats it into its own view. Callers pass startPicker or endPicker to a DatePickerDialog
 * themselves.
 */
package io.dcloud.H5B79C397.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtil {
    public DatePickerDialog.OnDateSetListener startPicker;
    public DatePickerDialog.OnDateSetListener endPicker;

    private Context mContext;
    public TextView StartData;
    public TextView EndData;
    public DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shared by both listeners, so after an end pick it holds the end date and not the start date.
     */
    public Calendar mCalendar = Calendar.getInstance(Locale.CHINA);

    public TimeUtil(Context mContext, TextView StartData, TextView EndData) {
        this.StartData = StartData;
        this.EndData = EndData;
        this.mContext = mContext;
        initView();
    }

    /**
     * Leaves mContext null; the listeners do not use it.
     */
    public TimeUtil(TextView StartData, TextView EndData) {
        this.StartData = StartData;
        this.EndData = EndData;
        initView();
    }

    private void initView() {
        startPicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at zero like Calendar.MONTH, so month 0 passes straight
                // through and is written as "01".
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, month);
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SetDateStart();
            }
        };
        endPicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, month);
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SetDateEnd();
            }
        };
    }

    /**
     * Can also be called directly; it writes whatever date the calendar holds, which at first is
     * the moment the object was created.
     */
    public void SetDateStart() {
        StartData.setText(fmtDate.format(mCalendar.getTime()));
    }

    public void SetDateEnd() {
        EndData.setText(fmtDate.format(mCalendar.getTime()));
    }
}
