package com.dalsaria.standard.live.report.callback;

/**
 * A report callback a host app may register through DalsaRiaLive.
 */
public interface BaseCallBack {
}
