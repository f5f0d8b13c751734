package com.obsavio.live.mvp.model.entity;

/**
 * 播放地址: encryption "on" means the address goes through CAProxy.
 */
public class PlayAddressEntity extends BaseEntity {
    public String playAddress;
    /**
     * Only "on" means encrypted. Any other value, null included, means a plain address.
     */
    public String encryption;

    public String getPlayAddress() {
        return playAddress;
    }

    public String getEncryption() {
        return encryption;
    }
}
