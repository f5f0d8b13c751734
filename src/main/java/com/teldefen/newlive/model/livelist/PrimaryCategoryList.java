/*
 * Builds primary-category groups in the order their names are first seen. nameIndexMap maps a
 * group name to its position in primaryCategoryList, so the two must stay in step and should only
 * change through add.
 */
package com.teldefen.newlive.model.livelist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrimaryCategoryList {
    public   List<PrimaryCategory> primaryCategoryList;
    public   Map<String, Integer> nameIndexMap;

    public PrimaryCategoryList() {
        primaryCategoryList=new ArrayList<>();
        nameIndexMap=new HashMap<>();
    }

    /**
     * Example: adding under names A, B, A makes groups at indexes 0 and 1, and A ends up holding
     * two lists; a new name's index is the list size taken before its group is appended.
     */
    public PrimaryCategoryList add(String primaryCategoryName,CategoryChannelList categoryBean){
        int index;
        if (nameIndexMap.containsKey(primaryCategoryName)) {
            index = nameIndexMap.get(primaryCategoryName);
        } else {
            index = primaryCategoryList.size();
            nameIndexMap.put(primaryCategoryName, index);
            PrimaryCategory primaryCategory = new PrimaryCategory(primaryCategoryName);
            primaryCategoryList.add(primaryCategory);
        }
        primaryCategoryList.get(index).add(categoryBean);
        return this;
    }

    public List<PrimaryCategory> getPrimaryCategoryList() {
        return primaryCategoryList;
    }
}
