/*
 * Wraps the platform DatePickerDialog behind setters followed by show(). The setters only store
 * the start date, the year range, the cancel flag and the listener, and each call to show() builds
 * a new dialog from them. The dialog opens on the stored date. A picked day is rebuilt as a Date
 * at 00:00 in the default time zone and handed to the listener, if one is set.
 */
package com.sina.licaishi.commonuilib.widget.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker: shows the time set last, lets the user pick a day within the year range, and hands the picked
 * date (at midnight) to the listener.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    /**
     * Defaults to the moment of construction, so show() without setTime opens on today.
     */
    private Date time = new Date();
    /**
     * Left at 0 until setRange is called, and 0 means the picker is unbounded.
     */
    private int startYear;
    private int endYear;
    private boolean cyclic;
    private boolean cancelable = true;
    private OnTimeSelectListener onTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        // A null date falls back to the current time, so show() always has a date to open on.
        this.time = date == null ? new Date() : date;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * Whether the wheels wrap around; the platform's date picker has no wheels, so this is only kept.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.onTimeSelectListener = listener;
    }

    public void show() {
        Calendar calendar = Calendar.getInstance();
        // Splits the stored date into the year, 0-based month and day the dialog constructor
        // takes.
        calendar.setTime(time);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (onTimeSelectListener != null) {
                    Calendar picked = Calendar.getInstance();
                    // Clearing first zeroes the hour, minute, second and millisecond, so the
                    // result is midnight and not the current time of day.
                    picked.clear();
                    // DatePicker months are 0-based like Calendar's, so they pass straight
                    // through: picking 5 March gives month 2.
                    picked.set(year, month, dayOfMonth);
                    onTimeSelectListener.onTimeSelect(picked.getTime());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The bounds apply only to a positive, ordered range: setRange(2000, 2030) limits the
        // picker to 1 Jan 2000 through 31 Dec 2030, while a zero or reversed range leaves it open.
        if (startYear > 0 && endYear >= startYear) {
            Calendar min = Calendar.getInstance();
            min.clear();
            min.set(startYear, Calendar.JANUARY, 1);
            Calendar max = Calendar.getInstance();
            max.clear();
            max.set(endYear, Calendar.DECEMBER, 31);
            dialog.getDatePicker().setMinDate(min.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        }
        // With false, the back key does not close the dialog, so the user must confirm or press
        // the dialog's own cancel button.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
