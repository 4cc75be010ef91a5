/*
 * Base for launch-style screens. onCreate locks portrait, inflates the subclass layout, binds
 * ButterKnife views, registers the activity with the network helper, sets the status bar, and then
 * hands control to initViewData. Subclasses must supply getLayoutId and initViewData.
 * setCusTitleBar wires the shared header views by id, so it must run after the content view
 * exists. A lazily created LoadingView is shown and hidden through showProgressDilog and
 * dismissDialog, which both skip destroyed activities; onDestroy dismisses it along with the
 * network helper's dialog and releases the immersion bar.
 */
package com.bit.common.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.BaseState;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.ClickProxy;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.barlibrary.ImmersionBar;
import com.bit.lib.widge.LoadingView;
import com.luck.picture.lib.R;

/**
 * 基类
 */
public abstract class BaseLaunchActivity extends AppCompatActivity implements View.OnClickListener, BaseState {

    /**
     * Header views stay null until setCusTitleBar looks them up in the current layout.
     */
    public RelativeLayout rl_title_back;
    public TextView tv_title_center, tv_title_right;
    public ImageView iv_title_right;
    public RelativeLayout rl_title_right;
    /**
     * Created on the first hideSoftKeyBoard call and cleared in onDestroy.
     */
    private InputMethodManager imm;
    public Context mContext;
    public LinearLayout ll_heard_title;
    /**
     * Created on the first showProgressDilog call and reused afterwards.
     */
    public LoadingView loadingDialog;  // 网络请求progress dialog

    /**
     * Set by initImmersionBar or onConfigurationChanged. It stays null when the bar is disabled or
     * dark status text is unsupported, which is why onDestroy checks it.
     */
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 禁止横屏
        // The layout must be set before afterContentView so ButterKnife can find the views it
        // binds.
        setContentView(getLayoutId());

        afterContentView();
        mContext = this;

        BaseNetUtis.getInstance().refreshContent(this);
        /**设置主题*/
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            if (isImmersionBarEnabled()) {
                initImmersionBar();
            }
        } else{
            setThemeColor(R.color.black);
        }
        // Subclass setup runs last, once views, context and status bar are ready.
        initViewData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initViewData(Bundle savedInstanceState);


    @Override
    protected void onResume() {
        super.onResume();

    }

    public void afterContentView() {//setContentView后调用
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {//空实现
    }


    protected void initImmersionBar() {
        // 初始化沉浸式状态栏
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2F)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white);
        mImmersionBar.init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the immersion bar after a configuration change, using the one-argument
        // dark-font call instead of the two-argument one in initImmersionBar.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white);
        mImmersionBar.init();
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Without a focused view there is nothing to hide. Flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS.
        if ((localView != null) && (imm != null))
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 2);
    }

    /**
     * Subclasses return false to skip initImmersionBar; the value is consulted only where dark
     * status text is supported.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void setCusTitleBar(String titleCenter) {
        // Mode 0 hides both right-side views and attaches no listener to the right area.
        setCusTitleBar(titleCenter,0, "", 0, null);
    }


    /**
     * Mode 0 hides the right text and icon, 1 shows titleTvRight as text, and 2 shows
     * titleRightIvRes as an icon; any other value leaves their visibility as the layout set it.
     * All six views are looked up again on each call, so the layout is expected to contain every
     * header id.
     */
    public void setCusTitleBar(String titleCenter, int isRightPicOrTvOrNo, String titleTvRight, int titleRightIvRes, View.OnClickListener rightClick) {
        rl_title_back = findViewById(com.bit.communityProperty.R.id.rl_title_back);
        tv_title_center = findViewById(com.bit.communityProperty.R.id.tv_title_center);
        tv_title_right = findViewById(com.bit.communityProperty.R.id.tv_title_right);
        iv_title_right = findViewById(com.bit.communityProperty.R.id.iv_title_right);
        rl_title_right = findViewById(com.bit.communityProperty.R.id.rl_title_right);
        ll_heard_title = findViewById(com.bit.communityProperty.R.id.ll_heard_title);
        // A blank title keeps whatever text the layout already shows.
        if (!StringUtils.isBlank(titleCenter)) {
            tv_title_center.setText(titleCenter);
        }
        if (isRightPicOrTvOrNo == 0) {
            tv_title_right.setVisibility(View.GONE);
            iv_title_right.setVisibility(View.GONE);
        } else if (isRightPicOrTvOrNo == 1) {
            tv_title_right.setVisibility(View.VISIBLE);
            iv_title_right.setVisibility(View.GONE);
            if (!StringUtils.isBlank(titleTvRight))
                tv_title_right.setText(titleTvRight);
            // The listener is wrapped in ClickProxy with 500L, the same value used for the back
            // area.
            rl_title_right.setOnClickListener(new ClickProxy(rightClick, 500L, null));
        } else if (isRightPicOrTvOrNo == 2) {
            tv_title_right.setVisibility(View.GONE);
            iv_title_right.setVisibility(View.VISIBLE);
            rl_title_right.setOnClickListener((new ClickProxy(rightClick, 500L, null)));
            iv_title_right.setBackgroundResource(titleRightIvRes);
        }

        // The back area closes the screen through finish, which also hides the soft keyboard.
        rl_title_back.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 500L, null));

        // Header colors are reset on every call, after the mode branches and whatever the mode.
        ll_heard_title.setBackgroundColor( getResources().getColor(R.color.white));
        tv_title_center.setTextColor(Color.parseColor("#333333"));
        tv_title_right.setTextColor(Color.parseColor("#333333"));
    }


    /**
    *  修改状态栏的颜色
    */
    public void setThemeColor(int colorPrimaryDark) {
        // Takes a color resource id such as R.color.black, not a color value, and resolves it
        // before applying.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorPrimaryDark));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (imm != null) {
            imm=null;
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

        // The network helper's shared dialog is also closed when it is still showing.
        if (BaseNetUtis.getInstance().loadingDialog != null && BaseNetUtis.getInstance().loadingDialog.isShowing()) {
            BaseNetUtis.getInstance().loadingDialog.dismiss();

        }
    }

    public void showProgressDilog() {
        //如果在销毁中弹出对话框会崩溃
        boolean destroyed = isDestroyed();
        if (destroyed) {
            return;
        }

        boolean inMainThread = AppUtil.isInMainThread();
        if (inMainThread) {//如果是主线程 直接执行
            // Created once and reused; the isShowing check keeps repeated calls from showing it
            // again.
            if (loadingDialog == null) {
                loadingDialog = new LoadingView(BaseLaunchActivity.this);
            }
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        } else {//不是主线程切换到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingView(BaseLaunchActivity.this);

                    }
                    if (!loadingDialog.isShowing())
                    loadingDialog.show();
                }
            });
        }
    }


    public void dismissDialog() {
        //如果在销毁中操作对话框会崩溃
        boolean destroyed = isDestroyed();
        if (destroyed) {
            return;
        }
        if (loadingDialog != null) {
            // Always posted via runOnUiThread, which runs the block immediately when already on
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();

                }
            });

        }

    }


}
