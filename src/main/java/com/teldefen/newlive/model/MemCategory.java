/*
 * In-memory Category built from a name only; catId stays null and version stays 0 unless the
 * public fields are set directly.
 */
package com.teldefen.newlive.model;

import com.teldefen.newlive.model.livelist.bean.Category;

public class MemCategory implements Category {
  public String catId;
  public String name;
  public int version;

  public MemCategory(String name) {
    this.name = name;
  }

  @Override public String getCatId() {
    return catId;
  }

  @Override public String getName() {
    return name;
  }

  @Override public int getVersion() {
    return version;
  }
}
