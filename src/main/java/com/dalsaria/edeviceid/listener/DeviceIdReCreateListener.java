/*
 * Callback interface that receives the new uuid after device ID regeneration.
 */
package com.dalsaria.edeviceid.listener;

/**
 * <p>@Description : 设备ID重新生成时的回调
 */
public interface DeviceIdReCreateListener {

    void onDeviceIdRecreate(String uuid);

}
