/*
 * Enum singleton that keeps the key-value parameters from the EPG index response in one HashMap.
 * loadParameters rebuilds the map, and getParameters hands it out directly for readers such as
 * UrlStore's report URL getters.
 */
package app.config;

import android.text.TextUtils;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 存放从EPG Index接口返回的所有参数值
 */
public enum ParameterStore {
    INSTANCE;

    public static ParameterStore getInstance() {
        return INSTANCE;
    }

    /**
     * Returned as-is by getParameters, so callers see later reloads and can also change the map
     * itself.
     */
    public final HashMap<String, String> parameterMap = new HashMap<>();

    public HashMap<String, String> getParameters() {
        return parameterMap;
    }

    public void loadParameters(List<EPGIndexEntity.ParameterListBean> parameters) {
        // Clearing first means keys missing from the new list do not survive from an earlier load;
        // a null list throws after the map is already emptied.
        parameterMap.clear();
        for (int i = 0; i < parameters.size(); i++) {
            EPGIndexEntity.ParameterListBean bean = parameters.get(i);
            if (bean != null) {
                String key = bean.getParameterKey();
                String value = bean.getParameterValue();
                // Skips entries whose key or value is null or empty; with duplicate keys the last
                // one wins, so [a=1, a=2] leaves a=2.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    parameterMap.put(bean.getParameterKey(), bean.getParameterValue());
                }
            }
        }
    }
}
