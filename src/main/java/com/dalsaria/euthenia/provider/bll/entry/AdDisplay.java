/*
 * Records an ad's lifecycle as one current status code plus a timestamp for each status, so
 * callers can tell where the ad is and how long it was on screen. Each mark method moves the
 * status and stamps its own field with SystemClock.elapsedRealtime() milliseconds. The is methods
 * test the current status, and the before/after checks compare codes numerically.
 * getDisplaySeconds measures from the display stamp to whichever end stamp matches the current
 * status. Each instance is Serializable and carries its own random UUID.
 */
package com.dalsaria.euthenia.provider.bll.entry;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.UUID;

/**
 * 广告生命周期管理器
 */

public class AdDisplay implements Serializable {
    public static final String TAG = "a";

    /**
     * Status codes are consecutive integers whose order matters: the display comparisons below
     * treat every code under STATUS_DISPLAYED as before display and every code above it as after,
     * so a new status must be placed to fit that split.
     */
    public static final int STATUS_INITIALIZED = 13088;

    public static final int STATUS_FETCHED = 13089;

    public static final int STATUS_CONVERTED = 13090;

    public static final int STATUS_DISPLAYED = 13091;

    public static final int STATUS_FAILED = 13092;

    public static final int STATUS_FINISHED = 13093;

    public static final int STATUS_CLOSED = 13094;

    public static final int STATUS_TERMINATED = 13095;

    public static final int STATUS_SKIPPED = 13096;

    public static final int STATUS_TRIGGERED = 13097;

    /**
     * A new instance starts initialized, but initializeTm stays 0 until markInitialized is called.
     */
    public int status = STATUS_INITIALIZED;

    /**
     * Generated once when the instance is created; nothing in this class regenerates it.
     */
    public String uuid = UUID.randomUUID().toString();

    /**
     * Each timestamp stays 0 until its mark method runs, and a later call to the same mark method
     * overwrites it.
     */
    public long initializeTm;
    public long fetchTm;
    public long convertTm;
    public long displayTm;
    public long failedTm;
    public long finishTm;
    public long closedTm;
    public long terminatedTm;
    public long skippedTm;
    public long triggeredTm;

    /**
     * Boxes the primitive field, so the result is never null; an unset stamp reads as 0.
     */
    public Long getInitializeTm() {
        return initializeTm;
    }

    public Long getFetchTm() {
        return fetchTm;
    }

    public Long getConvertTm() {
        return convertTm;
    }

    public Long getDisplayTm() {
        return displayTm;
    }

    public Long getFailedTm() {
        return failedTm;
    }

    public Long getFinishTm() {
        return finishTm;
    }

    public Long getClosedTm() {
        return closedTm;
    }

    public Long getTerminatedTm() {
        return terminatedTm;
    }

    public Long getSkippedTm() {
        return skippedTm;
    }

    public Long getTriggeredTm() {
        return triggeredTm;
    }

    public int getStatus() {
        return status;
    }

    public void markInitialized() {
        this.status = STATUS_INITIALIZED;
        this.initializeTm = SystemClock.elapsedRealtime();
    }

    public void markFetched() {
        this.status = STATUS_FETCHED;
        this.fetchTm = SystemClock.elapsedRealtime();
    }

    public void markConverted() {
        this.status = STATUS_CONVERTED;
        this.convertTm = SystemClock.elapsedRealtime();
    }

    public void markDisplayed() {
        this.status = STATUS_DISPLAYED;
        this.displayTm = SystemClock.elapsedRealtime();
    }

    public void markFailed() {
        this.status = STATUS_FAILED;
        this.failedTm = SystemClock.elapsedRealtime();
    }

    public void markFinished() {
        this.status = STATUS_FINISHED;
        this.finishTm = SystemClock.elapsedRealtime();
    }

    public void markClosed() {
        this.status = STATUS_CLOSED;
        this.closedTm = SystemClock.elapsedRealtime();
    }

    public void markTerminated() {
        this.status = STATUS_TERMINATED;
        this.terminatedTm = SystemClock.elapsedRealtime();
    }

    public void markSkipped() {
        this.status = STATUS_SKIPPED;
        this.skippedTm = SystemClock.elapsedRealtime();
    }

    public void markTriggered() {
        this.status = STATUS_TRIGGERED;
        this.triggeredTm = SystemClock.elapsedRealtime();
    }

    public boolean isInitialized() {
        return STATUS_INITIALIZED == status;
    }

    public boolean isFetched() {
        return STATUS_FETCHED == status;
    }

    public boolean isConverted() {
        return STATUS_CONVERTED == status;
    }

    public boolean isDisplayed() {
        return STATUS_DISPLAYED == status;
    }

    public boolean isFailed() {
        return STATUS_FAILED == status;
    }

    public boolean isFinished() {
        return STATUS_FINISHED == status;
    }

    public boolean isClosed() {
        return STATUS_CLOSED == status;
    }

    public boolean isTerminated() {
        return STATUS_TERMINATED == status;
    }

    public boolean isSkipped() {
        return STATUS_SKIPPED == status;
    }

    public boolean isTriggered() {
        return STATUS_TRIGGERED == status;
    }

    /**
     * True for initialized, fetched, converted and displayed.
     */
    public boolean isAtOrBeforeDisplay() {
        return this.status <= STATUS_DISPLAYED;
    }

    /**
     * True for failed, finished, closed, terminated, skipped and triggered, so a failed ad counts
     * as after display.
     */
    public boolean isAfterDisplay() {
        return this.status > STATUS_DISPLAYED;
    }

    public boolean isBeforeDisplay() {
        return this.status < STATUS_DISPLAYED;
    }

    /**
     * Chooses the end stamp from the current status; any other status, including displayed, uses
     * displayTm itself and gives 0. Example: displayTm 10000 and closedTm 25500 while closed gives
     * 15500 / 1000 = 15 seconds, with integer division dropping the remainder.
     */
    public int getDisplaySeconds() {
        long terminateTm;
        try {
            switch (this.status) {
                case STATUS_FINISHED:
                    terminateTm = finishTm;
                    break;

                case STATUS_CLOSED:
                    terminateTm = closedTm;
                    break;

                case STATUS_TERMINATED:
                    terminateTm = terminatedTm;
                    break;

                case STATUS_SKIPPED:
                    terminateTm = skippedTm;
                    break;

                case STATUS_TRIGGERED:
                    terminateTm = triggeredTm;
                    break;

                default:
                    terminateTm = displayTm;
                    break;
            }
            int seconds = (int) ((terminateTm - displayTm) / 1000);
            // Any result above 200 seconds is reported as 5 instead; this also catches an end
            // stamp paired with a displayTm still at 0, since elapsedRealtime counts from boot.
            return seconds > 200 ? 5 : seconds;
        } catch (Throwable throwable) {
            return 0;
        }
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the code without touching any timestamp, unlike the mark methods, so a status set here
     * can pair with an end stamp that is still 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AdDisplay{" +
                "uuid='" + uuid + '\'' +
                ", status=" + status +
                ", initializeTm=" + initializeTm +
                ", fetchTm=" + fetchTm +
                ", convertTm=" + convertTm +
                ", displayTm=" + displayTm +
                ", failedTm=" + failedTm +
                ", finishTm=" + finishTm +
                ", closedTm=" + closedTm +
                ", terminatedTm=" + terminatedTm +
                ", skippedTm=" + skippedTm +
                ", triggeredTm=" + triggeredTm +
                '}';
    }
}
