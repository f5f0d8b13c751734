/*
 * Fills the three @BindView fields of UpgradeFragment from the inflated layout when
 * ButterKnife.bind runs, and unbind sets them back to null.
 */
package com.teldefen.newlive.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;

public class UpgradeFragment_ViewBinding implements Unbinder {
  public UpgradeFragment target;

  public UpgradeFragment_ViewBinding(UpgradeFragment target, View source) {
    this.target = target;

    // Missing ids or wrong view types throw here, with the field name in the message.
    target.newVersionInfoView = Utils.findRequiredViewAsType(source, R.id.new_version_info_tv, "field 'newVersionInfoView'", TextView.class);
    target.upgradeNowBtn = Utils.findRequiredViewAsType(source, R.id.upgrade_now_btn, "field 'upgradeNowBtn'", Button.class);
    target.upgradeNextTimeBtn = Utils.findRequiredViewAsType(source, R.id.upgrade_next_time_btn, "field 'upgradeNextTimeBtn'", Button.class);
  }

  @Override
  public void unbind() {
    UpgradeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing; the target reference is dropped
    // before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newVersionInfoView = null;
    target.upgradeNowBtn = null;
    target.upgradeNextTimeBtn = null;
  }
}
