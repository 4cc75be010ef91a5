/*
 * Shows the help screen: inflates the open-tips layout and titles the bar "更多帮助".
 */
package com.bit.communityProperty.activity.bluetoothle;

import android.os.Bundle;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;

public class OpenTipsActivity extends BaseCommunityActivity {
  @Override public int getLayoutId() {
    return R.layout.activity_open_tips;
  }

  @Override public void initViewData(Bundle savedInstanceState) {
    setCusTitleBar("更多帮助", 0, "", 0, null);
  }
}
