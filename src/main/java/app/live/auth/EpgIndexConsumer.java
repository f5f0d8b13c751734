/*
 * Completes initialisation after the EPG index arrives. It refreshes EpgConfig from the response,
 * reads the DRM keyserver JSON from the parameter store, parses it and passes it to the manager's
 * setCaParams. Only then is onInitSuccess called, so the CA parameters are in place before the
 * caller continues.
 */
package app.live.auth;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.mvp.model.entity.LiveDrmKeyserverInfo;

import app.callback.InitCallback;
import app.config.EpgConfig;
import app.base.util.JsonUtil;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * EPG初始化成功回调处理
 */
public class EpgIndexConsumer implements Consumer<EPGIndexEntity> {

    private final InitCallback callback;
    private final CatvPlayManager manager;

    public EpgIndexConsumer(CatvPlayManager manager, InitCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(EPGIndexEntity epgIndexEntity) {
        EpgConfig.updateFromEpgIndex(epgIndexEntity);

        // 先执行纯业务逻辑，再执行回调
        Map<?, ?> map = EpgConfig.getParameterStore().getParameters();
        // The stored value must be a String; any other type makes this cast throw
        // ClassCastException before the CA parameters or the callback are reached.
        String CAJson = (String) map.get("live_drm_keyserver_info");
        LiveDrmKeyserverInfo keyserverInfo = JsonUtil.fromJson(CAJson, LiveDrmKeyserverInfo.class);

        // 设置CA参数
        manager.setCaParams(keyserverInfo);

        if (callback != null) {
            callback.onInitSuccess();
        }
    }
}
