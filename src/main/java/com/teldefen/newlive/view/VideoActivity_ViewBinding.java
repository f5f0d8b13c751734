/*
 * Binds VideoActivity's view fields to views found by id in a source view, and clears them on
 * unbind. The constructor looks up eight views, each required and cast to its field's type, and
 * stores them directly in the activity's fields. unbind nulls those same eight fields and drops
 * the target reference.
 */
package com.teldefen.newlive.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoActivity_ViewBinding implements Unbinder {
  public VideoActivity target;

  /**
   * source must contain every one of the eight ids, or the constructor throws before the later
   * fields are assigned.
   */
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted field name is used in that error message.
    target.primaryCategoryView = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'primaryCategoryView'", RecyclerView.class);
    target.layerDraweeView = Utils.findRequiredViewAsType(source, R.id.layer_dv, "field 'layerDraweeView'", SimpleDraweeView.class);
    target.secondaryFragmentContainer = Utils.findRequiredViewAsType(source, R.id.secondary_fragment_container, "field 'secondaryFragmentContainer'", FrameLayout.class);
    target.infoFragmentContainer = Utils.findRequiredViewAsType(source, R.id.info_fragment_container, "field 'infoFragmentContainer'", FrameLayout.class);
    target.menuFragmentContainer = Utils.findRequiredViewAsType(source, R.id.menu_fragment_container, "field 'menuFragmentContainer'", FrameLayout.class);
    target.channelListLoadingTv = Utils.findRequiredViewAsType(source, R.id.channel_list_loading_tv, "field 'channelListLoadingTv'", TextView.class);
    target.upgradeFragmentContainer = Utils.findRequiredViewAsType(source, R.id.upgrade_fragment_container, "field 'upgradeFragmentContainer'", FrameLayout.class);
    target.baseFragmentContainer = Utils.findRequiredViewAsType(source, R.id.base_fragment_container, "field 'baseFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the target and nulling the field first means a second unbind fails with
    // IllegalStateException instead of running again.
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to these views once the binding is
    // released.
    target.primaryCategoryView = null;
    target.layerDraweeView = null;
    target.secondaryFragmentContainer = null;
    target.infoFragmentContainer = null;
    target.menuFragmentContainer = null;
    target.channelListLoadingTv = null;
    target.upgradeFragmentContainer = null;
    target.baseFragmentContainer = null;
  }
}
