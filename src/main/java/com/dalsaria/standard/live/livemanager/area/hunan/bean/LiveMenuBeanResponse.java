package com.dalsaria.standard.live.livemanager.area.hunan.bean;

import java.util.List;

/**
 * Category list of the HuNan guide (read from its JSON).
 */
public class LiveMenuBeanResponse {

    /**
     * This is null when the JSON has no categoryList key. The field names must match the keys.
     */
    public List<CategoryListBean> categoryList;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    /**
     * One category.
     */
    public static class CategoryListBean {

        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
