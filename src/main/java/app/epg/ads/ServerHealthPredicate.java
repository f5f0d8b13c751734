/*
 * Health-checks one server by fetching /online.txt. The server passes when the body contains
 * "OKAY"; each miss increments the counter shared with ServerConfigFetcher. Once that counter
 * already stands at 2, a miss throws instead of returning false, erroring the whole server search.
 */
package app.epg.ads;

import android.text.TextUtils;

import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.http.TinyHttpClient;
import com.torletro.utils.http.UrlBuilder;

import io.reactivex.functions.Predicate;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 过滤器，检查服务器健康状态
 */
public class ServerHealthPredicate implements Predicate<String> {
    public final LiveConfigRepositoryImpl repository;
    public final AtomicInteger failCount;

    public ServerHealthPredicate(LiveConfigRepositoryImpl repository, AtomicInteger failCount) {
        this.repository = repository;
        this.failCount = failCount;
    }

    @Override
    public boolean test(String server) throws Exception {
        String url = new UrlBuilder()
                .scheme("http")
                .server(server)
                .path("/online.txt")
                .addParam("tm", String.valueOf(SimpleDateUtils.getFixTimeMillis()))
                .build();
        String res = TinyHttpClient.get(url);
        if (!TextUtils.isEmpty(res) && res.contains("OKAY")) {
            return true;
        }
        // For example, one failed bootstrap host plus one unhealthy server leaves the count at 2,
        // so the next unhealthy server throws.
        if (failCount.getAndIncrement() >= 2) {
            throw new Exception(url + " res =" + res);
        }
        return false;
    }
}
