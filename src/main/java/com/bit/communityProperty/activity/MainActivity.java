/*
 * Home screen holding four tab fragments in one container, switched by hiding the current fragment
 * and showing or adding the chosen one. After a state restore, fragments the system reattached to
 * the container are removed first, so only the new array's instances are shown. It registers on
 * EventBus in initViewData and unregisters in onDestroy. A changeCommunity event returns to the
 * first tab, and permission results are forwarded to every added tab.
 */
package com.bit.communityProperty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.bluetoothle.fragment.OpenFragment;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.module.main.mine.MainMineFragment;
import com.bit.communityProperty.module.main.news.MainNewsFragment;
import com.bit.communityProperty.module.main.work.MainWorkFragment;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: 工作台、资讯、开门、我的
 */
public class MainActivity extends BaseCommunityActivity {

    @BindView(R.id.tv_tab_work)
    TextView tv_tab_work;
    @BindView(R.id.tv_tab_news)
    TextView tv_tab_news;
    @BindView(R.id.tv_tab_open)
    TextView tv_tab_open;
    @BindView(R.id.tv_tab_mine)
    TextView tv_tab_mine;

    /**
     * Index-aligned with tabs: position i in both arrays belongs to the same tab.
     */
    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first showTab hides nothing.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        fragments = new Fragment[]{new MainWorkFragment(), new MainNewsFragment(), new OpenFragment(), new MainMineFragment()};
        tabs = new TextView[]{tv_tab_work, tv_tab_news, tv_tab_open, tv_tab_mine};
        for (TextView tab : tabs) {
            // The activity itself handles clicks, and onClick maps the clicked view back to its
            // index.
            tab.setOnClickListener(this);
        }
        // On restore the system recreates the old fragments, and without removing them they would
        // stay in fl_main_content beneath the new instances.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.fl_main_content) {
                    transaction.remove(fragment);
                }
            }
            // Committed immediately so the removals finish before showTab(0) adds the work tab.
            transaction.commitNowAllowingStateLoss();
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Selecting the tab already shown does nothing, so a changeCommunity event while tab 0 is
        // shown changes nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Each fragment is added once and afterwards only shown or hidden, so it keeps its state
        // across switches.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_main_content, fragments[index]);
        }
        transaction.commitNowAllowingStateLoss();
        // Runs after the synchronous commit, so the open tab is attached when initContent is
        // called, and it is called on every switch to that tab.
        if (fragments[index] instanceof OpenFragment) {
            ((OpenFragment) fragments[index]).initContent();
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
    }

    /**
     * 是否已有门卡
     */
    public boolean isHaveCard(boolean showToast) {
        // A card counts as present when the per community-user key number entry is not blank.
        boolean haveCard = !StringUtils.isBlank(SPUtils.getInstance().getString(StringUtils.getCommunityUserIdKey("user_key_no")));
        if (!haveCard && showToast) {
            ToastUtil.showShort("您在当前小区还没有门卡");
        }
        return haveCard;
    }

    /**
     * 工作台、开门页用 Activity 申请的权限, 结果交给各页处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : fragments) {
            // Tabs that were never opened are skipped.
            if (fragment.isAdded()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventUpMainDate message) {
        if ("changeCommunity".equals(message.getEvent())) {
            showTab(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
