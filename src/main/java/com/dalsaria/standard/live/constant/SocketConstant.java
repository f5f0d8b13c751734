package com.dalsaria.standard.live.constant;

import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.torletro.utils.http.HostSetting;

/**
 * The websocket long connection: its app key and secret come from the server's base config
 * (wsConfig); the addresses are placeholders (the real ones are not in the code), pointed at the
 * server setting by HostSetting. The same values serve the debug and release builds.
 */
public class SocketConstant {

    public static final String CONNECT_URL = "wss://ws.example/ws";
    public static final String TIME_STAMP_URL = "https://ws.example/timestamp";

    /**
     * This returns an empty string when no base config or wsConfig has been saved yet, so a
     * connection made before the config arrives gets no key.
     */
    public static String getSocketKey(boolean isDebug) {
        CommonConfigBean bean = CommonSpUtil.getConfigBean();
        return bean != null && bean.getWsConfig() != null ? bean.getWsConfig().getWsAppKey() : "";
    }

    /**
     * The secret has the same fallback as the key: it is empty when the config or wsConfig is
     * absent.
     */
    public static String getSocketSecret(boolean isDebug) {
        CommonConfigBean bean = CommonSpUtil.getConfigBean();
        return bean != null && bean.getWsConfig() != null ? bean.getWsConfig().getWsAppSecret() : "";
    }

    public static String getConnectUrl(boolean isDebug) {
        return HostSetting.applySocket(CONNECT_URL);
    }

    /**
     * Unlike the connect address, the timestamp address is not passed through HostSetting.
     */
    public static String getTimeStampUrl(boolean isDebug) {
        return TIME_STAMP_URL;
    }
}
