/*
 * Init request parameter that fixes action to init and carries liveServer, which Gson writes under
 * the key live_server.
 */
package com.teldefen.newlive.model.plugin;

import com.google.gson.annotations.SerializedName;

public class InitParam extends BaseParam {
    @SerializedName("live_server")
    public String liveServer;

    public InitParam(String liveServer) {
        this.action = "init";
        this.liveServer = liveServer;
    }
}
