/*
 * Common read interface for categories: an id, a display name and a version number.
 */
package com.teldefen.newlive.model.livelist.bean;

public interface Category {
        String getCatId();

        String getName();

        int getVersion();

}
