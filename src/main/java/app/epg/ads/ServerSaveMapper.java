/*
 * Stores the chosen server as the repository's in-memory live server and passes it through
 * unchanged; since it runs after firstElement, only one address is stored.
 */
package app.epg.ads;

import io.reactivex.functions.Function;

/**
 * 映射函数，设置服务器缓存
 */
public class ServerSaveMapper implements Function<String, String> {
    public final LiveConfigRepositoryImpl repository;

    public ServerSaveMapper(LiveConfigRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public String apply(String server) {
        repository.setLiveServerCache(server);
        return server;
    }
}
