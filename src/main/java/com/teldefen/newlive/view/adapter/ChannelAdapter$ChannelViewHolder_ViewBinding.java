/*
 * Connects a ChannelViewHolder to its channel_item views. The constructor looks up five required
 * views by id (number, name, current programme name, playing animation image and discount image)
 * and stores each in the matching holder field. It fails if any view is absent or has another
 * type. unbind nulls the target and the five fields, and a second call throws
 * IllegalStateException.
 */
package com.teldefen.newlive.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChannelAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  public ChannelAdapter.ChannelViewHolder target;

  public ChannelAdapter$ChannelViewHolder_ViewBinding(
      ChannelAdapter.ChannelViewHolder target, View source) {
    this.target = target;

    target.channelNumTv = Utils.findRequiredViewAsType(source, R.id.channel_num_tv, "field 'channelNumTv'", TextView.class);
    target.channelNameTv = Utils.findRequiredViewAsType(source, R.id.channel_name_tv, "field 'channelNameTv'", TextView.class);
    target.channelPlayNameTv = Utils.findRequiredViewAsType(source, R.id.channel_play_name_tv, "field 'channelPlayNameTv'", TextView.class);
    target.playingIv = Utils.findRequiredViewAsType(source, R.id.playing_gif, "field 'playingIv'", ImageView.class);
    target.discountView = Utils.findRequiredViewAsType(source, R.id.discount_sdv, "field 'discountView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    ChannelAdapter.ChannelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the null check instead
    // of running again.
    this.target = null;

    target.channelNumTv = null;
    target.channelNameTv = null;
    target.channelPlayNameTv = null;
    target.playingIv = null;
    target.discountView = null;
  }
}
