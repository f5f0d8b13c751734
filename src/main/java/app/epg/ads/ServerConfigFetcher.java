/*
 * Requests a server list from one bootstrap host. A usable result has a non-empty list. Otherwise
 * the shared failure counter is bumped and an empty ServerInfo is returned as a placeholder for
 * the next filter, unless this is the third counted failure, which throws and ends findLiveServer
 * with an error.
 */
package app.epg.ads;

import com.teldefen.newlive.model.ServerInfo;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.http.HttpUtils;
import com.torletro.utils.http.UrlBuilder;

import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 映射函数，获取服务器配置信息
 */
public class ServerConfigFetcher implements Function<String, ServerInfo> {
    public final LiveConfigRepositoryImpl repository;
    public final AtomicInteger failCount;

    public ServerConfigFetcher(LiveConfigRepositoryImpl repository, AtomicInteger failCount) {
        this.repository = repository;
        this.failCount = failCount;
    }

    @Override
    public ServerInfo apply(String server) throws Exception {
        String requestUrl = new UrlBuilder()
                .scheme("http")
                .server(server)
                .path("/server_config/zhibo.json")
                .addParam("tm", String.valueOf(SimpleDateUtils.getFixTimeMillis()))
                .build();
        ServerInfo info = HttpUtils.get().url(requestUrl).build().safeGet(ServerInfo.class);
        if (info != null && info.getServers() != null && info.getServers().size() > 0) {
            return info;
        } else if (failCount.getAndIncrement() >= 2) {
            throw new Exception("choose server for three server failed!");
        } else {
            return new ServerInfo();
        }
    }
}
