/*
 * Keeps each screen's font scale in step with a float stored in shared preferences under
 * "test_size" (default 1). onCreate records the stored value; onResume compares it with the
 * current one and recreates the screen when it has changed, then writes it into the resource
 * configuration's fontScale. Views are bound with ButterKnife after the content view is set, the
 * parent's title bar is adjusted, and resume and pause are reported to the Umeng analytics agent.
 */
package com.bit.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bit.communityProperty.R;
import com.bit.lib.base.BaseActivity;
import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseCommunityActivity extends BaseActivity {


    // 上一次设置的值
    private float mTypefaceSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hook that runs before the stored scale is read; subclasses override it to restore state,
        // and the base version does nothing.
        savedInstanceState(savedInstanceState);
        mTypefaceSize = SPUtils.getInstance("SPNAME_PUBLIC_UI").getFloat("test_size", 1f);// 获取 上一次字体大小的SP

    }

    protected void savedInstanceState(Bundle savedInstanceState) {

    }


    @Override
    public void afterContentView() {
        super.afterContentView();
        ButterKnife.bind(this);
    }

    @Override
    public void setCusTitleBar(String titleCenter, int titleRightIvRes, View.OnClickListener rightClick) {
        super.setCusTitleBar(titleCenter, titleRightIvRes, rightClick);
        // The right icon is always resized to 20 by 20 after the parent has set it up.
        setTitleRightImageSize(20,20);
    }

    @Override
    public void setCusTitleBar(String titleCenter, String titleTvRight, View.OnClickListener rightClick) {
        super.setCusTitleBar(titleCenter, titleTvRight, rightClick);
        tv_title_right.setTextColor(getResources().getColor(R.color.color_theme));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断字体大小变化了
        float fontSizeNow = SPUtils.getInstance("SPNAME_PUBLIC_UI").getFloat("test_size", 1f);// 获取此时字体大小的SP

        // Example: the screen was created at 1.0 and the user picked 1.2 elsewhere; on return 1.0
        // differs from 1.2, so the field becomes 1.2 and the activity is rebuilt.
        if (mTypefaceSize != fontSizeNow) {
            mTypefaceSize = SPUtils.getInstance("SPNAME_PUBLIC_UI").getFloat("test_size", 1f);
            recreate();// 重绘界面
        }

        // Runs on every resume, including right after a recreate is requested.
        setTextSize();
        MobclickAgent.onResume(this);
    }

    private void setTextSize() {
        Resources resource = getResources();
        Configuration configuration = resource.getConfiguration();
        //****缩放比例
        if (!ActivityUtils.getListActivity().getLast().getClass().getSimpleName().equals("FontSizeActivity")) {// 最上面的界面不是字体设置界面
            configuration.fontScale = SPUtils.getInstance("SPNAME_PUBLIC_UI").getFloat("test_size", 1f);
        } else {
            configuration.fontScale = 1f;
        }
        // Pushes the changed fontScale into this Resources object, so text inflated afterwards
        // uses it.
        resource.updateConfiguration(configuration, resource.getDisplayMetrics());

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics agent sees each visible period.
        MobclickAgent.onPause(this);
    }


    public Context getContext() {
        return this;
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();

    }


}
