/*
 * Centered dialog that asks for a whole number, prefilled with a default value. It hands the
 * entered text to an InputConfirmListener only when the text parses as an int inside an inclusive
 * range. The setters store the title, hint, default value, range and listener, and onCreate copies
 * them into the views, so all of them must be called before the dialog is created.
 */
package com.bit.communityProperty.module.airconditioner.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.lxj.xpopup.core.CenterPopupView;

import com.bit.lib.util.ToastUtils;

/**
 * 设置相关的输入对话框
 */
public class SettingInputDialog extends CenterPopupView {
    private String title;
    private String hint;
    private String commonValue;
    /**
     * minValue and maxValue default to 0, so without a call to setRange only 0 is accepted.
     */
    private int minValue;
    private int maxValue;
    private InputConfirmListener listener;

    public interface InputConfirmListener {
        void onConfirm(String value);
    }

    public SettingInputDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_setting_input;
    }

    /**
     * Call this before setCommonValue, because an empty default is replaced with whatever minValue
     * holds at that moment.
     */
    public void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvHint = findViewById(R.id.tv_hint);
        tvHint.setText(hint);
        EditText editText = findViewById(R.id.et_input);
        editText.setText(commonValue);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            int input;
            try {
                input = Integer.parseInt(editText.getText().toString().trim());
            } catch (NumberFormatException e) {
                // 输入为空或不是数字时提示取值范围
                ToastUtils.show(title + "：" + hint);
                return;
            }
            // Both bounds are inclusive: with a range of 16 to 30, both 16 and 30 pass, while 31
            // shows the hint toast and keeps the dialog open.
            if (input >= minValue && input <= maxValue) {
                if (listener != null) {
                    // The listener gets the trimmed text rather than the parsed number, so an
                    // input of 020 is passed on as 020 even though it was range-checked as 20.
                    listener.onConfirm(editText.getText().toString().trim());
                }
                dismiss();
            } else {
                ToastUtils.show(title + "：" + hint);
            }
        });
    }

    public void setCommonValue(String commonValue) {
        if (commonValue == null || TextUtils.isEmpty(commonValue)) {
            commonValue = String.valueOf(minValue);
        }
        this.commonValue = commonValue;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setListener(InputConfirmListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
