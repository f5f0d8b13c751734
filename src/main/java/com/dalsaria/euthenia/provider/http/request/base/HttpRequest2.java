/*
 * Holds the settings for one HTTP call: URL, method, timeouts, headers, string, form and JSON
 * parameters, the response object to fill, a listener and two schedulers. Each setter and put
 * method returns this, so calls can be chained. execute() asks createTask() for a task, chosen
 * first by the type of pendingResponse and then by method through RequestRegistry, and submits it
 * to taskAdScheduler. If building or submitting throws, the listener's onFailure is posted on
 * scheduler instead. The parameter maps start null and are created on the first put, and the
 * getters return those same maps, so callers may get null.
 */
package com.dalsaria.euthenia.provider.http.request.base;

import com.dalsaria.euthenia.provider.ad.response.BaseResponse;
import com.dalsaria.euthenia.provider.ad.response.ErrorResponse;
import com.dalsaria.euthenia.provider.executor.AdConfig;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.provider.pool.ThreadPools;
import com.dalsaria.euthenia.util.log.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.TreeMap;

/**
 * Android 请求封装
 */
@SuppressWarnings({"unchecked", "rawtypes", "WeakerAccess", "unused"})
public class HttpRequest2<R extends BaseResponse> {

    // These strings are also the keys that createTask passes to
    // RequestRegistry.getCallbackFactory; useGet and usePost write the same literals.
    public static final String METHOD_GET = "Get";
    public static final String METHOD_POST = "Post";

    // Milliseconds; setConnectTimeout and setReadTimeout fall back to these for any value of zero
    // or less.
    public static final int DEFAULT_CONNECT_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_READ_TIMEOUT = 30 * 1000;

    /**
     * 请求链接
     */
    public String url;
    /**
     * 请求方式，默认是 GET。
     */
    public String method;

    /**
     * 响应回调处理方法，可选。
     */
    public Callback<R> listener;


    /**
     * 是否开启缓存。
     */
    public boolean cacheEnabled;

    /**
     * 连接超时时间，默认30秒。
     */
    public int connectTimeout;

    /**
     * 读取超时时间，默认30秒。
     */
    public int readTimeout;

    /**
     * 是否支持忽略错误，默认不忽略。
     */
    public boolean ignoreErrors;

    /**
     * 任务调度器，默认：ExecutorProvider#MAIN_THREAD
     */
    public AdConfig scheduler;

    /**
     * 执行请求任务的调度器，默认：ExecutorProvider#DIRECT
     */
    public AdConfig taskAdScheduler;

    /**
     * 请求头
     */
    public TreeMap<String, String> headers;

    /**
     * 请求参数，最常用。
     */
    public TreeMap<String, String> parameters;

    /**
     * 提交的表单，无需初始化，使用 putSubmitParameter 参数时会自动初始化。
     */
    public TreeMap<String, String> submitParameters;

    // Like the other parameter maps, these stay null until putJsonObject or putJsonArray adds a
    // non-null value, and TreeMap keeps the names sorted.
    public TreeMap<String, JSONObject> jsonObjectParams;
    public TreeMap<String, JSONArray> jsonArrayParams;
    /**
     * 是否启用严格模式，默认为不启用：false。
     */
    public boolean strictMode;
    /**
     * 待返回的响应对象
     */
    public R pendingResponse;

    /**
     * 是否启用全局参数。
     */
    public boolean generalParametersEnabled = true;

    // Static access to the listener, used by the failure Runnable in execute.
    public static Callback listenerOf(HttpRequest2 request) {
        return request.listener;
    }

    public static String getTag() {
        return TAG;
    }


    public String getMethod() {
        return method;
    }

    public HttpRequest2<R> useGet() {
        this.method = "Get";
        return this;
    }

    public HttpRequest2<R> usePost() {
        this.method = "Post";
        return this;
    }


    public boolean isCacheEnabled() {
        return cacheEnabled;
    }


    public boolean isIgnoreErrors() {
        return ignoreErrors;
    }

    public AdConfig getScheduler() {
        return scheduler;
    }

    public TreeMap<String, String> getHeaders() {
        return headers;
    }

    public TreeMap<String, String> getParameters() {
        return parameters;
    }

    public TreeMap<String, JSONObject> getJsonObjectParams() {
        return jsonObjectParams;
    }

