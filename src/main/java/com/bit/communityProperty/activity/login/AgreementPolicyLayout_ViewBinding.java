/*
 * Connects AgreementPolicyLayout to its inflated views with ButterKnife. The constructor looks up
 * the agreement icon and gives each of the three clickable views a debounced listener that calls
 * the matching handler on the layout. unbind undoes all of it.
 */
package com.bit.communityProperty.activity.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class AgreementPolicyLayout_ViewBinding implements Unbinder {
  private AgreementPolicyLayout target;

  private View llAgreementAndPrivacyView;

  private View tvUserAgreementView;

  private View tvPrivacyPolicyView;

  /**
   * ButterKnife's findRequired helpers throw if a view id is missing from source, naming the field
   * or method in the message.
   */
  public AgreementPolicyLayout_ViewBinding(final AgreementPolicyLayout target, View source) {
    this.target = target;

    target.iv_agree_policy = Utils.findRequiredViewAsType(source, R.id.iv_agree_policy, "field 'iv_agree_policy'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_agreement_and_privacy, "method 'll_agreement_and_privacy'");
    llAgreementAndPrivacyView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on the row does not
    // toggle the agreement twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_agreement_and_privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'tv_user_agreement'");
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_user_agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'tv_privacy_policy'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_privacy_policy();
      }
    });
  }

  @Override
  public void unbind() {
    AgreementPolicyLayout target = this.target;
    // Unbinding works only once, and a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_agree_policy = null;

    // Removing the listeners stops the views from keeping references to the layout through the
    // anonymous classes.
    llAgreementAndPrivacyView.setOnClickListener(null);
    llAgreementAndPrivacyView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
