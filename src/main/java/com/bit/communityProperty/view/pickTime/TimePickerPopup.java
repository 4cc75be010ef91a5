/*
 * Replaces the library popup's content with a hand-built bar of cancel and confirm labels over
 * hour and minute NumberPickers. The overrides capture the default date and the listener so
 * createImplView can seed the wheels from that date. On confirm it writes the chosen hour and
 * minute into the stored Calendar and passes its time to the listener. The date part keeps
 * whatever the default date held, or today if none was set.
 */
package com.bit.communityProperty.view.pickTime;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lxj.xpopupext.listener.TimePickerListener;

import java.util.Calendar;

/**
 * 时间选择(时、分): 确定时把所选的时分交给监听
 */
public class TimePickerPopup extends com.lxj.xpopupext.popup.TimePickerPopup {

    /**
     * Starts as the current time; setDefaultDate replaces it with a copy, so confirming never
     * changes the caller's Calendar.
     */
    private Calendar date = Calendar.getInstance();
    private TimePickerListener timePickerListener;

    public TimePickerPopup(Context context) {
        super(context);
    }

    @Override
    public com.lxj.xpopupext.popup.TimePickerPopup setDefaultDate(Calendar date) {
        // Only the stored copy is changed on confirm; super still receives the original. The
        // wheels read it when the view is created, so it must be set before that.
        this.date = (Calendar) date.clone();
        return super.setDefaultDate(date);
    }

    @Override
    public com.lxj.xpopupext.popup.TimePickerPopup setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
        return super.setTimePickerListener(timePickerListener);
    }

    @Override
    protected View createImplView() {
        // 16 dp of padding around each toolbar label.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getContext());
        TextView tvCancel = new TextView(getContext());
        tvCancel.setText("取消");
        tvCancel.setTextColor(Color.parseColor("#999999"));
        tvCancel.setPadding(pad, pad, pad, pad);
        TextView tvConfirm = new TextView(getContext());
        tvConfirm.setText("确定");
        tvConfirm.setTextColor(Color.parseColor("#2196F3"));
        tvConfirm.setPadding(pad, pad, pad, pad);
        tvConfirm.setGravity(Gravity.END);
        bar.addView(tvCancel);
        bar.addView(tvConfirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(bar);
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        NumberPicker npHour = new NumberPicker(getContext());
        NumberPicker npMinute = new NumberPicker(getContext());
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
        // Seeded once from date when the view is built; later setDefaultDate calls do not move the
        // wheels.
        npHour.setValue(date.get(Calendar.HOUR_OF_DAY));
        npMinute.setValue(date.get(Calendar.MINUTE));
        wheels.addView(npHour);
        wheels.addView(npMinute);
        box.addView(wheels);
        tvCancel.setOnClickListener(v -> {
            if (timePickerListener != null) {
                timePickerListener.onCancel();
            }
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            // Seconds and milliseconds keep whatever values the stored Calendar already had.
            date.set(Calendar.HOUR_OF_DAY, npHour.getValue());
            date.set(Calendar.MINUTE, npMinute.getValue());
            if (timePickerListener != null) {
                // The same Calendar instance is changed on every confirm, and its current time is
                // what is passed.
                timePickerListener.onTimeConfirm(date.getTime(), v);
            }
            dismiss();
        });
        return box;
    }
}
