/*
 * Looks up the six info-overlay views by id and stores them in the fragment's public fields.
 * unbind nulls those fields so the fragment holds no reference to a destroyed view hierarchy. The
 * binding drops its own target reference first, so unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.teldefen.newlive.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;

public class InfoFragment_ViewBinding implements Unbinder {
  public InfoFragment target;

  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the requested
    // class. The field name quoted here appears in that error.
    target.channelNumView = Utils.findRequiredViewAsType(source, R.id.channel_num_tv, "field 'channelNumView'", TextView.class);
    target.channelNameView = Utils.findRequiredViewAsType(source, R.id.channel_name_tv, "field 'channelNameView'", TextView.class);
    target.nowEpgView = Utils.findRequiredViewAsType(source, R.id.now_epg_tv, "field 'nowEpgView'", TextView.class);
    target.nextEpgView = Utils.findRequiredViewAsType(source, R.id.next_epg_tv, "field 'nextEpgView'", TextView.class);
    target.sourceInfoView = Utils.findRequiredViewAsType(source, R.id.source_info_tv, "field 'sourceInfoView'", TextView.class);
    target.supportTimeshiftView = Utils.findRequiredViewAsType(source, R.id.support_timeshift, "field 'supportTimeshiftView'", ImageView.class);
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelNumView = null;
    target.channelNameView = null;
    target.nowEpgView = null;
    target.nextEpgView = null;
    target.sourceInfoView = null;
    target.supportTimeshiftView = null;
  }
}
