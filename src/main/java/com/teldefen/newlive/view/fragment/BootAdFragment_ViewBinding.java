/*
 * Copies the three boot-screen views from the inflated layout into the fragment's public fields by
 * id, and nulls them again on unbind. The target reference is cleared on the first unbind, so a
 * second call throws IllegalStateException.
 */
package com.teldefen.newlive.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;

public class BootAdFragment_ViewBinding implements Unbinder {
  public BootAdFragment target;

  public BootAdFragment_ViewBinding(BootAdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // class. The quoted field name appears in the error message.
    target.bootAdView = Utils.findRequiredViewAsType(source, R.id.boot_ad_iv, "field 'bootAdView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.boot_loading_process_bar, "field 'progressBar'", ProgressBar.class);
    target.loadingInfoTv = Utils.findRequiredViewAsType(source, R.id.boot_loading_info_tv, "field 'loadingInfoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BootAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bootAdView = null;
    target.progressBar = null;
    target.loadingInfoTv = null;
  }
}
