/*
 * Links the fragment's four @BindView fields to views found in the inflated layout, and on unbind
 * sets them back to null; ButterKnife.bind in the fragment's onCreateView locates this class by
 * its name and runs the constructor.
 */
package com.teldefen.newlive.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;

public class SingleCategoryFragment_ViewBinding implements Unbinder {
  public SingleCategoryFragment target;

  public SingleCategoryFragment_ViewBinding(SingleCategoryFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name only feeds
    // that error message.
    target.channelListView = Utils.findRequiredViewAsType(source, R.id.channel_list, "field 'channelListView'", RecyclerView.class);
    target.epgListView = Utils.findRequiredViewAsType(source, R.id.epg_list, "field 'epgListView'", RecyclerView.class);
    target.epgLoadingView = Utils.findRequiredViewAsType(source, R.id.epg_loading_tv, "field 'epgLoadingView'", TextView.class);
    target.playbackLintView = Utils.findRequiredViewAsType(source, R.id.playback_lint_iv, "field 'playbackLintView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelListView = null;
    target.epgListView = null;
    target.epgLoadingView = null;
    target.playbackLintView = null;
  }
}
