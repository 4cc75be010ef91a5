/*
 * Popup window that sets layout_popup_hint as its content when it is constructed.
 */
package com.bit.communityProperty.activity.login;

import android.content.Context;

import com.bit.communityProperty.R;

import razerdp.basepopup.BasePopupWindow;

public class HintPopup extends BasePopupWindow {

    public HintPopup(Context context) {
        super(context);
        setContentView(R.layout.layout_popup_hint);
    }
}
