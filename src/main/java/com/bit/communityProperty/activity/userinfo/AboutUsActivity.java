/*
 * Shows the app's about screen: title, version text, a QR code for the download page, and links to
 * the privacy policy and user agreement pages. The share icon in the title bar shows a dialog,
 * then two seconds later hides it and opens the system share chooser with the download address.
 * The update row asks UpgradeManager to check the version and opens any returned URL in an
 * external viewer. The base activity drives setup through createViewBinding and then initViewData,
 * which calls initViews.
 */
package com.bit.communityProperty.activity.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.trade.activity.ShopServiceWebActivity;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.lib.util.AppUtil;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.AboutUsBinding;

import com.bit.communityProperty.utils.QrCodeUtil;
import com.bit.communityProperty.utils.UpgradeManager;

/**
 * 关于APP
 */
public class AboutUsActivity extends BaseActivity<AboutUsBinding> {

    /**
     * The same download address is encoded in the QR code and sent as the shared text.
     */
    private final String shareUrl = "http://app.example/h5/download.html?c=1001&p=0";

    private final Handler shareHandler = new Handler();

    private void initViews() {
        // The title bar shows the app name after "关于" and uses the share icon as its action, wired
        // to onShareClick.
        setCusTitleBar("关于" + AppUtil.getAppName(this), 2, "", R.mipmap.ic_fx, this::onShareClick);
        binding.checkUpdateView.setOnClickListener(this::onUpgradeClick);
        String versionName;
        // Debug builds append a fixed build time string to the version name; release builds show
        // the version name alone.
        if (BaseApplication.debugMode) {
            versionName = AppUtil.getVersionName(this) + " 时间：2026.02.28 16:34";
        } else {
            versionName = AppUtil.getVersionName(this);
        }
        binding.versionText.setText(versionName);
        // 设置二维码
        Bitmap bitmap = QrCodeUtil.createQrCode(shareUrl, binding.qrCodeImage.getLayoutParams().width, binding.qrCodeImage.getLayoutParams().height, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        binding.qrCodeImage.setImageBitmap(bitmap);
        binding.privacyView.setOnClickListener(this::openPrivacyPolicy);
        binding.agreementView.setOnClickListener(this::openUserAgreement);
    }

    /**
     * 分享下载地址
     */
    private void shareApp() {
        // The dialog opened in onShareClick is hidden before the chooser appears.
        hideShareDialog();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(shareIntent, "分享到："));
    }

    /**
     * 分享
     */
    private void onShareClick(View v) {
        showShareDialog();
        // The chooser opens 2000 ms after the dialog shows; the Handler posts on the thread that
        // created it, here the UI thread.
        shareHandler.postDelayed(() -> {
            shareApp();
        }, 2 * 1000);
    }

    /**
     * 检查升级
     */
    private void onUpgradeClick(View v) {
        checkUpgrade();
    }

    /**
     * 隐私政策
     */
    private void openPrivacyPolicy(View v) {
        Intent intent = new Intent(this, ShopServiceWebActivity.class);
        // Both policy pages are served under the H5 base URL from HttpRequest and shown in
        // ShopServiceWebActivity with the given title.
        intent.putExtra("url", HttpRequest.getInstance().getBaseH5Url() + "/h5/about/privacy.html");
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    /**
     * 用户协议
     */
    private void openUserAgreement(View v) {
        Intent intent = new Intent(this, ShopServiceWebActivity.class);
        intent.putExtra("url", HttpRequest.getInstance().getBaseH5Url() + "/h5/about/agreement.html");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW, such as a browser.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void checkUpgrade() {
        // The callback receives a URL from UpgradeManager and opens it externally.
        UpgradeManager.getInstance().checkVersion(this, url -> {
            openUrl(url);
        });
    }

    @Override
    protected AboutUsBinding createViewBinding() {
        return AboutUsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void onDestroy() {
        shareHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