    public TreeMap<String, JSONArray> getJsonArrayParams() {
        return jsonArrayParams;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public TreeMap<String, String> getSubmitParameters() {
        return submitParameters;
    }

    public R getPendingResponse() {
        return pendingResponse;
    }

    public Callback<R> getListener() {
        return listener;
    }

    /**
     * 执行前面的所有配置，发起网络请求。
     * <p>
     * 请求任务提交到 taskAdScheduler 执行，失败时通过 scheduler 回调监听器。
     */
    public void execute() {
        try {
            // Any Throwable thrown while building or submitting the task is caught below; errors
            // raised later inside the submitted task are outside this catch.
            createTask().submitTo(this.taskAdScheduler);
        } catch (final Throwable ex) {
            // Without a listener the failure is not reported anywhere.
            if (null != listener) {
                // The failure callback runs on scheduler (the main thread by default), not on the
                // thread that called execute, and always uses code -1.
                scheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listenerOf(HttpRequest2.this).onFailure(-1, "请求失败", ex);
                        } catch (Throwable e) {
                            // An exception thrown by the listener itself is only logged, so it
                            // does not escape into the scheduler.
                            Logger2.logError(getTag(), e);
                        }
                    }
                });
            }
        }
    }

    /**
     * 根据待返回的响应类型创建请求任务
     *
     * @return 请求任务
     */
    public BaseRequest2<?> createTask() {
        // A pending ErrorResponse bypasses the registry and gets a RawRequest; the double cast
        // only changes the generic type.
        if (pendingResponse instanceof ErrorResponse) {
            return new RawRequest((HttpRequest2<ErrorResponse>) (HttpRequest2) this);
        }
        // Otherwise the factory that RequestRegistry holds for the current method string builds
        // the task from this request, and the result is cast to BaseRequest2.
        return (BaseRequest2<?>) RequestRegistry.getInstance().getCallbackFactory(method).create(this);
    }

    public static final String TAG = "j";

    public boolean isGeneralParametersEnabled() {
        return generalParametersEnabled;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    @Override
    public String toString() {
        return "XRequest{" +
                "url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", connectTimeout=" + connectTimeout +
                ", readTimeout=" + readTimeout +
                ", headers=" + headers +
                ", generalParametersEnable=" + generalParametersEnabled +
                ", parameters=" + parameters +
                ", parameterJos=" + jsonObjectParams +
                ", parameterJas=" + jsonArrayParams +
                ", submitParameters=" + submitParameters +
                ", taskAdScheduler=" + taskAdScheduler +
                ", pendingResponse=" + pendingResponse +
                ", listener=" + listener +
                '}';
    }

    public String getUrl() {
        return url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * 往表单中添加参数
     *
     * @param name  参数名
     * @param value 参数值
     */
    public HttpRequest2<R> putSubmitParameter(String name, Object value) {
        // Null values are skipped and the map is created on first use. Other values are stored as
        // String.valueOf text, so 5 becomes "5", and a repeated name overwrites the earlier value.
        if (null != value) {
            if (null == submitParameters) {
                submitParameters = new TreeMap<>();
            }
            this.submitParameters.put(name, String.valueOf(value));
        }
        return this;
    }

    /**
     * 是否启用严格模式，默认为不启用：false。
     *
     * @param strictMode 是否启用
     * @return 返回请求设置对象
     */
    public HttpRequest2<R> setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
        return this;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 添加请求参数
     *
     * @param name  参数名
     * @param value 参数值
     */
    public HttpRequest2<R> putParameter(String name, Object value) {
        if (null != value) {
            // Same rules as putSubmitParameter: nulls skipped, map created on first use, values
            // stored as text.
            if (null == parameters) {
                parameters = new TreeMap<>();
            }
            parameters.put(name, String.valueOf(value));
        }
        return this;
    }

    /**
     * 设置任务调度器，请求失败时的回调在这个调度器上执行。
     *
     * @param scheduler 调度器
     */
    public HttpRequest2<R> setScheduler(AdConfig scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    /**
     * 设置请求头
     *
     * @param name  请求头 属性
     * @param value 请求头 值
     */
    public HttpRequest2<R> putHeader(String name, Object value) {
        // Unlike the parameter puts, a null value is not skipped; String.valueOf turns it into the
        // text "null".
        if (null == headers) {
            headers = new TreeMap<>();
        }
        headers.put(name, String.valueOf(value));
        return this;
    }

    /**
     * 是否启用全局参数，默认为启用。
     *
     * @param generalParametersEnabled 是否启用
     * @return 返回当前设置器
     */
    public HttpRequest2<R> setGeneralParametersEnabled(boolean generalParametersEnabled) {
        this.generalParametersEnabled = generalParametersEnabled;
        return this;
    }

    /**
     * 设置是否忽略错误。
     *
     * @param ignoreErrors 是否忽略错误
     */
    public HttpRequest2<R> setIgnoreErrors(boolean ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
        return this;
    }

    /**
     * 读取超时时间
     *
     * @param readTimeout 时间
     */
    public HttpRequest2<R> setReadTimeout(int readTimeout) {
        // Zero or negative falls back to 30 seconds, so setReadTimeout(0) stores 30000.
        this.readTimeout = readTimeout > 0 ? readTimeout : DEFAULT_READ_TIMEOUT;
        return this;
    }

    /**
     * 添加 JSON 参数对象
     *
     * @param name      对象名
     * @param jsonValue json 对象
     * @return 当前设置器
     */
    public HttpRequest2<R> putJsonObject(String name, JSONObject jsonValue) {
        // Null objects are ignored and leave the map untouched.
        if (null != jsonValue) {
            if (null == this.jsonObjectParams) {
                this.jsonObjectParams = new TreeMap<>();
            }
            this.jsonObjectParams.put(name, jsonValue);
        }
        return this;
    }

    /**
     * 添加 JSON 参数数组
     *
     * @param name      数组名
     * @param jsonArray json 数组
     */
    public HttpRequest2<R> putJsonArray(String name, JSONArray jsonArray) {
        if (null != jsonArray) {
            if (null == this.jsonArrayParams) {
                this.jsonArrayParams = new TreeMap<>();
            }
            this.jsonArrayParams.put(name, jsonArray);
        }
        return this;
    }

    /**
     * 设置连接超时时间
     *
     * @param connectTimeout 时间
     */
    public HttpRequest2<R> setConnectTimeout(int connectTimeout) {
        // Same fallback as the read timeout: -1 stores 30000.
        this.connectTimeout = connectTimeout > 0 ? connectTimeout : DEFAULT_CONNECT_TIMEOUT;
        return this;
    }


    /**
     * 创建网络请求对象。
     *
     * @param url     请求地址
     * @param pending 要解析的数据对象
     * @return 返回请求对象
     */
    public static <T extends BaseResponse> HttpRequest2<T> create(String url, T pending) {
        // Goes through the two-argument constructor, so the task runs on an adapter over
        // ThreadPools.NET_EXECUTOR.
        return new HttpRequest2<>(url, pending);
    }

    /**
     * 创建带有自定义调度器的网络请求对象。
     *
     * @param url       请求地址
     * @param pending   要解析的数据对象
     * @param scheduler 自定义调度器
     * @return 返回请求对象
     */
    public static <T extends BaseResponse> HttpRequest2<T> createWithScheduler(String url, T pending, AdConfig scheduler) {
        // The given scheduler becomes taskAdScheduler, the one that runs the request; the
        // failure-callback scheduler keeps its main-thread default.
        return new HttpRequest2<>(url, pending, scheduler);
    }


    /**
     * 设置数据返回监听器。
     *
     * @param listener 监听器
     */
    public HttpRequest2<R> setListener(Callback<R> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置本次数据是否开启缓存
     *
     * @param cacheEnabled true 开启，否则不开启
     */
    public HttpRequest2<R> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    // Defaults: GET, 30-second timeouts, failure callbacks on ExecutorProvider.MAIN_THREAD and
    // tasks run by ExecutorProvider.DIRECT.
    public HttpRequest2() {
        this.generalParametersEnabled = true;
        this.method = METHOD_GET;
        this.connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        this.readTimeout = DEFAULT_READ_TIMEOUT;
        this.scheduler = ExecutorProvider.MAIN_THREAD;
        this.taskAdScheduler = ExecutorProvider.DIRECT;
    }

    public HttpRequest2(String url, R pending) {
        // Requests created with a URL run on the network pool rather than on DIRECT.
        this(url, pending, ExecutorProvider.createAdapter(ThreadPools.NET_EXECUTOR));
    }

    public HttpRequest2(String url, R pending, AdConfig taskAdScheduler) {
        // this() runs first, so the defaults are set before url, pendingResponse and
        // taskAdScheduler replace them.
        this();
        this.url = url;
        this.pendingResponse = pending;
        this.taskAdScheduler = taskAdScheduler;
    }
}
