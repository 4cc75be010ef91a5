/*
 * Base page that builds its content from a ViewBinding instead of a layout resource. getLayoutId
 * returns 0, and setContentView treats 0 as the signal to create the binding and install its root
 * view. parseIntent runs before super.onCreate, so subclasses can read launch extras before the
 * parent sets up content.
 */
package com.bit.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

/**
 * 使用 ViewBinding 的页面基类: createViewBinding() 创建 binding, 再调用 initViewData
 */
public abstract class BaseActivity<VB extends ViewBinding> extends com.bit.lib.base.BaseActivity {

    protected VB binding;

    protected abstract VB createViewBinding();

    /**
     * 读取启动参数, 在创建 binding 和 initViewData 之前调用
     */
    protected void parseIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        parseIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Any non-zero id still inflates the resource, so a subclass that overrides getLayoutId
        // keeps the normal path.
        if (layoutResID == 0) {
            binding = createViewBinding();
            // This calls the View overload, not this method, so it does not recurse.
            setContentView(binding.getRoot());
        } else {
            super.setContentView(layoutResID);
        }
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void showLoading() {
        showProgressDilog();
    }

    public void hideLoading() {
        dismissDialog();
    }

    /**
     * 打开分享前的等待框
     */
    public void showShareDialog() {
        showProgressDilog();
    }

    public void hideShareDialog() {
        dismissDialog();
    }
}
