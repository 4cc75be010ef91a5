/*
 * A vertical group of option tabs, three per row, with a numeric input below that shows only for
 * the free-entry option. The selectTimeType attribute picks the time set or the count set once, at
 * construction. The chosen index is kept in selected, and every getter returns the value-array
 * entry at that index. Tapping a tab selects it, recolours all tabs, shows or hides the input and
 * notifies the optional listener.
 */
package com.bit.communityProperty.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bit.communityProperty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发卡期限/次数选择：一组选项标签，选“自定义”或“有限次”时输入数值
 * selectTimeType=time：期限（月数，-2 不限期，-1 自定义）
 * selectTimeType=number：次数（0 不限次，1 有限次）
 */
public class SelectTimeView extends LinearLayout {

    private static final String[] TIME_LABELS = {"1个月", "3个月", "6个月", "12个月", "不限期", "自定义"};
    /**
     * Matches TIME_LABELS index for index: month counts followed by the two special codes.
     */
    private static final int[] TIME_VALUES = {1, 3, 6, 12, -2, -1};
    private static final String[] NUMBER_LABELS = {"不限次", "有限次"};
    private static final int[] NUMBER_VALUES = {0, 1};

    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Points at one of the two static arrays; select compares it by reference to tell which set is
     * active.
     */
    private int[] values;
    /**
     * -1 means nothing is chosen, and every tab starts unselected.
     */
    private int selected = -1;
    private EditText edtCustom;
    private OnOutSideTabClickListener outSideTabClickListener;

    public SelectTimeView(Context context) {
        this(context, null);
    }

    public SelectTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectTimeView);
        // Attribute value 1 chooses the count set; any other value, including an absent attribute,
        // chooses the time set.
        boolean isNumber = a.getInt(R.styleable.SelectTimeView_selectTimeType, 0) == 1;
        a.recycle();
        String[] labels = isNumber ? NUMBER_LABELS : TIME_LABELS;
        values = isNumber ? NUMBER_VALUES : TIME_VALUES;

        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            // A new row starts at every third tab, so the six time tabs fill two rows and the two
            // count tabs share one row by weight.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView tab = new TextView(context);
            tab.setText(labels[i]);
            tab.setTag(labels[i]);
            tab.setGravity(Gravity.CENTER);
            // Padding and margins here are raw pixels, not dp.
            tab.setPadding(0, 16, 0, 16);
            // Copied into a final local so each click listener keeps its own index.
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(8, 8, 8, 8);
            row.addView(tab, lp);
            tabs.add(tab);
        }
        edtCustom = new EditText(context);
        edtCustom.setTag("custom_num");
        edtCustom.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtCustom.setHint(isNumber ? "请输入次数" : "请输入月数");
        edtCustom.setVisibility(GONE);
        addView(edtCustom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateTabs();
    }

    private void select(int index) {
        selected = index;
        // 自定义（-1）或有限次（1）时输入数值
        boolean custom = values[index] == -1 || (values == NUMBER_VALUES && values[index] == 1);
        // Hiding the input does not clear it, so getCustomNum can still return earlier text.
        edtCustom.setVisibility(custom ? VISIBLE : GONE);
        updateTabs();
        if (outSideTabClickListener != null) {
            outSideTabClickListener.onClick();
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            if (i == selected) {
                tab.setBackgroundColor(Color.parseColor("#2F7CF6"));
                tab.setTextColor(Color.WHITE);
            } else {
                tab.setBackgroundColor(Color.parseColor("#F2F2F2"));
                tab.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * 是否还没有选择
     */
    public boolean isEmpty() {
        return selected < 0;
    }

    /**
     * 期限：月数，-2 不限期，-1 自定义
     */
    public int getProcessTime() {
        // With no selection, returns 0, a value that neither set uses as a time code.
        return selected < 0 ? 0 : values[selected];
    }

    /**
     * 次数类型：0 不限次，1 有限次
     */
    public int getTimeType() {
        // Uses the same lookup as getProcessTime; the meaning depends only on which set this view
        // was built with. With no selection it returns 0, which in the count set equals "不限次".
        return selected < 0 ? 0 : values[selected];
    }

    /**
     * 自定义输入的数值，未输入为0
     */
    public int getCustomNum() {
        try {
            // Empty or non-numeric text, or a number beyond int range, falls back to 0.
            return Integer.parseInt(edtCustom.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 点击选项时回调（用于让页面上的输入框失去焦点）
     */
    public void setOutSideTabClickListener(OnOutSideTabClickListener listener) {
        this.outSideTabClickListener = listener;
    }

    public interface OnOutSideTabClickListener {
        void onClick();
    }
}
