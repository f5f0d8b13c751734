package app.request.param;

import com.obsavio.live.mvp.model.parameter.BaseEpgParameter;

import e.b.a.p;

import java.util.LinkedHashMap;

/**
 * Holds the parameter for the base class to work on.
 */
public class EpgParameterMap extends p<LinkedHashMap<String, Object>> {
    public final BaseEpgParameter parameter;

    public EpgParameterMap(BaseEpgParameter parameter) {
        super();
        this.parameter = parameter;
    }
}
