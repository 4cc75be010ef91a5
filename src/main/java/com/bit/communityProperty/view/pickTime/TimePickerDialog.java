/*
 * A DialogFragment that builds its layout in code: a toolbar with cancel, title and confirm
 * labels, then year and month NumberPickers, plus a day picker for YEAR_MONTH_DAY. The nested
 * Builder fills the settings fields before the dialog is shown, and onCreateDialog reads them
 * once. Confirm turns the picker values into milliseconds through getCurrentMillSeconds, calls the
 * listener, then dismisses; cancel only dismisses. The window sits at the bottom at full width.
 */
package com.bit.communityProperty.view.pickTime;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bit.communityProperty.view.pickTime.data.Type;
import com.bit.communityProperty.view.pickTime.data.WheelCalendar;
import com.bit.communityProperty.view.pickTime.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * 底部弹出的年月日选择框，点“完成”把选中的时间回调给 OnDateSetListener
 */
public class TimePickerDialog extends DialogFragment {
    private Type type = Type.YEAR_MONTH_DAY;
    private String cancelString = "取消";
    private String sureString = "确定";
    private String titleString;
    /**
     * 0 means the current time is used when the dialog is built.
     */
    private long currentMillseconds;
    private int themeColor = Color.WHITE;
    private int sureColor = Color.parseColor("#fd9152");
    private int cancleColor = Color.parseColor("#666666");
    private int toolBarTextColor = Color.parseColor("#666666");
    /**
     * Passed to setTextSize in sp; only the toolbar labels use it, at this size plus 2.
     */
    private int wheelItemTextSize = 14;
    private OnDateSetListener callBack;

    /**
     * The pickers are created in onCreateDialog, so getCurrentMillSeconds needs the dialog to have
     * been built first.
     */
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(themeColor);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = toolbarText(context, cancelString, cancleColor);
        // A null title shows as empty text.
        TextView tvTitle = toolbarText(context, titleString == null ? "" : titleString, toolBarTextColor);
        TextView tvSure = toolbarText(context, sureString, sureColor);
        toolbar.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weight 1 lets the title take the space between the two wrap-content labels.
        toolbar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(tvSure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(toolbar);

        // The year, month and day taken from WheelCalendar seed the wheels; picker clamps any of
        // them that fall outside its range.
        WheelCalendar current = new WheelCalendar(currentMillseconds == 0 ? System.currentTimeMillis() : currentMillseconds);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // The year wheel spans 1970 to 2100.
        yearPicker = picker(context, 1970, 2100, current.year);
        monthPicker = picker(context, 1, 12, current.month);
        // The day wheel always offers 1-31, whatever the month, and getCurrentMillSeconds clamps
        // the day later. For other types it is built but not added, and its value is ignored.
        dayPicker = picker(context, 1, 31, current.day);
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (type == Type.YEAR_MONTH_DAY) {
            wheels.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        tvCancel.setOnClickListener(v -> dismiss());
        // The listener gets this fragment and the selected time before the dialog closes.
        tvSure.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onDateSet(this, getCurrentMillSeconds());
            }
            dismiss();
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView toolbarText(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(wheelItemTextSize + 2);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps the start value into range, so a year of 1960 starts the wheel at 1970.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Blocks focus on the picker's inner text field, so values change only by scrolling, not
        // by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * 选中的时间
     */
    public long getCurrentMillSeconds() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so the result is local midnight at the start of the chosen
        // day.
        calendar.clear();
        calendar.set(Calendar.YEAR, yearPicker.getValue());
        calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
        // For other types the day is fixed at 1, which gives the first of the month.
        int day = type == Type.YEAR_MONTH_DAY ? dayPicker.getValue() : 1;
        // YEAR and MONTH are already set, so the maximum is the chosen month's length; day 31 in a
        // 30-day month becomes 30.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTimeInMillis();
    }

    public static class Builder {
        /**
         * One dialog instance per Builder: every setter writes into it, and build returns that
         * same instance.
         */
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setCancelStringId(String cancelString) {
            dialog.cancelString = cancelString;
            return this;
        }

        public Builder setSureStringId(String sureString) {
            dialog.sureString = sureString;
            return this;
        }

        public Builder setTitleStringId(String titleString) {
            dialog.titleString = titleString;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        /**
         * 滚轮分割线颜色（系统 NumberPicker 不支持，保留设置）
         */
        public Builder setScrollColor(int color) {
            return this;
        }

        public Builder setSureColor(int color) {
            dialog.sureColor = color;
            return this;
        }

        public Builder setCancleColor(int color) {
            dialog.cancleColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.wheelItemTextSize = size;
            return this;
        }

        public Builder setToolBarTextColor(int color) {
            dialog.toolBarTextColor = color;
            return this;
        }

        /**
         * 滚轮文字颜色（系统 NumberPicker 不支持，保留设置）
         */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
