/*
 * Passes a ServerInfo only when its server list is non-null, so ServerListFlatMapper never
 * receives a null list; an empty non-null list still passes and yields no servers.
 */
package app.epg.ads;

import com.teldefen.newlive.model.ServerInfo;

import io.reactivex.functions.Predicate;

/**
 * 过滤器，检查服务器列表是否非空
 */
public class HasServersPredicate implements Predicate<ServerInfo> {
    public final LiveConfigRepositoryImpl repository;

    public HasServersPredicate(LiveConfigRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public boolean test(ServerInfo serverInfo) {
        return serverInfo.getServers() != null;
    }
}
