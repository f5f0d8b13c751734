package com.dalsaria.standard.live.event.background;

/**
 * The SDK screens went to the foreground ("1") or background ("2").
 */
public class SDKBackGroundEvent {

    /**
     * This holds BootReport.USING or BootReport.BACKGROUND. Compare it with equals, not ==.
     */
    public String sdkStatus;

    public SDKBackGroundEvent(String sdkStatus) {
        this.sdkStatus = sdkStatus;
    }

    public String getSdkStatus() {
        return sdkStatus;
    }
}
