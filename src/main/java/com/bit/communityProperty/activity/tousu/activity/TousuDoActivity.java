package com.bit.communityProperty.activity.tousu.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.TousuBohuiBean;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.ToastUtils;

public class TousuDoActivity extends BaseCommunityActivity {
    private EditText et_content;
    private Button btn_submit;
    private ImageView iv_sec;
    private String id;
    private boolean isSelect = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tousu_do;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {

        initView();
        intiListener();
    }

    private void initView() {
        setCusTitleBar("处理投诉");
        id = getIntent().getStringExtra("id");
        et_content = findViewById(R.id.et_content);
        btn_submit = findViewById(R.id.btn_submit);
        iv_sec = findViewById(R.id.iv_sec);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        iv_sec.setOnClickListener(this);
        iv_sec.setImageResource(R.mipmap.icon_selcet_no_jubao);
        isSelect = false;
        btn_submit.setEnabled(false);
        btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_gray));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                if (StringUtils.isBlank(et_content.getText().toString().trim())) {
                    ToastUtils.showShort("请填写处理结果");
                    return;
                }
                bohui();
                break;
            case R.id.iv_sec:
                if (isSelect) {
                    iv_sec.setImageResource(R.mipmap.icon_selcet_no_jubao);
                    isSelect = false;
                } else {
                    iv_sec.setImageResource(R.mipmap.icon_select_jubao);
                    isSelect = true;
                }
                break;
        }
    }

    private void bohui() {
        if (StringUtils.isBlank(id)) {
            return;
        }
        BaseMap baseMap = new BaseMap<>(1)
                .put("id", id)
                .put("status", "2")
                .put("result", et_content.getText().toString().trim())
                .put("invalid", isSelect);
        BaseNetUtis.getInstance().post("/v1/property/complain/process", baseMap,
                new DateCallBack<TousuBohuiBean>() {
                    @Override
                    public void onSuccess(int code, TousuBohuiBean data) {
                        super.onSuccess(code, data);
                        switch (code) {
                            case 2:
                                setResult(101);
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int code, ServiceException exception) {
                        super.onFailure(code, exception);
                    }
                });
    }

    private static int cutIndex(String text, int max) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (" \t\n\u000B\f\r".indexOf(text.charAt(i)) < 0 && ++count > max) {
                return i;
            }
        }
        return text.length();
    }

    private void intiListener() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().replaceAll("\\s*", "");
                if (content.length() > 300) {
                    et_content.setText(s.toString().substring(0,
                            cutIndex(s.toString(), 300)));
                    ToastUtil.showShort("亲，最多300个字");
                }
                if (content.length() > 0) {
                    btn_submit.setEnabled(true);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_btn_login1));
                } else {
                    btn_submit.setEnabled(false);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_gray));
                }
            }
        });

    }
}
