/*
 * Gson TypeToken for LinkedHashMap<String, Object>, declared as a subclass so the generic type
 * survives erasure. It also carries the BaseEpgParameter it was built with.
 */
package app.request.param;

import com.obsavio.live.mvp.model.parameter.BaseEpgParameter;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

public class EpgParameterMap extends TypeToken<LinkedHashMap<String, Object>> {
    public final BaseEpgParameter parameter;

    public EpgParameterMap(BaseEpgParameter parameter) {
        super();
        this.parameter = parameter;
    }
}
