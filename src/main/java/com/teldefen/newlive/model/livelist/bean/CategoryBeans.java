/*
 * Gson wrapper for a JSON object whose list field holds the category records.
 */
package com.teldefen.newlive.model.livelist.bean;

import java.util.List;

public class CategoryBeans {
    public List<CategoryBean> list;

    public List<CategoryBean> getList() {
        return list;
    }
}
