/*
 * A click listener that checks network availability against the top Activity or the app on each
 * click and always calls onLoadDateClick with the result. When offline it also toasts a connection
 * error. Unlike ClickProxy it has no fast-click filter.
 */
package com.bit.lib.util.nonet;

import android.view.View;

import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.NetUtils;
import com.bit.lib.util.ToastUtils;

public abstract class ClickNetProxy extends OnNoNetCash implements View.OnClickListener {

    public abstract void onLoadDateClick(boolean isNetAvable);

    @Override
    public void onClick(View v) {


        boolean isAvable = NetUtils.isNetworkAvailable(ActivityUtils.getTopActivityOrApp());
        if (isAvable) {
            onLoadDateClick(true);
        } else {
            onLoadDateClick(false);
            ToastUtils.showShort("连接异常，请检查网络");
        }
    }

}
