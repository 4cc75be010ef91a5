/*
 * A settings screen with one ButterKnife click handler that switches on the clicked view's id.
 * Three rows each start another activity: change password, change phone or about. The logout row
 * instead calls ClearDateUtils.logoutNetwork and then ClearDateUtils.outLoginLocal with this
 * activity; what each step clears lives in ClearDateUtils.
 */
package com.bit.communityProperty.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.login.ChangePasswordActivity;
import com.bit.communityProperty.activity.login.ChangePhoneActivity;
import com.bit.communityProperty.utils.ClearDateUtils;

/**
 * 设置: 修改登录密码、变更手机号码、关于、退出登录
 */
public class SettingActivity extends BaseCommunityActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("设置");
    }

    @OnClick({R.id.ll_change_password, R.id.ll_change_phone, R.id.ll_about, R.id.tv_logout})
    public void onViewClicked(View view) {
        // Each case ends with break, so exactly one action runs per click; ids not listed do
        // nothing.
        switch (view.getId()) {
            case R.id.ll_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.ll_change_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_logout:
                ClearDateUtils.logoutNetwork();
                ClearDateUtils.outLoginLocal(this);
                break;
        }
    }
}
