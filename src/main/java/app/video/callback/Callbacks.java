/*
 * Groups callback interfaces; ReadyCallback signals readiness through onReady.
 */
package app.video.callback;

/**
 * 回调
 */
public interface Callbacks {
    /**
     * 准备完毕回调
     */
    public interface ReadyCallback {
        public void onReady();
    }
}
