package com.bit.communityProperty.module.alarm.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.util.AppUtil;
import com.lxj.xpopup.core.BottomPopupView;

public class AlarmClosePopup extends BottomPopupView {
    private OnItemClickListener onItemClickListener;
    private int reason = -1;

    public AlarmClosePopup(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_close_elevator_alarm_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText et_reason_content = findViewById(R.id.et_reason_content);
        TextView tv_reason_mistake = findViewById(R.id.tv_reason_mistake);
        TextView tv_reason_other = findViewById(R.id.tv_reason_other);

        refreshTag(tv_reason_mistake, tv_reason_other, 0);
        et_reason_content.setVisibility(View.INVISIBLE);

        tv_reason_mistake.setOnClickListener(v -> {
            et_reason_content.setVisibility(View.INVISIBLE);
            refreshTag(tv_reason_mistake, tv_reason_other, 0);
        });
        tv_reason_other.setOnClickListener(v -> {
            et_reason_content.setVisibility(View.VISIBLE);
            refreshTag(tv_reason_mistake, tv_reason_other, 1);
        });

        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (reason == 0) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick("误操作");
                }
            } else {
                String submitString = et_reason_content.getText().toString().trim();
                if (TextUtils.isEmpty(submitString)) {
                    ToastUtil.showShort("请输入内容");
                    return;
                }

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(submitString);
                }
            }

            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

    private void refreshTag(TextView tv_reason_mistake, TextView tv_reason_other, int i) {
        if (i == reason) {
            return;
        }
        reason = i;
        if (i == 0) {
            tv_reason_mistake.setTextColor(getResources().getColor(R.color.white));
            tv_reason_mistake.setBackgroundResource(R.drawable.bg_btn_login5);
            tv_reason_other.setTextColor(getResources().getColor(R.color.color_theme));
            tv_reason_other.setBackgroundResource(R.drawable.bg_btn_login3);
        } else {
            tv_reason_mistake.setTextColor(getResources().getColor(R.color.color_theme));
            tv_reason_mistake.setBackgroundResource(R.drawable.bg_btn_login3);
            tv_reason_other.setTextColor(getResources().getColor(R.color.white));
            tv_reason_other.setBackgroundResource(R.drawable.bg_btn_login5);
        }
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
