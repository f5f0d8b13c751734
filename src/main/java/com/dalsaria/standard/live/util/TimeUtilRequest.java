/*
 * Keeps TimeUtil in step with the server clock. initTime fetches the server timestamp at once and
 * then every ten minutes on a Timer thread. Each successful response stores the server time in
 * milliseconds together with the local clock reading taken at that moment. The Timer lives in one
 * static field shared by initTime and cancel.
 */
package com.dalsaria.standard.live.util;

import com.dalsaria.standard.live.bean.TimeStampBean;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.xlog.XLog;

import java.util.Timer;
import java.util.TimerTask;

public class TimeUtilRequest {
    public static final String TAG = "TimeUtilRequest";
    public static Timer timer;

    public static void initTime() {
        requestTimeStamp();
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer cannot be rescheduled, so each initTime creates a new one after
        // stopping the old one.
        timer = new Timer();
        //10分钟同步一次
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                XLog.i(TAG, "run: repeat request time");
                requestTimeStamp();
            }
        }, 10 * 60 * 1000, 10 * 60 * 1000);
    }

    public static void requestTimeStamp() {
        HttpRequest.getInstance().getApiService(HttpService.class).getTimeStamp().subscribe(new HttpOnResultObserver<BaseHttpResponse<TimeStampBean>>() {
            @Override
            public void onResult(BaseHttpResponse<TimeStampBean> data) {
                if (data != null && data.getData() != null) {
                    TimeUtil.initFirstSystemTimeMill = System.currentTimeMillis();
                    // The cast comes before the multiply, so seconds become milliseconds in long
                    // arithmetic, whereas 2,000,000,000 × 1000 would overflow int.
                    TimeUtil.serverTimeMill = (long) data.getData().getTimeStamp() * 1000;
                    XLog.i(TAG, "requestTimeStamp" + data.getData().getTimeStamp());
                }
            }

            // Errors are ignored, which leaves the previous server time in place.
            @Override
            public void onError(RxCompatException error) {
            }
        });
    }

    public static void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
