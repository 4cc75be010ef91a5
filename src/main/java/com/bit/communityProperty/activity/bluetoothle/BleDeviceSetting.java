/*
 * Holds the Bluetooth settings screen, whose single switch turns the door broadcast flag on or
 * off. The switch starts from a value read from the disk cache under a per-user key. Each toggle
 * writes the flag to shared preferences under "DOOR_BROAD_CAST" and posts an EventBus event named
 * "blebroadcaster" carrying "true" or "false". Turning on requires BleManager to report that
 * Bluetooth could be opened.
 */
package com.bit.communityProperty.activity.bluetoothle;

import android.os.Bundle;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.bluetoothle.tools.BleManager;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.widget.SwitchView;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.blankj.utilcode.util.CacheDiskUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙设置
 */
public class BleDeviceSetting extends BaseCommunityActivity {

  @BindView(R.id.btn_switch) SwitchView btn_switch;

  @Override public int getLayoutId() {
    return R.layout.activity_ble_device_seting;
  }

  @Override public void initViewData(Bundle savedInstanceState) {
    setCusTitleBar("设置");
    initService();
    // One event object is shared by both listener methods, and each toggle overwrites its value
    // before posting, so subscribers read the state of the latest toggle.
    EventUpMainDate message = new EventUpMainDate();
    message.setEvent("blebroadcaster");
    btn_switch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
      @Override public void toggleToOn(SwitchView view) {
        // Turning on goes ahead only when openBluetooth returns true; otherwise the switch is
        // forced back off and nothing is saved or posted.
        boolean isBlue = BleManager.getInstance(BleDeviceSetting.this).openBluetooth();
        if (isBlue) {
          btn_switch.setOpened(true);
          // On this path the flag is saved and the event posted on a new background thread, while
          // the off path does both on the calling thread.
          new Thread() {
            public void run() {
              super.run();
              SPUtils.getInstance().put("DOOR_BROAD_CAST", true);
              message.setValues("true");
              EventBus.getDefault().post(message);
            }
          }.start();
        } else {
          btn_switch.setOpened(false);
        }
      }

      @Override public void toggleToOff(SwitchView view) {
        btn_switch.setOpened(false);
        SPUtils.getInstance().put("DOOR_BROAD_CAST", false);
        message.setValues("false");
        EventBus.getDefault().post(message);
      }
    });
  }

  private void initService() {
    String door_stringget = CacheDiskUtils.getInstance("DOOR_BROAD_CAST")
        .getString(StringUtils.getCommunityUserIdKey("broad_cast"));
    // A missing cached value counts as on; only a case-insensitive "false" starts the switch off.
    boolean isBroad_Cast = !"false".equalsIgnoreCase(door_stringget);
    if (isBroad_Cast) {
      btn_switch.toggleSwitch(true);
    } else {
      btn_switch.toggleSwitch(false);
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }
}
