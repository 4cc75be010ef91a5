// Stand-in for XPopupExt (com.lxj.xpopupext), not served by any registry: only the members this app calls.
// A bottom popup with year / month / day wheels (NumberPickers) and 取消 / 确定.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.listener.TimePickerListener;

import java.util.Calendar;

/**
 * The wheels are platform NumberPickers instead of the XPopupExt library's wheel views. They start
 * from the default date. Each change is kept within the date range and reported through
 * onTimeChanged, and confirm hands back the last date held.
 */
public class TimePickerPopup extends BottomPopupView {

    /**
     * Only date modes exist here, while the XPopupExt picker also offers modes with hour, minute
     * and second wheels.
     */
    public enum Mode {
        YMD, YM
    }

    private Mode mode = Mode.YMD;
    private Calendar date = Calendar.getInstance();
    private Calendar startDate, endDate;
    private TimePickerListener timePickerListener;
    private NumberPicker npYear, npMonth, npDay;

    public TimePickerPopup(Context context) {
        super(context);
    }

    public TimePickerPopup setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public TimePickerPopup setDefaultDate(Calendar date) {
        this.date = (Calendar) date.clone();
        return this;
    }

    public TimePickerPopup setDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
        return this;
    }

    @Override
    protected View createImplView() {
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
        npYear = new NumberPicker(getContext());
        npMonth = new NumberPicker(getContext());
        npDay = new NumberPicker(getContext());
        npYear.setMinValue(startDate != null ? startDate.get(Calendar.YEAR) : 1900);
        npYear.setMaxValue(endDate != null ? endDate.get(Calendar.YEAR) : 2100);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npDay.setMinValue(1);
        for (NumberPicker np : new NumberPicker[]{npYear, npMonth, npDay}) {
            np.setWrapSelectorWheel(false);
            np.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
            wheels.addView(np);
        }
        npDay.setVisibility(mode == Mode.YMD ? View.VISIBLE : View.GONE);
        box.addView(wheels);
        showDate();
        tvCancel.setOnClickListener(v -> {
            if (timePickerListener != null) {
                timePickerListener.onCancel();
            }
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (timePickerListener != null) {
                timePickerListener.onTimeConfirm(date.getTime(), v);
            }
            dismiss();
        });
        return box;
    }

    /** Reads the wheels into the date, keeps it within the range, and shows it again. */
    private void onWheelChanged() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        int day = mode == Mode.YMD ? Math.min(npDay.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)) : 1;
        c.set(Calendar.DAY_OF_MONTH, day);
        if (startDate != null && c.before(startDate)) {
            c = (Calendar) startDate.clone();
        }
        if (endDate != null && c.after(endDate)) {
            c = (Calendar) endDate.clone();
        }
        date = c;
        showDate();
        if (timePickerListener != null) {
            timePickerListener.onTimeChanged(date.getTime());
        }
    }

    private void showDate() {
        npYear.setValue(date.get(Calendar.YEAR));
        npMonth.setValue(date.get(Calendar.MONTH) + 1);
        npDay.setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
        npDay.setValue(date.get(Calendar.DAY_OF_MONTH));
    }
}
