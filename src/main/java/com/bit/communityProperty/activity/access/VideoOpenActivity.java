package com.bit.communityProperty.activity.access;

import android.os.Bundle;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;

/**
 * 视频开门
 */
public class VideoOpenActivity extends BaseCommunityActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_video_open;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
    }
}
