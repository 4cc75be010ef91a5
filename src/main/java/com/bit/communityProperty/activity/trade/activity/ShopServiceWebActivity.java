/*
 * Shows a web page whose title and address come from the "title" and "url" Intent extras, with
 * JavaScript enabled.
 */
package com.bit.communityProperty.activity.trade.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;

/**
 * 网页: 显示传入的 url, 标题为传入的 title(用户协议、隐私政策、公告链接等)
 */
public class ShopServiceWebActivity extends BaseCommunityActivity {

    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_service_web;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar(getIntent().getStringExtra("title"));
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        web_view.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the page stays blank.
        if (url != null) {
            web_view.loadUrl(url);
        }
    }
}
