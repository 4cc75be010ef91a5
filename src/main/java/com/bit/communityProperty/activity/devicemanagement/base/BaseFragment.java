/*
 * Lazy-loading fragment base: subclasses supply a layout, set it up in init, and receive
 * onFragmentFirstVisible once, the first time the fragment has a view and is visible to the user.
 * Visibility arrives either through setUserVisibleHint, as used by pager tabs, or through
 * onResume. Both paths go through checkFirstVisible, which also requires isViewCreated so the
 * callback cannot run before onCreateView has bound the views.
 */
package com.bit.communityProperty.activity.devicemanagement.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载的碎片基类：第一次对用户可见时调用 onFragmentFirstVisible
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Cleared after the first callback and not reset in onDestroyView, so a recreated view does
     * not fire onFragmentFirstVisible again.
     */
    private boolean isFirstVisible = true;
    private boolean isViewCreated = false;

    protected abstract int getLayoutResourceId();

    protected abstract void init(View view);

    protected abstract void onFragmentFirstVisible();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        init(view);
        // Set only after init has returned, so the first-visible callback cannot run on views that
        // are still being set up.
        isViewCreated = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the view exists; then checkFirstVisible does nothing,
        // and onResume or a later hint fires the callback.
        if (isVisibleToUser) {
            checkFirstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers fragments that are already marked visible when they resume, such as a fragment
        // shown without a pager, where the hint keeps its default of true.
        if (getUserVisibleHint()) {
            checkFirstVisible();
        }
    }

    private void checkFirstVisible() {
        if (isViewCreated && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to false so a hint arriving after the view is gone does not fire the callback.
        isViewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
