/*
 * Wraps one built OkHttp Request and runs it through HttpUtils' shared client. It offers a
 * blocking execute, background callbacks for text or file downloads, RxJava Observable and Maybe
 * wrappers, and blocking helpers that return the body as text or a Gson-parsed object.
 * getResString is the common path for text and parsed results. It turns an unsuccessful status or
 * a missing body into null, not an error. The safe variants also turn exceptions into null.
 */
package com.torletro.utils.http;

import android.text.TextUtils;

import com.torletro.utils.log.Log;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {

    public Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Blocking; the caller owns the returned Response and must close it.
     */
    public Response execute() throws IOException {
        return HttpUtils.getClient().newCall(request).execute();
    }

    /**
     * Runs on the IO scheduler, so the callbacks fire on that background thread; onResponse gets
     * null for a non-2xx status, and an exception thrown by onResponse itself is also reported
     * through onError.
     */
    public void execute(final StringCallBack callBack) {
        HttpUtils.runInIo(new Runnable() {
            @Override
            public void run() {
                try {
                    String str = getResString();
                    callBack.onResponse(str);
                } catch (Exception e) {
                    Log.t(e);
                    callBack.onError(request, e);
                }
            }
        });
    }

    public void execute(final FileCallBack callBack)  {
        HttpUtils.runInIo(new Runnable() {
            @Override
            public void run() {
                // The target is dir + "/" + name; data goes to name + ".tmp" first, so a partial
                // download never sits under the final name.
                String filePath = TextUtils.concat(callBack.getDir(), "/", callBack.getName()).toString();
                String tmpFilePath = TextUtils.concat(filePath, ".tmp").toString();

                InputStream inputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                FileOutputStream fileOutputStream = null;

                try {
                    // The temp file is opened before the request, so an unwritable directory fails
                    // without any network traffic, and an old temp file is overwritten.
                    fileOutputStream = new FileOutputStream(tmpFilePath);
                    bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

                    Response response = execute();
                    ResponseBody responseBody = response.body();
                    inputStream = responseBody.byteStream();
                    // The status is checked after the body stream is taken, so the finally block
                    // still closes it and releases the response.
                    if (!response.isSuccessful()) {
                        throw new IOException("Download failed with HTTP status " + response.code());
                    }

                    // contentLength is -1 when unknown, and then no progress is reported. For a
                    // total of 10000, progress goes 40, 81, then 100 after reads of 4096, 4096 and
                    // 1808 bytes. sum stays a long, so sum * 100 does not overflow on large files.
                    long total = responseBody.contentLength();
                    byte[] buf = new byte[4096];
                    int len = 0;
                    long sum = 0L;
                    while ((len = inputStream.read(buf)) != -1) {
                        bufferedOutputStream.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            int progress = (int) (sum * 100 / total);
                            callBack.inProgress(progress);
                        }
                    }
                    // Flushed before renaming so the renamed file is complete; an unsuccessful HTTP
                    // status was already turned into an error above.
                    bufferedOutputStream.flush();
                    File file = new File(filePath);
                    File tmpFile = new File(tmpFilePath);
                    // If the rename fails, the error is reported and the .tmp file is left in
                    // place.
                    if (!tmpFile.renameTo(file)) {
                        throw new IOException("Rename " + tmpFilePath + " to " + filePath + " failed!");
                    }
                    callBack.onResponse(file);
                } catch (Exception e) {
                    Log.t(e);
                    callBack.onError(request, e);
                } finally {
                    HttpUtils.close(bufferedOutputStream);
                    HttpUtils.close(fileOutputStream);
                    HttpUtils.close(inputStream);
                }

            }
        });
    }

    /**
     * Each subscription runs the request again, on the subscribing thread. A null result, from a
     * non-2xx status or an empty body, is sent as a NullPointerException error, because RxJava
     * does not allow null items.
     */
    public <T> Observable<T> getObservable(final Class<T> type) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    T obj = get(type);
                    if (obj == null) {
                        emitter.onError(new NullPointerException("Get " + type.getName() + " failed, return null"));
                        return;
                    }
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onNext(obj);
                        emitter.onComplete();
                    }
                } catch (Throwable t) {
                    Log.t(t);
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onError(t);
                    }
                }
            }
        });
    }

    /**
     * The request runs synchronously when subscribed, so use subscribeOn to keep it off the main
     * thread; each subscription executes it again.
     */
    public Observable<String> getObservable() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    String ret = getResString();
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onNext(ret);
                        emitter.onComplete();
                    }
                } catch (Throwable t) {
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onError(t);
                    }
                }
            }
        });
    }

    public <T> Maybe<T> getMaybe(final Class<T> type) {
        return Maybe.create(new MaybeOnSubscribe<T>() {
            @Override
            public void subscribe(MaybeEmitter<T> emitter) {
                try {
                    T t = get(type);
                    if (emitter != null && !emitter.isDisposed()) {
                        // onSuccess already ends the Maybe, so the onComplete that follows has no
                        // effect.
                        emitter.onSuccess(t);
                        emitter.onComplete();
                    }
                } catch (Throwable t) {
                    Log.t(t);
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onError(t);
                    }
                }
            }
        });
    }

    public String getResString() throws IOException {
        Response response = execute();
        ResponseBody responseBody = null;
        try {
            responseBody = response.body();
            // Only a 2xx response with a body yields text; string() reads the whole body into
            // memory and decodes it with the Content-Type charset or UTF-8.
            if (response.isSuccessful() && responseBody != null) {
                return responseBody.string();
            }
        } finally {
            // The body is closed on every path, which frees the connection even when null is
            // returned.
            HttpUtils.close(responseBody);
        }

        return null;
    }

    public String getSafeResString() {
        try {
            return getResString();
        } catch (Exception e) {
            Log.t(e);
            return null;
        }
    }

    public <T> T get(Class<T> tClass) throws IOException {
        String ret = getResString();
        // A null or empty body yields null without calling Gson; a Gson parse error is unchecked
        // and propagates to the caller.
        if (TextUtils.isEmpty(ret)) {
            return null;
        }

        return HttpUtils.getGson().fromJson(ret, tClass);
    }

    public <T> T safeGet(Class<T> tClass) {
        try {
            // The catch covers both IOException and Gson's runtime parse errors.
            return get(tClass);
        } catch (Exception e) {
            Log.t(e);
            return null;
        }
    }
}
