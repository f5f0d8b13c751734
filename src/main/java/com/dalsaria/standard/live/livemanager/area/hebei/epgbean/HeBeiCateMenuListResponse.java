/*
 * Holds the categories of the Hebei guide. Each entry has an id and a display name, and only the
 * id has a setter, so the name is filled by direct field assignment.
 */
package com.dalsaria.standard.live.livemanager.area.hebei.epgbean;

import java.util.List;

/**
 * Category list of the Hebei guide (/data/category).
 */
public class HeBeiCateMenuListResponse {

    /**
     * Stays null until set or assigned directly.
     */
    public List<CateMenuBean> list;

    public List<CateMenuBean> getList() {
        return list;
    }

    public void setList(List<CateMenuBean> list) {
        this.list = list;
    }

    /**
     * One category.
     */
    public static class CateMenuBean {

        public String categoryId;
        public String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
