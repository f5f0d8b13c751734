/*
 * Receives the result of fetching a play address: the URL, content id, duration and type on
 * success, or a code, message and extra text on failure.
 */
package app.callback;

public interface PlayUrlCallback {

    /**
     * 播放地址信息获取成功时调用
     */
    void onPlayUrlSuccess(String url, String contentId, int duration, String typeString);

    void onPlayUrlFailure(String code, String message, String extra);
}
