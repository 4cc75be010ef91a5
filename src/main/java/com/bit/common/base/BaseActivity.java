package com.bit.common.base;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

/**
 * 使用 ViewBinding 的页面基类: createViewBinding() 创建 binding, 再调用 initViewData
 */
public abstract class BaseActivity<VB extends ViewBinding> extends com.bit.lib.base.BaseActivity {

    protected VB binding;

    protected abstract VB createViewBinding();

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID == 0) {
            binding = createViewBinding();
            setContentView(binding.getRoot());
        } else {
            super.setContentView(layoutResID);
        }
    }

    public Context getContext() {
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
