package com.dalsaria.standard.live.livemanager.request;

/**
 * Programme guide request for one channel between startTime and endTime.
 */
public class LiveProgramListRequest extends BaseRequest {
}
