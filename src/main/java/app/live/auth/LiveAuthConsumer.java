/*
 * Decides from the live or playback authorization result whether playback can continue. Types
 * "pass" and "half" lead to a play address request and set the player's auth flag. Any other type
 * reports code "0107" to the play listener. The constructor's playType parameter receives the
 * videoType from requestLiveAuth.
 */
package app.live.auth;

import com.obsavio.live.mvp.model.entity.LiveAAAEntity;

import io.reactivex.functions.Consumer;

/**
 * 直播/回放鉴权成功回调处理
 */
public class LiveAuthConsumer implements Consumer<LiveAAAEntity> {

    private final String videoId;
    private final String playType;
    private final String beginTime;
    private final String endTime;
    private final CatvPlayManager manager;

    public LiveAuthConsumer(CatvPlayManager manager, String videoId, String playType,
                            String beginTime, String endTime) {
        this.manager = manager;
        this.videoId = videoId;
        this.playType = playType;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public void accept(LiveAAAEntity liveAAAEntity) {
        // The literal is on the left, so a null type falls into the failure branch instead of
        // throwing. For example, "half" requests the address and sets the flag to "0", "pass" sets
        // it to "1", and "fail" or null reports failure.
        if (!"pass".equals(liveAAAEntity.getType()) && !"half".equals(liveAAAEntity.getType())) {
            manager.notifyPlayUrlFailure(videoId, "0107", "没有权益");
        } else {
            manager.requestPlayAddress(videoId, playType, beginTime, endTime,
                    liveAAAEntity.getType(), liveAAAEntity.getTryTimes(),
                    liveAAAEntity.getAuthTimestamp(), liveAAAEntity.getPlayAuthSign());
            // 标记鉴权通过或者试看
            if (manager.player != null)
                manager.player.setAuthPass("pass".equals(liveAAAEntity.getType()) ? "1" : "0");
        }
    }
}
