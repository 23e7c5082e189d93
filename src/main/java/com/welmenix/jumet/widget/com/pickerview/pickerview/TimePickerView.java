/*
 * Dialog at the bottom of the screen with five NumberPicker wheels for year, month, day, hour and
 * minute, where Type chooses which wheels show. It starts on the current time with years from 100
 * before to 100 after the current one, keeps the day wheel's maximum equal to the length of the
 * chosen month, and on submit builds a Date from all five wheels, hidden ones included, for the
 * listener. Both buttons close the dialog.
 */
package com.welmenix.jumet.widget.com.pickerview.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.NumberPicker;

import com.welmenix.jumet.R;
import com.welmenix.jumet.widget.com.pickerview.pickerview.utils.PickerViewAnimateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的时间选择器，按Type显示年月日时分
 */
public class TimePickerView implements View.OnClickListener {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog dialog;
    private final View contentView;
    private final NumberPicker year, month, day, hour, min;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        year = (NumberPicker) contentView.findViewById(R.id.year);
        month = (NumberPicker) contentView.findViewById(R.id.month);
        day = (NumberPicker) contentView.findViewById(R.id.day);
        hour = (NumberPicker) contentView.findViewById(R.id.hour);
        min = (NumberPicker) contentView.findViewById(R.id.min);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        min.setMinValue(0);
        min.setMaxValue(59);
        Calendar calendar = Calendar.getInstance();
        // The range is set before setTime, since NumberPicker clamps setValue to its current
        // bounds.
        setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
        setTime(calendar.getTime());
        // Changing year or month recomputes the day maximum; NumberPicker lowers a day that no
        // longer fits, so day 31 becomes 30 when April is chosen.
        NumberPicker.OnValueChangeListener monthDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(monthDays);
        month.setOnValueChangedListener(monthDays);

        // Shown wheels per type: ALL all five; YEAR_MONTH_DAY year, month, day; HOURS_MINS hour,
        // minute; MONTH_DAY_HOUR_MIN month, day, hour, minute; YEAR_MONTH year, month.
        boolean showDate = type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH;
        boolean showTime = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN;
        year.setVisibility(showDate ? View.VISIBLE : View.GONE);
        month.setVisibility(type == Type.HOURS_MINS ? View.GONE : View.VISIBLE);
        day.setVisibility(type == Type.HOURS_MINS || type == Type.YEAR_MONTH ? View.GONE : View.VISIBLE);
        hour.setVisibility(showTime ? View.VISIBLE : View.GONE);
        min.setVisibility(showTime ? View.VISIBLE : View.GONE);

        contentView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(this);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window spans the full width and wraps the content's height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day, and day 1 keeps a month from rolling into the next, as a
        // 31st would in a 30-day month; the wheel's 1 to 12 becomes Calendar's 0 to 11.
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Both bounds are inclusive years.
     */
    public void setRange(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
    }

    /**
     * A null date keeps the current time.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day maximum is updated for the new month before the day is placed, so the value is
        // not clamped to the previous month's length.
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        min.setValue(calendar.get(Calendar.MINUTE));
    }

    /**
     * Applies to all five wheels, including hidden ones.
     */
    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
        hour.setWrapSelectorWheel(cyclic);
        min.setWrapSelectorWheel(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        dialog.show();
        // The entry animation runs on the content after the dialog is shown.
        contentView.startAnimation(AnimationUtils.loadAnimation(dialog.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Seconds and milliseconds stay 0 after clear(); hidden wheels still add their values,
            // so HOURS_MINS keeps the date set by setTime or the constructor.
            calendar.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), min.getValue());
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
        // Cancel, and submit without a listener, only close the dialog.
        dismiss();
    }
}
