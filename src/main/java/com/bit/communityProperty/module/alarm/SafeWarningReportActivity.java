/*
 * Screen where staff write a troubleshooting report for an alarm whose id arrives in the intent
 * extra named id. A text watcher counts non-whitespace characters, caps the text at 300 of them,
 * and colors the commit button once there is at least one. Committing posts the id, the report
 * text and the current time to the alarm troubleshoot endpoint. On a matching success it
 * broadcasts finish and update on MessageBus and closes.
 */
package com.bit.communityProperty.module.alarm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;

import com.bit.lib.base.BaseActivity;

import com.bit.communityProperty.receiver.RxBus;

import com.bit.lib.util.ToastUtils;

public class SafeWarningReportActivity extends BaseActivity {
    private TextView numberPrompt;
    private EditText contentInput;
    private Button commitButton;
    private String alarmId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_warning;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initViews();
    }
    private void initViews() {
        alarmId = getIntent().getStringExtra("id");
        this.setCusTitleBar("排查报告");
        numberPrompt = findViewById(R.id.number_prompt);
        contentInput = findViewById(R.id.et_content);
        commitButton = findViewById(R.id.btn_commit);
        // The button starts gray because the field is empty. The color is only a visual cue, and
        // clicks are always handled by onCommitClick.
        commitButton.setBackground(getResources().getDrawable(R.drawable.shape_gray));

        // 输入内容变化时更新字数提示和提交按钮背景
        contentInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // All whitespace is removed before counting, so hello world counts as 10
                    // characters, not 11.
                    String editString = s.toString().replaceAll("\\s*", "");
                    if (editString.length() <= 300) {
                        numberPrompt.setText(editString.length() + "");
                        if (editString.length() >= 1) {
                            commitButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_login1));
                        } else {
                            commitButton.setBackground(getResources().getDrawable(R.drawable.shape_gray));
                        }
                    } else {
                        numberPrompt.setText("300");
                    }
                    if (editString.length() > 300) {
                        // Cuts the field after its 300th non-whitespace character, keeping the
                        // spaces and line breaks before it. The setText call fires this watcher
                        // again, and on that pass the count is exactly 300, so no further
                        // truncation happens.
                        String text = s.toString();
                        int end = 0;
                        for (int count = 0; end < text.length(); end++) {
                            if (" \t\n\u000B\f\r".indexOf(text.charAt(end)) < 0 && ++count > 300) break;
                        }
                        contentInput.setText(text.substring(0, end));
                        ToastUtils.show("亲，最多300个字");
                    }
                }
            });
        commitButton.setOnClickListener(this::onCommitClick);
    }

    private void onCommitClick(View v) {
        // Checks the raw text, so only a completely empty field is stopped here. The watcher's
        // whitespace-free count is not consulted.
        if (TextUtils.isEmpty(contentInput.getText().toString())) {
            ToastUtils.show("请输入至少1个字符");
            return;
        }
        submitReport();
    }
    public void submitReport() {

        BaseMap baseMap = new BaseMap(1);
        baseMap.put("id", alarmId);
        baseMap.put("troubleShootingReport", contentInput.getText().toString());
        // The report time is the device's current time as formatted by TimeUtils, not a value the
        // user chooses.
        baseMap.put("troubleShootingTime", TimeUtils.getCurrentDateWithHMS());

        BaseNetUtis.getInstance().post("/v1/property/alarm/troubleShoot", baseMap, new DateCallBack<String>() {
            @Override
            public void onFailure(int id, ServiceException e) {
                super.onFailure(id, e);
            }

            @Override
            public void onSuccess(int id, String result) {
                super.onSuccess(id, result);
                dismissDialog();
                // Only a callback with id 2 and a non-null result counts as done. Any other id
                // leaves the screen open.
                if (id== 2 && result != null) {
                    ToastUtils.show("警报解除");
                            // 通知其他页面关闭并刷新
                            RxBus.get().post("finish");
                            RxBus.get().post("update");
                            finish();

                }
            }
        });
    }
}
