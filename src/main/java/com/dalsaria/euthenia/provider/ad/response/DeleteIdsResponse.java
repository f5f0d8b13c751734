/*
 * Parses a reply that lists ids of ad records to delete, plus an optional flag marking the device
 * as suspicious. resolveSuspicious turns that flag into a boolean, falling back to a value the
 * caller supplies.
 */
package com.dalsaria.euthenia.provider.ad.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalsaria.euthenia.util.JsonUtil;

/**
 * 删除广告数据的ids
 */
public class DeleteIdsResponse extends BaseResponse {

    public Long[] deleteIds;

    public Integer suspicious;

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        JSONArray deleteIdsArray = JsonUtil.getJSONArray(jsonObject, "deleteids");
        // When "deleteids" is absent, deleteIds is left as it was, which is null on a fresh
        // object.
        if (deleteIdsArray != null) {
            int length = deleteIdsArray.length();
            deleteIds = new Long[length];
            for (int i = 0; i < length; i++) {
                // Entries that cannot be read as a long become -1, so [3,"x",7] gives {3, -1, 7}.
                deleteIds[i] = deleteIdsArray.optLong(i, -1L);
            }
        }

        this.suspicious = JsonUtil.getInteger(jsonObject, "isSuspicious");
    }

    public void setSuspicious(Integer suspicious) {
        this.suspicious = suspicious;
    }

    public Long[] getDeleteIds() {
        return deleteIds;
    }

    /**
     * 可疑/混子/广告作弊机
     */
    public Integer getSuspicious() {
        return suspicious;
    }

    /**
     * @param defaultSuspicious 返回默认值, 当此请求接口, 无suspicious数据
     */
    public boolean resolveSuspicious(boolean defaultSuspicious) {
        // Only the value 1 means true. Any other number, such as 0 or 2, gives false, and a
        // missing flag returns the default unchanged.
        if (suspicious != null) {
            if (suspicious == 1) {
                defaultSuspicious = true;
            } else {
                defaultSuspicious = false;
            }
        }

        return defaultSuspicious;
    }

    public void setDeleteIds(Long[] deleteIds) {
        this.deleteIds = deleteIds;
    }
}
