package com.dalsaria.lerad.business.manager.system;

import android.content.Context;

import com.dalsaria.lerad.util.SystemUtilManager;

/***
 *
 * Project Name:LeradApi
 * Class:   SystemManager
 * Description:
 * 1:系统管理类，需要开放出去的接口都由此类开放
 *
 ***/
public class SystemManager {
    /**
     * 遥控器是否已连接
     * @return 遥控器是否已连接
     */
    public boolean isRemoteControllerConnect() {
        // Each method delegates to SystemUtilManager and only exposes it through LeradManager.
        return SystemUtilManager.isRemoteControllerConnect();
    }
    // type：厂家(bestv、hisense、cmcc等) version：版本号(1.3.0、2.0.0等)
    /**
     * 遥控器：厂家:bestv, hisense, cmcc等
     * @return 遥控器厂家信息
     */
    public String getRemoteControllerFactory() {
        return SystemUtilManager.getRemoteControllerFactory();
    }

    /**
     *
     * @param context
     * @return 遥控器版本号
     */
    public String getRemoteControllerVersion(Context context) {
        // Unlike the factory lookup, the version lookup needs a Context.
        return SystemUtilManager.getRemoteControllerVersion(context);
    }
}
