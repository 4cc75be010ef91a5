/*
 * Hosts a two-tab security control screen: a write-report fragment and a read-report fragment,
 * switched by a CommonTabLayout inside the tab_content container. During setup it builds the tabs
 * first, then posts a request for the current control info and caches any returned data as JSON.
 * Selecting the second tab puts a filter icon in the title bar, and clicking it asks the read
 * fragment to pick a time; selecting the first tab sets the title with no icon.
 */
package com.bit.communityProperty.module.securityControl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.securitycontrol.ReportInfoBean;
import com.bit.communityProperty.module.securityControl.read.ReadReportFragment;
import com.bit.communityProperty.module.securityControl.write.WriteReportFragment;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SecurityControlActivity extends BaseCommunityActivity {

    @BindView(R.id.tab_layout)
    CommonTabLayout tab_layout;
    /**
     * The titles and both icon arrays are indexed by tab position and must stay in the same order
     * as fragmentList.
     */
    private final String[] mTitles = {"写报告", "看报告"};
    private final int[] iconSelect = {R.drawable.icon_write_report_select, R.drawable.icon_read_report_select};
    private final int[] iconNormal = {R.drawable.icon_write_report_unselect, R.drawable.icon_read_report_unselect};

    private final ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_control;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {

        setCusTitleBar("安全管控");
        initTabData();

        getCurrentInfo();
    }

    /**
     * 获取到当前管控信息
     */
    private void getCurrentInfo() {
        String addressUrl = "/v1/controlReport/currentInfo";
        BaseMap<Object> baseMap = new BaseMap<>(1);
        baseMap.setShowProgress(false);
        BaseNetUtis.getInstance().postDate(addressUrl, baseMap, new DateCallBack<ReportInfoBean>() {
            @Override
            public void onSuccess(int successCode, ReportInfoBean data) {
                super.onSuccess(successCode, data);
                // Only success code 2 with non-null data is cached, as a Gson JSON string under
                // SECURITY_CONTROL_KEY; other outcomes leave any value cached earlier untouched.
                if (successCode == 2 && data != null) {
                    ASimpleCacheUtil.getInstance().put(SecurityControlActivity.this.getContext(), "SECURITY_CONTROL_KEY", new Gson().toJson(data));
                }
            }

            @Override
            public void onFailure(int errorCode, ServiceException eBean) {
                super.onFailure(errorCode, eBean);
                // Shows the service exception's message as a short toast.
                ToastUtil.showShort(eBean.getMsg());
            }
        });
    }

    /**
     * 初始化页卡数据
     */
    private void initTabData() {

        // Added in tab order, so index 0 is the write fragment and index 1 the read fragment;
        // calling this method again would append a second pair to the field.
        fragmentList.add(WriteReportFragment.newInstance());
        fragmentList.add(ReadReportFragment.newInstance());

        final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        for (int i = 0; i < fragmentList.size(); i++) {
            // Copied into an effectively final local because the anonymous class below cannot
            // capture the changing loop variable.
            int position = i;
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles[position];
                }

                @Override
                public int getTabSelectedIcon() {
                    return iconSelect[position];
                }

                @Override
                public int getTabUnselectedIcon() {
                    return iconNormal[position];
                }
            });
        }

        // The tab layout swaps the fragment for the selected tab into R.id.tab_content, using this
        // activity to manage the fragments.
        tab_layout.setTabData(tabEntities, this, R.id.tab_content, fragmentList);

        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 sets the title alone; tab 1 sets it with a filter icon and a click
                // handler.
                if (position == 0)
                    setCusTitleBar("安全管控");
                else if (position == 1) {
                    setCusTitleBar("安全管控", R.drawable.icon_control_filter_normal, view -> {
                        // The fragment is looked up when the icon is clicked and checked with
                        // instanceof before selectTime is called, so a different type at position
                        // 1 does nothing.
                        Fragment fragment = fragmentList.get(position);
                        if (fragment instanceof ReadReportFragment)
                            ((ReadReportFragment) fragment).selectTime();
                    });
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
