/*
 * Wires MenuFragment's 21 menu views, thirteen TextViews, five LinearLayouts, two Buttons and one
 * ImageView, into its fields by resource id when constructed, and sets the same 21 fields back to
 * null in unbind(). Each lookup goes through ButterKnife's findRequiredViewAsType, so a missing id
 * or a view of another class fails at construction, with the quoted field name in the message,
 * rather than later as a null field.
 */
package com.teldefen.newlive.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which uses it as its already-cleared
   * marker.
   */
  public MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first failure, so fields after a failing id are
    // left unassigned.
    target.snTv = Utils.findRequiredViewAsType(source, R.id.sn_tv, "field 'snTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.changeSourceLayout = Utils.findRequiredViewAsType(source, R.id.change_source_layout, "field 'changeSourceLayout'", LinearLayout.class);
    target.changeSourceTv = Utils.findRequiredViewAsType(source, R.id.change_source_tv, "field 'changeSourceTv'", TextView.class);
    target.changeSourceInfoTv = Utils.findRequiredViewAsType(source, R.id.change_source_info_tv, "field 'changeSourceInfoTv'", TextView.class);
    // Both buttons are requested as Button, so a layout that declares either one as another view
    // class fails here.
    target.changeSourceLeftBtn = Utils.findRequiredViewAsType(source, R.id.change_source_left_btn, "field 'changeSourceLeftBtn'", Button.class);
    target.changeSourceRightBtn = Utils.findRequiredViewAsType(source, R.id.change_source_right_btn, "field 'changeSourceRightBtn'", Button.class);
    target.collectionLayout = Utils.findRequiredViewAsType(source, R.id.collection_layout, "field 'collectionLayout'", LinearLayout.class);
    target.collectionTv = Utils.findRequiredViewAsType(source, R.id.collection_tv, "field 'collectionTv'", TextView.class);
    target.collectionInfoTv = Utils.findRequiredViewAsType(source, R.id.collection_info_tv, "field 'collectionInfoTv'", TextView.class);
    target.autoBootLayout = Utils.findRequiredViewAsType(source, R.id.auto_boot_layout, "field 'autoBootLayout'", LinearLayout.class);
    target.autoBootTv = Utils.findRequiredViewAsType(source, R.id.auto_boot_tv, "field 'autoBootTv'", TextView.class);
    target.autoBootInfoTv = Utils.findRequiredViewAsType(source, R.id.auto_boot_info_tv, "field 'autoBootInfoTv'", TextView.class);
    target.upDownKeySettingsLayout = Utils.findRequiredViewAsType(source, R.id.up_down_key_settings_layout, "field 'upDownKeySettingsLayout'", LinearLayout.class);
    target.upDownKeySettingsTv = Utils.findRequiredViewAsType(source, R.id.up_down_key_settings_tv, "field 'upDownKeySettingsTv'", TextView.class);
    target.upDownKeySettingsInfoTv = Utils.findRequiredViewAsType(source, R.id.up_down_key_settings_info_tv, "field 'upDownKeySettingsInfoTv'", TextView.class);
    target.updateChannelLayout = Utils.findRequiredViewAsType(source, R.id.update_channel_layout, "field 'updateChannelLayout'", LinearLayout.class);
    target.updateChannelTv = Utils.findRequiredViewAsType(source, R.id.update_channel_tv, "field 'updateChannelTv'", TextView.class);
    target.updatingIv = Utils.findRequiredViewAsType(source, R.id.updating_iv, "field 'updatingIv'", ImageView.class);
    target.updatingTv = Utils.findRequiredViewAsType(source, R.id.updating_tv, "field 'updatingTv'", TextView.class);
    target.dataCleanTv = Utils.findRequiredViewAsType(source, R.id.data_clean_tv, "field 'dataCleanTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    // Copying to a local first lets the field be cleared before the views, so a second call throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the torn-down view hierarchy be collected while the fragment
    // object itself lives on.
    target.snTv = null;
    target.versionTv = null;
    target.changeSourceLayout = null;
    target.changeSourceTv = null;
    target.changeSourceInfoTv = null;
    target.changeSourceLeftBtn = null;
    target.changeSourceRightBtn = null;
    target.collectionLayout = null;
    target.collectionTv = null;
    target.collectionInfoTv = null;
    target.autoBootLayout = null;
    target.autoBootTv = null;
    target.autoBootInfoTv = null;
    target.upDownKeySettingsLayout = null;
    target.upDownKeySettingsTv = null;
    target.upDownKeySettingsInfoTv = null;
    target.updateChannelLayout = null;
    target.updateChannelTv = null;
    target.updatingIv = null;
    target.updatingTv = null;
    target.dataCleanTv = null;
  }
}
