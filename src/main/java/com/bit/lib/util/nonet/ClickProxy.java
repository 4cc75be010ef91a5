/*
 * A click listener that calls onLoadDateClick only when the network is available and
 * AppUtil.isFastClick(200) returns false; when offline it only toasts a connection error.
 */
package com.bit.lib.util.nonet;

import android.view.View;

import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.NetUtils;
import com.bit.lib.util.ToastUtils;

public abstract class ClickProxy extends OnNoNetCash implements View.OnClickListener {

    public abstract void onLoadDateClick();

    public abstract void setNoNetView();

    @Override
    public void onClick(View v) {
        boolean isAvable = NetUtils.isNetworkAvailable(ActivityUtils.getTopActivityOrApp());
        if (isAvable) {
            // Fast repeat clicks are dropped silently, without a toast.
            if (!AppUtil.isFastClick(200)) {
                onLoadDateClick();
            }
        } else {
            ToastUtils.showShort("连接异常，请检查网络");
        }
    }
}
