/*
 * Handles a successful device authentication response. It copies the user id and license into the
 * shared EpgConfig fields and hands the returned token to the CA layer. Success is then reported
 * through the manager's auth listener when one is set.
 */
package app.live.auth;

import com.hotel.sdk.CAProxy;
import com.obsavio.live.mvp.model.entity.StartAAAEntity;

import app.config.EpgConfig;
import io.reactivex.functions.Consumer;

/**
 * APP鉴权成功回调处理
 */
public class AppAuthConsumer implements Consumer<StartAAAEntity> {

    private final CatvPlayManager manager;

    public AppAuthConsumer(CatvPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(StartAAAEntity startAAAEntity) {
        EpgConfig.extraInfo = startAAAEntity.getUser_id();
        EpgConfig.deviceName = startAAAEntity.getLicense();
        // 保存token
        CAProxy.CAProxySetParam("token", startAAAEntity.getToken());

        if (manager.authListener != null) {
            // The value passed on is the token that requestAppAuth stored before sending the
            // request, not a field of this response.
            manager.authListener.onAuthSuccess(EpgConfig.USER_TOKEN);
        }
    }
}
