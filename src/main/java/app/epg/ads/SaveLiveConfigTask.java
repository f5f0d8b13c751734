/*
 * Writes the live config to the "live_config" JSON, the same key LocalLiveConfigSource reads back
 * as the last fallback.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;

/**
 * 保存直播配置的任务
 */
public class SaveLiveConfigTask implements Runnable {
    public final LiveConfigRepositoryImpl repository;
    public final LiveConfig config;

    public SaveLiveConfigTask(LiveConfigRepositoryImpl repository, LiveConfig config) {
        this.repository = repository;
        this.config = config;
    }

    @Override
    public void run() {
        repository.getCache().writeJson("live_config", config);
    }
}
