/*
 * Fragment base that binds ButterKnife fields to mView once the content view exists and releases
 * that binding on destroy.
 */
package com.bit.common.base;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bit.lib.base.BaseFragment;

/**
 * 社区物业的Fragment基类: 绑定 ButterKnife 视图
 */
public abstract class BaseCommunityFragment extends BaseFragment {

    private Unbinder unbinder;

    @Override
    public void afterContentView() {
        super.afterContentView();
        unbinder = ButterKnife.bind(this, mView);
    }

    /**
     * 刷新页面数据, 有列表的子页面重写
     */
    public void refresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroy does not unbind again.
            unbinder = null;
        }
    }
}
