/*
 * Binds RegisterActivity's views with ButterKnife. The constructor looks up each required view by
 * id in the source view and assigns it to the activity's field, and connects the register button's
 * clicks to btn_regist(). unbind reverses this: it nulls every field and removes that click
 * listener, and it may be called only once per binding.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Holds the register button so unbind can detach its click listener after the activity's field
   * is cleared.
   */
  private View view7f0900e4;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that message.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
    target.bnt_code = Utils.findRequiredViewAsType(source, R.id.bnt_code, "field 'bnt_code'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btn_regist' and method 'btn_regist'");
    target.btn_regist = Utils.castView(view, R.id.btn_regist, "field 'btn_regist'", Button.class);
    view7f0900e4 = view;
    // A debouncing listener, so rapid repeat taps on register collapse into a single btn_regist()
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_regist();
      }
    });
    target.iv_delete_code = Utils.findRequiredViewAsType(source, R.id.iv_delete_code, "field 'iv_delete_code'", ImageView.class);
    target.ll_eye = Utils.findRequiredViewAsType(source, R.id.ll_eye, "field 'll_eye'", LinearLayout.class);
    target.ll_delete_phone = Utils.findRequiredViewAsType(source, R.id.ll_delete_phone, "field 'll_delete_phone'", LinearLayout.class);
    target.iv_eye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    target.agreement_layout = Utils.findRequiredViewAsType(source, R.id.agreement_layout, "field 'agreement_layout'", AgreementPolicyLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws, instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.tv_tishi = null;
    target.bnt_code = null;
    target.btn_regist = null;
    target.iv_delete_code = null;
    target.ll_eye = null;
    target.ll_delete_phone = null;
    target.iv_eye = null;
    target.agreement_layout = null;

    // Removing the listener stops a late tap from reaching the activity after its fields are
    // nulled.
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
  }
}
