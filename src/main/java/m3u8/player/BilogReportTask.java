/*
 * Runnable that fetches one prebuilt report URL with a 5000 ms timeout; any failure is logged
 * under the report name and then dropped.
 */
package m3u8.player;

import app.m3u8.M3u8Util;

import app.bellano.server.SimpleHttpFetcher;

public final class BilogReportTask implements Runnable {
    public final String reportName;
    public final String url;

    public BilogReportTask(String url, String reportName) {
        this.url = url;
        this.reportName = reportName;
    }

    @Override
    public void run() {
        try {
            new SimpleHttpFetcher().fetch(this.url, 5000);
        } catch (Exception e) {
            M3u8Util.logDebug("m3u8", reportName + " failed: " + e.toString());
        }
    }
}
