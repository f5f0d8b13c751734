/*
 * Groups several category channel lists under one shared name. It implements Category so it can
 * appear beside ordinary categories, but it has no id or version of its own.
 */
package com.teldefen.newlive.model.livelist;

import com.teldefen.newlive.model.livelist.bean.Category;

import java.util.ArrayList;
import java.util.List;

public class PrimaryCategory implements Category{
    public String name;
    public List<CategoryChannelList> categoryChannelLists;
    public PrimaryCategory(String name) {
        this.name = name;
        categoryChannelLists=new ArrayList<>();
    }
    /**
     * Appends without checking for duplicates and returns this, so several adds can be chained.
     */
    public PrimaryCategory add(CategoryChannelList categoryBean){
        categoryChannelLists.add(categoryBean);
        return this;
    }

    public List<CategoryChannelList> getCategoryChannelLists() {
        return categoryChannelLists;
    }

    @Override
    public String getCatId() {
        // Always null, because a group carries no id.
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    /**
     * True only for two or more lists; an empty group or a group with one list gives false.
     */
    public boolean isMulti(){
        return categoryChannelLists.size()>1;
    }
}
