/*
 * Lets the user edit a remark and hands it back to the caller together with the two position
 * numbers it was opened with. The intent extras "remark", "position" and "checkPosition" seed the
 * state, and a text watcher keeps remarkContent equal to the edit field. Submit checks the text
 * and returns the trimmed remark with both positions as RESULT_OK. Cancel closes the screen
 * without setting a result.
 */
package com.bit.communityProperty.module.securityControl.write;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.lib.util.ToastUtils;

public class AddRemarkActivity extends BaseCommunityActivity {
    @BindView(R.id.et_remark_content)
    EditText et_remark_content;
    /**
     * Mirrors the edit field; it starts as the passed "remark" extra and stays null if none was
     * passed and nothing is typed.
     */
    private String remarkContent;
    /**
     * Both positions default to -1 when the caller omits them and are sent back unchanged.
     */
    private int position;
    private int checkPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_add_remark;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("编辑备注");
        remarkContent = getIntent().getStringExtra("remark");
        position = getIntent().getIntExtra("position", -1);
        checkPosition = getIntent().getIntExtra("checkPosition", -1);
        // The watcher is attached before the prefill below, so the setText call also runs
        // onTextChanged and stores the same text again.
        et_remark_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remarkContent = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A null or empty remark skips the prefill and leaves the field blank.
        if (remarkContent != null && !TextUtils.isEmpty(remarkContent)) {
            et_remark_content.setText(remarkContent);
        }
    }

    @OnClick(R.id.tv_button_cancel)
    void tv_button_cancel() {
        finish();
    }

    @OnClick(R.id.tv_button_submit)
    void tv_button_submit() {
        // Text made only of whitespace, such as "   ", trims to empty, so the toast shows and the
        // screen stays open.
        if (remarkContent == null || TextUtils.isEmpty(remarkContent.trim())) {
            ToastUtils.showShort("请输入备注内容");
            return;
        }
        Intent intent = new Intent();
        // Trimmed before returning, so " door jammed " comes back as "door jammed".
        intent.putExtra("remark", remarkContent.trim());
        intent.putExtra("position", position);
        intent.putExtra("checkPosition", checkPosition);
        setResult(RESULT_OK, intent);
        finish();
    }
}
