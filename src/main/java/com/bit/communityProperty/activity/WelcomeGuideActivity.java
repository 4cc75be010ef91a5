/*
 * Launch screen that decides where the user goes. If the "isAgreeService" flag in the
 * "WelcomeGuideActivity" preferences is set, it moves on at once. Otherwise it shows the service
 * agreement dialog, moving on after agree and closing after disagree. goNext opens MainActivity
 * only when the login flag, the login info and the selected community are all present, and
 * LoginActivity otherwise. It forwards any "EXTRA_BUNDLE" and then finishes.
 */
package com.bit.communityProperty.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bit.common.base.BaseLaunchActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.login.LoginActivity;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.lib.util.SPUtils;

/**
 * 启动页: 首次启动先同意服务协议, 已登录并选过小区进入主页, 否则进入登录页
 */
public class WelcomeGuideActivity extends BaseLaunchActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        if (SPUtils.getInstance("WelcomeGuideActivity").getBoolean("isAgreeService", false)) {
            goNext();
        } else {
            CommonDialogUtils.showServiceAgreementDialog(this, new CommonDialogUtils.OnAgreementListener() {
                @Override
                public void agree() {
                    // Consent is stored on the application object before routing.
                    BaseApplication.getInstance().setUserAgreeAuth(true);
                    goNext();
                }

                @Override
                public void disAgree() {
                    finish();
                }
            });
        }
    }

    private void goNext() {
        Intent intent = new Intent();
        // All three must hold; a logged-in user without a selected community is still sent to
        // login.
        if (SPUtils.getInstance().getBoolean("IS_LOGIN", false) && BaseApplication.getUserLoginInfo() != null
                && BaseApplication.getSelectCommunityInfo() != null) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        if (getIntent().getBundleExtra("EXTRA_BUNDLE") != null) {
            // The launch bundle is passed on unchanged so the next screen receives it.
            intent.putExtra("EXTRA_BUNDLE", getIntent().getBundleExtra("EXTRA_BUNDLE"));
        }
        startActivity(intent);
        // Finishing removes the launch screen, so back does not return to it.
        finish();
    }
}
