/*
 * A row that works like a checkbox for accepting the user agreement and privacy policy, plus links
 * to read both. The state is read from the "SPNAME_LOGIN" preferences key "isAgreeService" when
 * the view is built. A tap on the row flips the state, and setAgree redraws the icon, writes the
 * state back and pushes it to BaseApplication. The two text links open web pages in
 * ShopServiceWebActivity under the H5 base URL. Click wiring comes from the ButterKnife binding
 * class.
 */
package com.bit.communityProperty.activity.login;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.trade.activity.ShopServiceWebActivity;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.lib.util.SPUtils;

public class AgreementPolicyLayout extends LinearLayout {
    private boolean isAgree;
    @BindView(R.id.iv_agree_policy)
    ImageView iv_agree_policy;

    public AgreementPolicyLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public AgreementPolicyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * The styled attributes are obtained and recycled at once, without being read. The layout is
     * inflated with this view as its parent before ButterKnife binds, so iv_agree_policy exists
     * when initView runs.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        getContext().obtainStyledAttributes(
                attrs, R.styleable.AgreementPolicyLayout, defStyle, 0).recycle();

        View view = View.inflate(getContext(), R.layout.view_agreement_policy, this);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        // Defaults to false when the key has never been stored, so a first install shows the
        // unchecked icon.
        isAgree = SPUtils.getInstance("SPNAME_LOGIN").getBoolean("isAgreeService", false);
        if (isAgree) {
            iv_agree_policy.setImageResource(R.mipmap.ic_ys);
        } else {
            iv_agree_policy.setImageResource(R.mipmap.ic_ws);
        }
    }


    public boolean isAgree() {
        return isAgree;
    }

    public void showHint(Context context,CommonDialogUtils.OnAgreementListener listenr) {
        CommonDialogUtils.showServiceAgreementDialog(context, listenr);
    }
    /**
     * Every call also persists the value and updates BaseApplication, so external callers change
     * the stored agreement too, not only the icon.
     */
    public void setAgree(boolean agree) {
        isAgree = agree;
        if (isAgree) {
            iv_agree_policy.setImageResource(R.mipmap.ic_ys);
        } else {
            iv_agree_policy.setImageResource(R.mipmap.ic_ws);
        }
        SPUtils.getInstance("SPNAME_LOGIN").put("isAgreeService", isAgree);
        BaseApplication.getInstance().setUserAgreeAuth(isAgree);
    }

    /**
     * Flips the current state and then goes through setAgree, so the icon, the preferences and
     * BaseApplication stay in step.
     */
    @OnClick(R.id.ll_agreement_and_privacy)
    void ll_agreement_and_privacy() {
        if (isAgree) {
            isAgree = false;
        } else {
            isAgree = true;
        }
        setAgree(isAgree);

    }

    @OnClick(R.id.tv_user_agreement)
    void tv_user_agreement() {
        Intent intent = new Intent(getContext(), ShopServiceWebActivity.class);
        // The page URL is the current H5 base from HttpRequest followed by a fixed path, and the
        // title is shown by the web activity.
        intent.putExtra("url", HttpRequest.getInstance().getBaseH5Url() + "/h5/about/agreement.html");
        intent.putExtra("title", "用户协议");
        getContext().startActivity(intent);

    }


    @OnClick(R.id.tv_privacy_policy)
    void tv_privacy_policy() {
        Intent intent = new Intent(getContext(), ShopServiceWebActivity.class);
        intent.putExtra("url", HttpRequest.getInstance().getBaseH5Url() + "/h5/about/privacy.html");
        intent.putExtra("title", "隐私政策");
        getContext().startActivity(intent);

    }
}
