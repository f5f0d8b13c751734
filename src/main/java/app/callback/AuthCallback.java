/*
 * Receives the outcome of authentication, either a success message or an error code with its
 * message.
 */
package app.callback;

public interface AuthCallback {
    void onAuthSuccess(String message);

    /**
     * 鉴权失败监听
     */
    void onAuthFailure(String errorCode, String message);
}
