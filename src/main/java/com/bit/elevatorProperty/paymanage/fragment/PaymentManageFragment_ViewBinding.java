/*
 * ButterKnife binding for PaymentManageFragment: the constructor looks up the required
 * LRecyclerView by id and assigns it to the fragment's field. unbind clears that field and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.bit.elevatorProperty.paymanage.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class PaymentManageFragment_ViewBinding implements Unbinder {
    private PaymentManageFragment target;

    public PaymentManageFragment_ViewBinding(PaymentManageFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rv_payment_manage_recyclerview, "field 'recyclerview'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
        PaymentManageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
    }
}
