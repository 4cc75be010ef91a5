package com.bit.communityProperty.module.alarm.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bit.communityProperty.R;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.util.AppUtil;
import com.lxj.xpopup.core.BottomPopupView;

public class AlarmReportPopup extends BottomPopupView {
    private OnItemClickListener onItemClickListener;

    public AlarmReportPopup(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_alarm_report_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        EditText et_submit = findViewById(R.id.et_report_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String submitString = et_submit.getText().toString().trim();
            if (TextUtils.isEmpty(submitString)) {
                ToastUtil.showShort("请输入报告内容");
                return;
            }

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(submitString);
            }
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        AppUtil.forceHideKeyboard(getContext(), this);
    }

    public interface OnItemClickListener {
        void onItemClick(String text);
    }
}
