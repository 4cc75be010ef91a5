/*
 * Binds the seven views of the evaluation screen onto RepairEvaluationActivity's fields by id and
 * clears them again in unbind. Each lookup throws if the id is missing or the view has another
 * type, and the message names the field. unbind may run only once, because it clears the target
 * reference before nulling the fields.
 */
package com.bit.elevatorProperty.repair;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;
import com.bit.communityProperty.view.StarsView.StarsView;
import com.bit.elevatorProperty.lib.signature.HandWriteView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RepairEvaluationActivity_ViewBinding implements Unbinder {
  private RepairEvaluationActivity target;

  public RepairEvaluationActivity_ViewBinding(RepairEvaluationActivity target, View source) {
    this.target = target;

    target.starsViewQuality = Utils.findRequiredViewAsType(source, R.id.starsview_quality, "field 'starsViewQuality'", StarsView.class);
    target.starsViewServer = Utils.findRequiredViewAsType(source, R.id.starsview_server, "field 'starsViewServer'", StarsView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    // HandWriteView is the signature pad that submitComment checks, saves to a file and uploads.
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", HandWriteView.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    RepairEvaluationActivity target = this.target;
    // The target is cleared before the fields are, so this check catches a repeated unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starsViewQuality = null;
    target.starsViewServer = null;
    target.flowLayout = null;
    target.etInput = null;
    target.tvLength = null;
    target.signature = null;
    target.btnClear = null;
  }
}
