/*
 * Shows a property company's name, address, introduction and logo. The data comes from a
 * CompanyDetailBean passed in the launching intent under "bean", or from a GET request keyed by
 * AppConfig.COMMUNITYID when that extra is absent. Both paths store the company in the bean field
 * and then fill the views through setDate. Tapping the logo opens ImageActivity with the logo URL
 * as a one-image list, and the title-bar back control finishes the activity.
 */
package com.bit.communityProperty.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.trade.activity.ImageActivity;
import com.bit.communityProperty.bean.fragment.CompanyDetailBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.GlideUtil;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.nonet.ClickProxy;

import java.util.ArrayList;

public class CompanyInfo extends BaseCommunityActivity {
    @BindView(R.id.titlemessage)
    LinearLayout titlemessage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Holds the company on screen. It stays null until the intent extra or a successful request
     * supplies it, which is why the logo click checks it first.
     */
    private CompanyDetailBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_info;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("公司");
        bean = (CompanyDetailBean) getIntent().getSerializableExtra("bean");
        if (bean != null)
            setDate();
        else
            getCompanyDetail();
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the request is still pending or when the company has no logo
                // URL, so the viewer is never opened with an empty list.
                if (bean != null && !StringUtils.isBlank(bean.getLogoImg())) {
                    Intent intent = new Intent(CompanyInfo.this, ImageActivity.class);
                    int pagerPosition = 0;
                    // Position 0 selects the only entry of the one-element imgUrls list built
                    // below.
                    intent.putExtra("pagerPosition", pagerPosition);
                    intent.putExtra("type", "1");
                    ArrayList<String> imgUrls = new ArrayList<>();
                    imgUrls.add(bean.getLogoImg());
                    intent.putStringArrayListExtra("imgUrls", imgUrls);
                    startActivity(intent);
                }

            }
        });
    }

    private void setDate() {
        tvName.setText(bean.getName());
        tvAddress.setText(bean.getAddress());
        tvContent.setText(bean.getIntro());
        GlideUtil.loadBigImage(this, bean.getLogoImg(), logo);
    }

    /**
     * Requests the company of the current community. The ClickProxy lets the no-network view retry
     * by calling this method again.
     */
    private void getCompanyDetail() {
        final String url = String.format("/v1/property/%s/detail-by-community", AppConfig.COMMUNITYID);
        // cache for 10 minutes, keep for 30 days
        com.bit.lib.net.BaseMap baseMap = new BaseMap(1, url, 600000L, 2592000000L);
        baseMap.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                // Retrying builds a fresh BaseMap and callback, so each retry is an independent
                // request.
                getCompanyDetail();
            }

            @Override
            public void setNoNetView() {
                showNoNetViewVisiable(this);
            }
        });
        BaseNetUtis.getInstance().get(url,  baseMap, new DateCallBack<CompanyDetailBean>() {
                    @Override
                    public void onSuccess(int code, CompanyDetailBean data) {
                        super.onSuccess(code, data);
                        // Only code 2 hides the no-network view and updates the screen; a null
                        // body or any other code leaves the views as they were.
                        switch (code) {
                            case 2:
                                showNoNetViewGone();
                                if (data != null) {
                                    bean = data;
                                    setDate();
                                }
                                break;
                        }
                    }


                    @Override
                    public void onFailure(int code, ServiceException error) {
                        super.onFailure(code, error);
                    }
                });
    }

    @OnClick({R.id.rl_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
        }
    }
}
