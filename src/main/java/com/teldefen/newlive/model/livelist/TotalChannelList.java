/*
 * Holds a flat list of category channel lists together with an int localIndex, which this class
 * only stores and returns.
 */
package com.teldefen.newlive.model.livelist;

import java.util.ArrayList;
import java.util.List;

public class TotalChannelList {
    public List<CategoryChannelList> categoryChannelLists;
    public int localIndex;

    public TotalChannelList() {
        categoryChannelLists = new ArrayList<>();
    }

    public TotalChannelList(List<CategoryChannelList> categoryChannelLists) {
        // Keeps the caller's list itself, so later changes to it show up here; in both
        // constructors localIndex starts at 0.
        this.categoryChannelLists = categoryChannelLists;
    }

    public List<CategoryChannelList> getCategoryChannelLists() {
        return categoryChannelLists;
    }

    public int getLocalIndex() {
        return localIndex;
    }

    public void setLocalIndex(int localIndex) {
        this.localIndex = localIndex;
    }

}
