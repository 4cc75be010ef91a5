/*
 * Bottom-sheet popup that collects a free-text reason of at most 100 characters and hands it to a
 * ReasonListener. onCreate wires a live character counter and a hard cut at 100 characters onto
 * the input. Cancel only dismisses; confirm goes through onConfirmClicked, which refuses empty
 * text and otherwise reports the text before dismissing.
 */
package com.bit.communityProperty.module.outsiderpass.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.lxj.xpopup.core.BottomPopupView;

import com.bit.lib.util.ToastUtils;

public class BanReasonDialog extends BottomPopupView {
    /**
     * Stays null when the one-argument constructor is used; confirm then only closes the dialog.
     */
    private ReasonListener listener;

    public BanReasonDialog(Context context) {
        super(context);
    }

    public BanReasonDialog(Context context, ReasonListener reasonListener) {
        super(context);
        this.listener = reasonListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_takeout_pass_ban_reason;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText editText = (EditText) this.findViewById(R.id.et_reason_content);
        TextView countView = (TextView) this.findViewById(R.id.tv_count);
        countView.setText("0/" + 100);
        // Starts the field empty so it agrees with the "0/100" counter set just above.
        editText.setText("");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                countView.setText(length + "/" + 100);
                // Trim the input back to 100 characters
                if (length > 100) {
                    // setText calls onTextChanged again with exactly 100 characters, so pasting
                    // 120 characters briefly shows "120/100" and then settles on "100/100";
                    // setSelection moves the cursor back to the end after the text is replaced.
                    editText.setText(s.subSequence(0, 100));
                    editText.setSelection(100);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.findViewById(R.id.tv_button_cancel).setOnClickListener(v -> this.dismiss());
        this.findViewById(R.id.tv_button_confirm).setOnClickListener(v -> this.onConfirmClicked(editText, v));
    }

    private void onConfirmClicked(EditText reasonEditText, View view) {
        String result = reasonEditText.getText().toString();
        // Empty input shows the field's hint as a toast and leaves the dialog open, so the
        // listener never receives an empty string.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.show(reasonEditText.getHint().toString());
            return;
        }
        if (this.listener != null) {
            this.listener.onReasonSubmitted(result);
        }
        this.dismiss();
    }

    public interface ReasonListener {
        void onReasonSubmitted(String reason);
    }
}
