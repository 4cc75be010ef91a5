/*
 * Abstract activity base that fixes the start-up order for subclasses and adds shared helpers for
 * the title bar, the full-screen "no network" and "no data" overlays, the soft keyboard and a
 * loading dialog. onCreate locks portrait, inflates getLayoutId, runs the afterContentView hook,
 * passes the activity to the shared BaseNetUtis, sets up the status bar and then calls
 * initViewData. The title bar and overlay helpers look views up by fixed ids, so the subclass
 * layout must include those views. The loading dialog is created lazily, reused, and dismissed in
 * onDestroy along with BaseNetUtis's own dialog.
 */
package com.bit.lib.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.BaseState;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.ClickProxy;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.barlibrary.ImmersionBar;
import com.bit.lib.widge.LoadingView;
import com.example.lib.R;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseState {
    /**
     * 初始化view和数据
     *
     * @param savedInstanceState
     */
    protected abstract void initViewData(Bundle savedInstanceState);

    /**
     * 获得布局文件
     *
     * @return
     */
    protected abstract int getLayoutId();


    /**
     * These title bar views stay null until a setCusTitleBar overload runs, because that is where
     * they are looked up.
     */
    public RelativeLayout rl_title_back;
    public TextView tv_title_center, tv_title_right;
    public ImageView iv_title_right;
    public RelativeLayout rl_title_right;
    public LinearLayout ll_heard_title;
    /**
     * ll_nonet and ll_nodate are looked up the first time an overlay helper needs them and then
     * cached. Their visibility is what stops a second show call from running again.
     */
    protected LinearLayout ll_nonet;
    public LinearLayout ll_nodate;
    private InputMethodManager imm;
    /**
     * Created on the first showProgressDilog call and reused after that.
     */
    public LoadingView loadingDialog;
    protected ImmersionBar mImmersionBar;

    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters here. The layout is set before afterContentView so the hook can find
        // views, and initViewData runs last so it sees the layout, mContext and the status bar
        // already set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        afterContentView();
        mContext = this;
        // Passes this activity to the shared BaseNetUtis instance each time an activity is
        // created.
        BaseNetUtis.getInstance().refreshContent(this);
        // When dark status bar icons are supported, the ImmersionBar setup runs only if
        // isImmersionBarEnabled returns true, and if it returns false nothing is changed. When
        // they are not supported, the status bar is simply set to black.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            if (isImmersionBarEnabled())
                initImmersionBar();
        } else {
            setThemeColor(R.color.black);
        }
        initViewData(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls OssManager's initTokenWithResume on every resume, not only on the first start.
        OssManager.getInstance().initTokenWithResume(mContext);

    }

    /**
     * Empty hook that runs right after setContentView. mContext is still null at that point, so
     * use this instead.
     */
    public void afterContentView() {

    }

    @Override
    public void onClick(View v) {

    }

    protected void initImmersionBar() {

        // White status bar with dark icons, and the content is fitted below the system bars.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white);
        mImmersionBar.init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Builds the bar again after a configuration change, with the same colours but without the
        // 0.2f argument used in initImmersionBar.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white);
        mImmersionBar.init();

    }


    /**
     * Needs a focused view for its window token, so nothing happens when no view has focus. The
     * InputMethodManager is fetched once and cached until onDestroy.
     */
    public void hideSoftKeyBoard() {
        // 拿到InputMethodManager
        View localView = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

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
     * Title only: mode 0 hides both right-side views and binds no right-side click.
     */
    public void setCusTitleBar(String titleCenter) {
        setCusTitleBar(titleCenter, 0, "", 0, null);
    }

    /**
     * Mode 1: a text button on the right.
     */
    public void setCusTitleBar(String titleCenter, String titleTvRight, View.OnClickListener rightClick) {
        setCusTitleBar(titleCenter, 1, titleTvRight, 0, rightClick);
    }

    /**
     * Mode 2: an image button on the right, using titleRightIvRes as its background.
     */
    public void setCusTitleBar(String titleCenter, int titleRightIvRes, View.OnClickListener rightClick) {
        setCusTitleBar(titleCenter, 2, null, titleRightIvRes, rightClick);
    }

    /**
     * 设置标题栏
     *
     * @param titleCenter    中间儿
     * @param titleTvRight   右侧文字
     * @param titleRightIvRes 右侧背景
     */
    public void setCusTitleBar(String titleCenter, int isRightPicOrTvOrNo, String titleTvRight, int titleRightIvRes, View.OnClickListener rightClick) {
        // Every id must be present in the current layout. If findViewById returns null, the calls
        // below throw a NullPointerException.
        rl_title_back = findViewById(R.id.rl_title_back);
        tv_title_center = findViewById(R.id.tv_title_center);
        tv_title_right = findViewById(R.id.tv_title_right);
        iv_title_right = findViewById(R.id.iv_title_right);
        rl_title_right = findViewById(R.id.rl_title_right);
        ll_heard_title = findViewById(R.id.ll_heard_title);
        // A blank title keeps whatever text the layout already has.
        if (!StringUtils.isBlank(titleCenter)) tv_title_center.setText(titleCenter);
        // Only the values 0, 1 and 2 are handled. Any other value leaves the right-side views and
        // their click as the layout defines them.
        if (isRightPicOrTvOrNo == 0) {
            tv_title_right.setVisibility(View.GONE);
            iv_title_right.setVisibility(View.GONE);
        } else if (isRightPicOrTvOrNo == 1) {
            tv_title_right.setVisibility(View.VISIBLE);
            iv_title_right.setVisibility(View.GONE);
            if (!StringUtils.isBlank(titleTvRight)) tv_title_right.setText(titleTvRight);
            // The right click is wrapped in a ClickProxy with a 500 ms argument, just like the
            // back button below.
            rl_title_right.setOnClickListener(new ClickProxy(rightClick, 500L, null));
        } else if (isRightPicOrTvOrNo == 2) {
            tv_title_right.setVisibility(View.GONE);
            iv_title_right.setVisibility(View.VISIBLE);
            rl_title_right.setOnClickListener(new ClickProxy(rightClick, 500L, null));
            iv_title_right.setBackgroundResource(titleRightIvRes);
        }
        // Back closes the activity through finish, so hideSoftKeyBoard runs first.
        rl_title_back.setOnClickListener(new ClickProxy(v -> finish(), 500L, null));


        // Colours are applied after the mode branch, so every call forces a white bar and #333333
        // text, whatever the layout sets.
        ll_heard_title.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_center.setTextColor(Color.parseColor("#333333"));
        tv_title_right.setTextColor(Color.parseColor("#333333"));

    }


    /**
     * 设置标题栏
     *
     * @param titleCenter    中间儿
     * @param titleTvRight   右侧文字
     * @param titleRightIvRes 右侧背景
     */
    public void setCusTitleBar(String titleCenter, int isRightPicOrTvOrNo, String titleTvRight, int titleRightIvRes,
                               View.OnClickListener rightClick, View.OnClickListener backClick) {
        rl_title_back = findViewById(R.id.rl_title_back);
        tv_title_center = findViewById(R.id.tv_title_center);
        tv_title_right = findViewById(R.id.tv_title_right);
        iv_title_right = findViewById(R.id.iv_title_right);
        rl_title_right = findViewById(R.id.rl_title_right);
        ll_heard_title = findViewById(R.id.ll_heard_title);
        if (!StringUtils.isBlank(titleCenter)) tv_title_center.setText(titleCenter);
        if (isRightPicOrTvOrNo == 0) {
            tv_title_right.setVisibility(View.GONE);
            iv_title_right.setVisibility(View.GONE);
        } else if (isRightPicOrTvOrNo == 1) {
            tv_title_right.setVisibility(View.VISIBLE);
            iv_title_right.setVisibility(View.GONE);
            if (!StringUtils.isBlank(titleTvRight)) tv_title_right.setText(titleTvRight);
            rl_title_right.setOnClickListener(new ClickProxy(rightClick, 500L, null));
        } else if (isRightPicOrTvOrNo == 2) {
            tv_title_right.setVisibility(View.GONE);
            iv_title_right.setVisibility(View.VISIBLE);
            rl_title_right.setOnClickListener(new ClickProxy(rightClick, 500L, null));
            iv_title_right.setBackgroundResource(titleRightIvRes);
        }
        rl_title_back.setOnClickListener(new ClickProxy(backClick, 500L, null));


        ll_heard_title.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_center.setTextColor(Color.parseColor("#333333"));
        tv_title_right.setTextColor(Color.parseColor("#333333"));

    }


    /**
     * 设置右侧图片的大小
     *
     * @param dpWidth
     * @param dpHeight
     */
    public void setTitleRightImageSize(int dpWidth, int dpHeight) {
        // The cast needs iv_title_right to sit in a RelativeLayout, and setCusTitleBar must have
        // run first or the field is null. The sizes are given in dp and converted to pixels for
        // the current screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_title_right.getLayoutParams();
        layoutParams.width = AppUtil.dp2px(this, dpWidth);
        layoutParams.height = AppUtil.dp2px(this, dpHeight);
        iv_title_right.setLayoutParams(layoutParams);
        iv_title_right.requestLayout();
    }


    /**
     * Takes a colour resource id, such as R.color.black, not a packed colour value.
     */
    public void setThemeColor(int colorPrimaryDark) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorPrimaryDark));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses this activity's own loading dialog and, if it is showing, the shared one held
        // by BaseNetUtis.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (imm != null) imm = null;

        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (BaseNetUtis.getInstance().loadingDialog != null && BaseNetUtis.getInstance().loadingDialog.isShowing()) {
            BaseNetUtis.getInstance().loadingDialog.dismiss();
        }

    }

    /**
     * 显示没有网络
     *
     * @param clickListener
     */
    public void showNoNetViewVisiable(com.bit.lib.util.nonet.ClickProxy clickListener) {
        // Returns early when the overlay is already visible, so a second call neither resizes it
        // again nor replaces the retry listener.
        if (ll_nonet != null && ll_nonet.getVisibility() == View.VISIBLE) {
            return;
        }

        ll_nonet = findViewById(R.id.ll_nonet);

        ViewGroup.LayoutParams layoutParams = ll_nonet.getLayoutParams();
        // The overlay is stretched to the full screen size, so it covers the page content.
        layoutParams.width = AppUtil.getScreenWidth(this);
        layoutParams.height = AppUtil.getScreenHeight(this);
        ll_nonet.setLayoutParams(layoutParams);
        ll_nonet.requestLayout();

        TextView tv_retry = findViewById(R.id.tv_retry);
        // The retry listener type is the ClickProxy from the nonet package, not the one used for
        // the title bar.
        tv_retry.setOnClickListener(clickListener);
        ll_nonet.setVisibility(View.VISIBLE);

    }

    /**
     * 显示没有数据
     */
    public void showNoDateViewVisiable() {
        // Returns early when the overlay is already showing, the same way the no-network overlay
        // does.
        if (ll_nodate != null && ll_nodate.getVisibility() == View.VISIBLE) {
            return;
        }

        ll_nodate = findViewById(R.id.ll_no_date);

        //不同裤子父控件不同需要做下判空
        if (ll_nodate.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams_ = (LinearLayout.LayoutParams) ll_nodate.getLayoutParams();
            layoutParams_.width = AppUtil.getScreenWidth(this);
            layoutParams_.height = AppUtil.getScreenHeight(this);
            ll_nodate.setLayoutParams(layoutParams_);
            ll_nodate.requestLayout();
        } else if (ll_nodate.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams_ = (RelativeLayout.LayoutParams) ll_nodate.getLayoutParams();
            layoutParams_.width = AppUtil.getScreenWidth(this);
            layoutParams_.height = AppUtil.getScreenHeight(this);
            ll_nodate.setLayoutParams(layoutParams_);
            ll_nodate.requestLayout();
        } else {
            ViewGroup.LayoutParams layoutParams = ll_nodate.getLayoutParams();
            layoutParams.width = AppUtil.getScreenWidth(this);
            layoutParams.height = AppUtil.getScreenHeight(this);
            ll_nodate.setLayoutParams(layoutParams);
            ll_nodate.requestLayout();
            ll_nodate.setVisibility(View.VISIBLE);
        }
        ll_nodate.setVisibility(View.VISIBLE);

    }

    /**
     * Sets the message and image before showing. If the overlay is already visible, it returns
     * early and des and resId are ignored.
     */
    public void showNoDateViewVisiable(String des, int resId) {
        if (ll_nodate != null && ll_nodate.getVisibility() == View.VISIBLE) {
            return;
        }
        ll_nodate = findViewById(R.id.ll_no_date);
        TextView tv_no_date = findViewById(R.id.tv_no_date);
        ImageView stautimg = findViewById(R.id.stautimg);
        tv_no_date.setText(des);
        stautimg.setBackgroundResource(resId);
        ViewGroup.LayoutParams layoutParams = ll_nodate.getLayoutParams();
        layoutParams.width = AppUtil.getScreenWidth(this);
        layoutParams.height = AppUtil.getScreenHeight(this);
        ll_nodate.setLayoutParams(layoutParams);
        ll_nodate.requestLayout();
        ll_nodate.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏没有数据页
     */
    public void showNoDateViewGone() {
        // A layout without ll_no_date makes findViewById return null. The exception that follows
        // is caught and logged as a hint to include the no-data layout.
        try {
            if (ll_nodate == null) {
                ll_nodate = findViewById(R.id.ll_no_date);
            }
            ll_nodate.setVisibility(View.GONE);
        } catch (Exception e) {
            BitLogUtil.e("", "xml里加入 layout=@layout/layout_nodate");
        }
    }

    /**
     * 隐藏没有网络
     */
    public void showNoNetViewGone() {
        try {
            if (ll_nonet == null) {
                ll_nonet = findViewById(R.id.ll_nonet);
            }
            // The view is hidden only when it is currently visible.
            if (ll_nonet.getVisibility() == View.VISIBLE) {
                ll_nonet.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            BitLogUtil.e("", "xml里加入 layout=@layout/layout_no_net");
        }
    }

    /**
     * Does nothing once the activity is destroyed. On the main thread it shows the dialog
     * directly; from other threads it posts the same work to the UI thread. Either way the dialog
     * is created only once and is not shown twice.
     */
    public void showProgressDilog() {
        boolean destroyed = isDestroyed();
        if (destroyed) return;
        if (AppUtil.isInMainThread()) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingView(this);
            }
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (BaseActivity.this.loadingDialog == null) {
                        BaseActivity.this.loadingDialog = new LoadingView(BaseActivity.this);
                    }
                    if (!BaseActivity.this.loadingDialog.isShowing()) {
                        BaseActivity.this.loadingDialog.show();
                    }
                }
            });
        }


    }


    /**
     * Does nothing until showProgressDilog has created the dialog. The text is always set on the
     * UI thread.
     */
    public void setLoadingDialogTvRemark(String loadingRemark) {
        if (loadingDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setTvRemark(loadingRemark);
                }
            });
        }
    }


    /**
     * Skipped after destroy or when no dialog was ever created. runOnUiThread runs at once when
     * already on the main thread and is queued from other threads.
     */
    public void dismissDialog() {
        boolean destroyed = isDestroyed();
        if (destroyed) return;
        if (loadingDialog != null)
            runOnUiThread(() -> {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            });



    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish, while the focused view still has a window
        // token.
        hideSoftKeyBoard();
        super.finish();
    }


}
