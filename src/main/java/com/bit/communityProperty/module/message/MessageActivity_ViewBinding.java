/*
 * Looks up the message list RecyclerView for a MessageActivity by id and requires it to exist with
 * that type. unbind clears the field, and a second unbind throws because the stored target is
 * already null.
 */
package com.bit.communityProperty.module.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bit.communityProperty.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.message_recycler = Utils.findRequiredViewAsType(source, R.id.message_recycler, "field 'message_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_recycler = null;
  }
}
