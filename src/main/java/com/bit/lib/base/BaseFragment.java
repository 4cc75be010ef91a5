/*
 * Abstract fragment base that inflates its layout once, keeps the root in mView and hands the same
 * view back on later onCreateView calls, so initViewAndData runs only once per instance. The host
 * activity must be a BaseActivity, because onAttach casts it. The loading dialog and the
 * no-network and no-data overlay helpers work like the activity's versions, but they look views up
 * inside mView and do their UI work through getActivity. setUserVisibleHint records isVisible and
 * calls the onVisible and onInvisible hooks.
 */
package com.bit.lib.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bit.lib.net.BaseState;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.barlibrary.ImmersionBar;
import com.bit.lib.util.nonet.ClickProxy;
import com.bit.lib.widge.LoadingView;
import com.example.lib.R;

public abstract class BaseFragment extends Fragment implements BaseState {
    /**
     * 用于保存Fragment隐藏和显示状态
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    protected boolean isVisible;
    protected BaseActivity mActivity;
    protected View mView;
    private LinearLayout ll_no_net;
    public LinearLayout ll_nodate;
    public LoadingView loadingDialog;
    protected ImmersionBar mImmersionBar;

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        // Throws a ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity) context;
        mContext = context;

        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // A view that was already built is removed from its old parent so the container can add it
        // again, which avoids the error for a child that already has a parent.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            // Inflated without attaching; the fragment framework adds the returned view to the
            // container.
            mView = inflater.inflate(getLayoutId(), container, false);
            afterContentView();
            initViewAndData();
        }
        // The status bar is set up on every onCreateView, but only on API 23 and above.
        if (isImmersionBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            initImmersionBar();
        return mView;
    }


    public void afterContentView() {

    }

    /**
     * The first init sets the status bar. The second applies the keyboard and navigation bar
     * options to the same ImmersionBar.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)//解决状态栏颜色问题
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        mImmersionBar.keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                .navigationBarWithKitkatEnable(false)//是否可以修改底部导航栏颜色
                .init();  //必须调用方可沉浸式，可以单独说，可以和状态栏放在同一行代码内
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Applies the bar again when a hidden fragment is shown, since another fragment may have
        // changed the status bar while this one was hidden.
        if (!hidden) {
           if(mImmersionBar != null)
              mImmersionBar.init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

    }

    /**
     * 初始化View与数据
     */
    protected abstract void initViewAndData();

    /**
     * 获取布局id
     *
     * @return
     */
    protected abstract int getLayoutId();


    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Stores whether the fragment is hidden under STATE_SAVE_IS_HIDDEN.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存Fragment隐藏/显示状态
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }


    public void showProgressDilog() {
        showProgressDilog(true);
    }

    /**
     * Returns early when there is no activity or it is destroyed. isCancle is passed to
     * LoadingView.show, and the no-argument overload passes true.
     */
    public void showProgressDilog(boolean isCancle) {
        if (getActivity() == null) return;
        boolean destroyed = getActivity().isDestroyed();
        if (destroyed) return;
        if (AppUtil.isInMainThread()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingView(getActivity());
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show(isCancle);
            }
        } else {
            getActivity().runOnUiThread(() -> {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingView(getActivity());
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show(isCancle);
                }
            });
        }


    }


    /**
     * Changes the text only when a dialog already exists, and does it on the UI thread.
     */
    public void setLoadingDialogTvRemark(String loadingRemark) {
        if (loadingDialog != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setTvRemark(loadingRemark);
                }
            });
        }
    }

    /**
     * 显示没有网络
     *
     * @param clickListener
     */
    public void showNoNetViewVisiable(ClickProxy clickListener) {
        if (ll_no_net != null && ll_no_net.getVisibility() == View.VISIBLE) {
            return;
        }
        // Looks up inside mView, so onCreateView must have run before this is called.
        ll_no_net = mView.findViewById(R.id.ll_nonet);

        ViewGroup.LayoutParams layoutParams = ll_no_net.getLayoutParams();
        layoutParams.width = AppUtil.getScreenWidth(getActivity());
        layoutParams.height = AppUtil.getScreenHeight(getActivity());
        ll_no_net.setLayoutParams(layoutParams);
        ll_no_net.requestLayout();

        TextView tv_retry = mView.findViewById(R.id.tv_retry);
        tv_retry.setOnClickListener(clickListener);
        ll_no_net.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有数据
     */
    public void showNoDateViewVisiable() {
        if (ll_nodate != null && ll_nodate.getVisibility() == View.VISIBLE) {
            return;
        }

        ll_nodate = mView.findViewById(R.id.ll_no_date);

        // Unlike the activity version, this always uses plain ViewGroup.LayoutParams, whatever the
        // parent type.
        ViewGroup.LayoutParams layoutParams = ll_nodate.getLayoutParams();
        layoutParams.width = AppUtil.getScreenWidth(getActivity());
        layoutParams.height = AppUtil.getScreenHeight(getActivity());
        ll_nodate.setLayoutParams(layoutParams);
        ll_nodate.requestLayout();
        ll_nodate.setVisibility(View.VISIBLE);

    }


    /**
     * 隐藏没有数据页
     */
    public void showNoDateViewGone() {
        // Any failure, such as a missing ll_no_date or a null mView, is caught and logged as a
        // layout hint.
        try {
            if (ll_nodate == null) {
                ll_nodate = mView.findViewById(R.id.ll_no_date);
            }
            if (ll_nodate.getVisibility() == View.VISIBLE) {
                ll_nodate.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            BitLogUtil.e("", "xml里加入 layout=@layout/layout_nodate");
        }
    }

    /**
     * 隐藏没有网络
     */
    public void showNoNetViewGone() {
        try {
            if (ll_no_net == null) {
                ll_no_net = mView.findViewById(R.id.ll_nonet);
            }
            if (ll_no_net.getVisibility() == View.VISIBLE) {
                ll_no_net.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            BitLogUtil.e("", "xml里加入 layout=@layout/layout_no_net");
        }
    }


    public void dismissDialog() {
        if (getActivity() == null) return;
        boolean destroyed = getActivity().isDestroyed();
        if (destroyed) return;

        // The dismiss is posted to the UI thread and checks isShowing there, so an extra call
        // while nothing is showing does no harm.
        if (loadingDialog != null)
            getActivity().runOnUiThread(() -> {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it and keeps isVisible in step before calling the
        // hook. Some adapters call this before the view exists, so the hooks should not assume
        // mView is set.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    protected void onVisible() {

    }

    protected void onInvisible() {

    }


}
