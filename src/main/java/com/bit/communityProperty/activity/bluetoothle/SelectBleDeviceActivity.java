/*
 * Lets the user pick a door or elevator Bluetooth device from lists cached for the current
 * community and user. initData fills the two lists from the cache, and initTabs then puts them on
 * two synced tabs, each shown by a BleDeviceBeenFragment. When a fragment reports a tap, the
 * activity makes sure Bluetooth can be opened, returns the chosen BleDeviceBean as the
 * "selectDevice" extra with RESULT_OK and finishes.
 */
package com.bit.communityProperty.activity.bluetoothle;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.bluetoothle.fragment.BleDeviceBeenFragment;
import com.bit.communityProperty.activity.bluetoothle.tools.BleManager;
import com.bit.communityProperty.bean.DoorOpenBean;
import com.bit.communityProperty.bean.HouseholdListBean;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.bit.communityProperty.utils.ViewUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 选择设备 activity
 */
public class SelectBleDeviceActivity extends BaseCommunityActivity
    implements BleDeviceBeenFragment.OnListFragmentInteractionListener {

  @BindView(R.id.container) ViewPager container;
  @BindView(R.id.tabs) TabLayout tabs;

  /**
   * The adapter that supplies the fragments shown in the {@link ViewPager}.
   */
  private SectionsPagerAdapter mSectionsPagerAdapter;

  private ArrayList<BleDeviceBean> bleDeviceBeansDoors = new ArrayList<>();
  private ArrayList<BleDeviceBean> bleDeviceBeansElevators = new ArrayList<>();

  @Override public int getLayoutId() {
    return R.layout.activity_select_ble_device;
  }

  @Override public void initViewData(Bundle savedInstanceState) {
    // initData must run first, because the pager adapter hands these lists to the fragments when
    // they are created.
    initData();
    initTabs();

  }

  /**
   * 初始化数据，蓝牙设备信息
   *
   * 数据设置到{@link #bleDeviceBeansDoors} 和 {@link #bleDeviceBeansElevators}
   */
  private void initData() {

    // Lists are cleared rather than replaced when they already exist, so any object already
    // holding them sees the reloaded contents.
    if (bleDeviceBeansDoors != null) {
      bleDeviceBeansDoors.clear();
    } else {
      bleDeviceBeansDoors = new ArrayList<>();
    }

    if (bleDeviceBeansElevators != null) {
      bleDeviceBeansElevators.clear();
    } else {
      bleDeviceBeansElevators = new ArrayList<>();
    }
    /*1，门禁*/
    String DOOR_CACHE_KEY = BaseApplication.getSelectCommunityInfo()
        .getId()
        .concat(BaseApplication.getUserLoginInfo().getId())
        .concat("door");
    String doorCacheStr = ASimpleCacheUtil.getInstance().get(this, DOOR_CACHE_KEY);

    // With no cache entry the door list stays empty; otherwise every cached DoorOpenBean adds its
    // BLE device.
    if (doorCacheStr != null) {
      DoorOpenBean[] doorArray = new Gson().fromJson(doorCacheStr, DoorOpenBean[].class);
      for (int i = 0; i < doorArray.length; i++) {
        bleDeviceBeansDoors.add(doorArray[i].getBleDevice());
      }
    }
    /*2，电梯 梯口机*/
    String FLIT_CACHE_KEY = BaseApplication.getSelectCommunityInfo()
        .getId()
        .concat(BaseApplication.getUserLoginInfo().getId())
        .concat("flit");

    String flitCacheStr = ASimpleCacheUtil.getInstance().get(this, FLIT_CACHE_KEY);

    // The elevator entries are cached as HouseholdListBean JSON, and each contributes its BLE
    // device in the same way.
    if (flitCacheStr != null) {
      HouseholdListBean[] flitArray =
          new Gson().fromJson(flitCacheStr, HouseholdListBean[].class);
      for (int i = 0; i < flitArray.length; i++) {
        bleDeviceBeansElevators.add(flitArray[i].getBleDevice());
      }
    }
  }

  /*初始化Tabs标签列表*/
  private void initTabs() {
    // Create the adapter that will return a fragment for each of the two
    // sections of the activity.
    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

    // Set up the ViewPager with the sections adapter.
    container.setAdapter(mSectionsPagerAdapter);

    // The two listeners keep pager and tabs in step in both directions: swiping selects the tab
    // and tapping a tab moves the pager.
    container.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
    tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(container));

    // Posted to the tab view so the indicator is adjusted after the tab strip has been laid out.
    tabs.post(() -> {
      ViewUtils.setIndicator(tabs, 8, 8);
    });
  }

  @OnClick(R.id.rl_title_back) void rl_title_back() {
    onBackPressed();
  }

  @Override public void onListFragmentInteraction(BleDeviceBean item) {
    // If Bluetooth cannot be opened the user gets a toast asking them to turn it on, and the
    // activity stays open so another tap can retry.
    boolean isBlue = BleManager.getInstance(this).openBluetooth();
    if (isBlue) {
      Intent intent = new Intent();
      intent.putExtra("selectDevice", item);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      ToastUtils.showShort("请打开蓝牙");
    }
  }

  /**
   * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the
   * sections/tabs/pages.
   */
  public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      // getItem is called to instantiate the fragment for the given page.
      if (position == 0) {
        // Page 0 is doors and any other position is elevators; the second argument is 1 or 2 to
        // match. FragmentPagerAdapter calls getItem only when a page's fragment does not exist
        // yet, so each fragment receives its list once.
        return BleDeviceBeenFragment.newInstance(1, 1, bleDeviceBeansDoors);
      } else {
        return BleDeviceBeenFragment.newInstance(1, 2, bleDeviceBeansElevators);
      }
    }

    @Override public int getCount() {
      // Show 2 total pages.
      return 2;
    }
  }
}
