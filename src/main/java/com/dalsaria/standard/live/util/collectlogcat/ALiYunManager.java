/*
 * Uploads a local file to an OSS bucket through one lazily created shared instance. Callers first
 * build a client with initOSS and then pass it to reportLog, which starts an asynchronous put and
 * waits for it to end. The public isUploading flag is shared state: progress callbacks set it, and
 * both the success and failure callbacks clear it. Only success is broadcast, as a FeedBackEvent
 * with the message "reportLogSuccess" on the default EventBus.
 */
package com.dalsaria.standard.live.util.collectlogcat;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalsaria.standard.live.event.feedback.FeedBackEvent;
import com.dalsaria.xlog.XLog;
import com.torletro.utils.http.HostSetting;

import org.greenrobot.eventbus.EventBus;

public class ALiYunManager {
    public static final String TAG = "ALiYunManager";
    /**
     * Written from the upload callbacks and read through isUploading(); it is true only between
     * the first progress report and the end of the upload.
     */
    public boolean isUploading;
    public static ALiYunManager mInstance;

    public static ALiYunManager getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (ALiYunManager.class) {
                if (mInstance == null) {
                    mInstance = new ALiYunManager();
                }
            }
        }
        return mInstance;
    }

    public OSS initOSS(Context context) {
        // The provider gets credentials from the given endpoint; that URL and the OSS endpoint
        // below both pass through HostSetting.apply first.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(HostSetting.apply("https://api.example/publics/osssts"));

        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 = 15000 ms, so both the connect and the socket timeout are 15 seconds.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000);     // socket超时
        // At most 5 requests run at once, and a failed request is retried up to 2 more times.
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        OSS oss = new OSSClient(context, HostSetting.apply("http://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);

        return oss;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public OSSAsyncTask reportLog(OSS oss, String bucket, String ObjectKey, String LocalUrl) {
        String uploadUrl = LocalUrl;
        // The request sends the file at the local path LocalUrl to ObjectKey inside bucket.
        PutObjectRequest put = new PutObjectRequest(bucket, ObjectKey, uploadUrl);

        put.setProgressCallback((request, currentSize, totalSize) -> {
            // Set on every progress report, so the flag becomes true only once bytes actually
            // start moving.
            isUploading = true;
        });
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                XLog.i(TAG, "onSuccess success");
                isUploading = false;
                FeedBackEvent feedBackEvent = new FeedBackEvent();
                feedBackEvent.setMessage("reportLogSuccess");
                EventBus.getDefault().post(feedBackEvent);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                XLog.i(TAG, "clientExcepion");
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }

                // Failure clears the flag but posts no event, so subscribers hear only about
                // successful uploads.
                isUploading = false;
            }
        });
        // Blocks the calling thread until the upload task finishes, so reportLog behaves
        // synchronously and the returned task has already completed.
        task.waitUntilFinished();

        return task;
    }
}
