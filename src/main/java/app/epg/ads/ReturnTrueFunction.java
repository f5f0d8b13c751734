/*
 * Maps any live config to Boolean true, turning a successful fetch into a success flag, so a
 * failure can only show up as an error or an empty completion, never as false.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.functions.Function;

/**
 * 映射函数，返回true
 */
public class ReturnTrueFunction implements Function<LiveConfig, Boolean> {
    public final LiveConfigRepositoryImpl repository;

    public ReturnTrueFunction(LiveConfigRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public Boolean apply(LiveConfig liveConfig) {
        return true;
    }
}
