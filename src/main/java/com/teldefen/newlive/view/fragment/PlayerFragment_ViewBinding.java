/*
 * Fills the fragment's two view fields by resource id and sets them back to null on unbind.
 */
package com.teldefen.newlive.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  public PlayerFragment target;

  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.videoViewLayout = Utils.findRequiredViewAsType(source, R.id.video_view_layout, "field 'videoViewLayout'", FrameLayout.class);
    target.numKeyView = Utils.findRequiredViewAsType(source, R.id.num_key_tv, "field 'numKeyView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoViewLayout = null;
    target.numKeyView = null;
  }
}
