/*
 * Connects an EpgViewHolder to its epg_item views. The constructor looks up the programme name
 * text view, the time text view and the icon SimpleDraweeView by id, each required and
 * type-checked, and stores them in the holder. unbind clears the three fields and the target once;
 * calling it again throws IllegalStateException.
 */
package com.teldefen.newlive.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class EpgAdapter$EpgViewHolder_ViewBinding implements Unbinder {
  public EpgAdapter.EpgViewHolder target;

  public EpgAdapter$EpgViewHolder_ViewBinding(EpgAdapter.EpgViewHolder target, View source) {
    this.target = target;

    target.epgNameTv = Utils.findRequiredViewAsType(source, R.id.epg_name_tv, "field 'epgNameTv'", TextView.class);
    target.epgTimeTv = Utils.findRequiredViewAsType(source, R.id.epg_time_tv, "field 'epgTimeTv'", TextView.class);
    target.epgIconDv = Utils.findRequiredViewAsType(source, R.id.epg_icon, "field 'epgIconDv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    EpgAdapter.EpgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.epgNameTv = null;
    target.epgTimeTv = null;
    target.epgIconDv = null;
  }
}
