/*
 * Callback interface whose single method signals that logout has finished.
 */
package com.mivaro.ottstatistics.tools;

public interface LogoutCallBackInterface {
    // 退出时回调
    void logoutFinish();
}
