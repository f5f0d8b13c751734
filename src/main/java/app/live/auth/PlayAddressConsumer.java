/*
 * Delivers a fetched play address. The play listener gets a URL decrypted by the CA layer when
 * encryption is "on", and the address unchanged otherwise. The player core gets the address as
 * returned, together with the video type. Each step is skipped when its target is null.
 */
package app.live.auth;

import com.hotel.sdk.CAProxy;
import com.obsavio.live.mvp.model.entity.PlayAddressEntity;

import io.reactivex.functions.Consumer;

/**
 * 播放地址获取成功回调处理
 */
public class PlayAddressConsumer implements Consumer<PlayAddressEntity> {

    private final String videoId;
    /**
     * Holds the authorization result type ("pass" or "half"), while playType holds the requested
     * video type.
     */
    private final String type;
    private final int index;
    private final String playType;
    private final CatvPlayManager manager;

    public PlayAddressConsumer(CatvPlayManager manager, String videoId, String type, int index, String playType) {
        this.manager = manager;
        this.videoId = videoId;
        this.type = type;
        this.index = index;
        this.playType = playType;
    }

    @Override
    public void accept(PlayAddressEntity playAddressEntity) {
        // 通知播放地址回调
        if (manager.playListener != null) {
            String playAddress = playAddressEntity.getPlayAddress();
            // For example, encryption "on" passes decryptUrl(address) to the listener, while "off"
            // or null passes the address itself.
            String playUrl = manager.isOnValue(playAddressEntity.getEncryption()) ?
                    CAProxy.decryptUrl(playAddress) : playAddress;
            manager.playListener.onPlayUrlSuccess(videoId, type, index, playUrl);
        }

        // 设置播放参数
        if (manager.player != null) {
            // This is the address exactly as returned, whatever the encryption flag says.
            manager.player.setPlayUrl(playAddressEntity.getPlayAddress());
            manager.player.setPlayType(playType);
        }
    }
}
