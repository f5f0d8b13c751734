/*
 * Read interface for a layer: its name, a URL and an MD5 string.
 */
package com.teldefen.newlive.model.livelist.bean;

public interface ShoppingLayer {
  String getLayerName();

    String getLayerUrl();

    String getMd5();

}
