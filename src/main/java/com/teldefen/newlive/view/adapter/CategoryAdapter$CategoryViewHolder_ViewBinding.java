/*
 * Connects a CategoryViewHolder to its layout: the constructor finds the required category_tv view
 * in the item view and stores it in the holder's categoryTv field, and unbind clears that field
 * again.
 */
package com.teldefen.newlive.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldefen.Wihome_videoplayer3.R;

public class CategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  public CategoryAdapter.CategoryViewHolder target;

  public CategoryAdapter$CategoryViewHolder_ViewBinding(
      CategoryAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    target.categoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'categoryTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.CategoryViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTv = null;
  }
}
