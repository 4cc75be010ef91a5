/*
 * Binds LoginActivity's annotated fields to views found under the given root view. Clicks on
 * btn_login go through a debouncing listener to the activity's btn_login method. unbind nulls
 * every bound field and removes that listener; it works once only, and a second call throws
 * IllegalStateException.
 */
package com.bit.communityProperty.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.communityProperty.view.BitAccountPopupEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewBtnLogin;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the view is missing or of the wrong type, and the quoted text
    // names the field in that error.
    target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'btn_login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewBtnLogin = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, on top of the activity's own fast-click check.
    viewBtnLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_login();
      }
    });
    target.ll_eye = Utils.findRequiredViewAsType(source, R.id.ll_eye, "field 'll_eye'", LinearLayout.class);
    target.iv_eye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_change_environment = Utils.findRequiredViewAsType(source, R.id.tv_change_environment, "field 'tv_change_environment'", TextView.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", BitAccountPopupEditText.class);
    target.agreement_layout = Utils.findRequiredViewAsType(source, R.id.agreement_layout, "field 'agreement_layout'", AgreementPolicyLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated call fails at the check above.
    this.target = null;

    target.tv_forget = null;
    target.tv_regist = null;
    target.btn_login = null;
    target.ll_eye = null;
    target.iv_eye = null;
    target.et_password = null;
    target.tv_change_environment = null;
    target.ll_delete = null;
    target.tv_tishi = null;
    target.et_phone = null;
    target.agreement_layout = null;

    // Removing the listener stops a late click from reaching an activity whose fields are now
    // null.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
