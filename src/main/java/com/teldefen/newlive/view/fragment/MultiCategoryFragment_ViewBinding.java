/*
 * Looks up MultiCategoryFragment's two RecyclerViews by resource id into its fields, failing at
 * construction if either is missing or of another class, and nulls both again in unbind().
 */
package com.teldefen.newlive.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;

public class MultiCategoryFragment_ViewBinding implements Unbinder {
  public MultiCategoryFragment target;

  public MultiCategoryFragment_ViewBinding(MultiCategoryFragment target, View source) {
    this.target = target;

    target.categoryListView = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryListView'", RecyclerView.class);
    target.channelListView = Utils.findRequiredViewAsType(source, R.id.channel_list, "field 'channelListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultiCategoryFragment target = this.target;
    // target is cleared before the view fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryListView = null;
    target.channelListView = null;
  }
}
