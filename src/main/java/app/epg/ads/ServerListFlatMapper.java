/*
 * Expands a ServerInfo into its server addresses in list order. It relies on HasServersPredicate
 * having dropped null lists, since fromIterable does not accept a null iterable.
 */
package app.epg.ads;

import com.teldefen.newlive.model.ServerInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 映射函数，将服务器信息转换为服务器地址列表
 */
public class ServerListFlatMapper implements Function<ServerInfo, ObservableSource<String>> {
    public final LiveConfigRepositoryImpl repository;

    public ServerListFlatMapper(LiveConfigRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public ObservableSource<String> apply(ServerInfo serverInfo) {
        return Observable.fromIterable(serverInfo.getServers());
    }
}
