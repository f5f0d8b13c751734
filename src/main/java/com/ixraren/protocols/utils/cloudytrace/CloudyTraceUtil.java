/*
 * Chooses, by one global switch, whether network connections and HTTP clients are built through
 * SNInstrumentation or through the plain JDK, Apache and OkHttp APIs, so callers get the same
 * types either way. The colud_trace flag is shared static state that each factory reads at call
 * time. enableCloudTrace should therefore run before clients are created, and a client built
 * earlier keeps the variant it got. The connection and response helpers catch any exception, print
 * it and return null, so callers must check for null.
 */
package com.ixraren.protocols.utils.cloudytrace;

import com.ixraren.protocols.utils.LogUtils;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.httpclient.SNDefaultHttpClient;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * TraceAPI帮助类
 */
public class CloudyTraceUtil {

  /**
   * Static and not volatile. It is false by default, so the plain APIs are used until
   * enableCloudTrace(true) is called.
   */
  public static boolean colud_trace = false;


  /**
   * 云眼开关,true：开启，false：关闭
   *
   * @param v 开关状态
   */
  public static void enableCloudTrace(boolean v) {

    CloudyTraceUtil.colud_trace = v;
  }


  /**
   * 获取HttpURLConnection,开启开关后通过SNInstrumentation打开连接.
   *
   * @param url url信息
   */
  public static HttpURLConnection getConnection(URL url) {

    HttpURLConnection connection;

    try {

      if (colud_trace) {

        // The cast assumes the instrumented opener returns an HttpURLConnection. A
        // ClassCastException is caught below and yields null, like any other failure.
        connection = (HttpURLConnection) SNInstrumentation.openConnection(url);

      } else {

        connection = (HttpURLConnection) url.openConnection();
      }

      return connection;

    } catch (Exception e) {

      e.printStackTrace();

      return null;

    }
  }


  /**
   * 获取HttpsURLConnection,开启开关后通过SNInstrumentation打开连接.
   *
   * @param url url信息
   */
  public static HttpsURLConnection getConnectionHttps(URL url) {

    HttpsURLConnection connection;

    try {

      if (colud_trace) {

        connection = (HttpsURLConnection) SNInstrumentation.openConnection(url);

      } else {

        connection = (HttpsURLConnection) url.openConnection();
      }

      return connection;

    } catch (Exception e) {

      e.printStackTrace();

      return null;

    }
  }


  /**
   * 获取DefaultHttpClient
   *
   * @param httpparams httpparams信息
   */
  public static DefaultHttpClient getDefaultHttpClient(HttpParams httpparams) {

    if (colud_trace) {

      return new SNDefaultHttpClient(httpparams);

    } else {

      return new DefaultHttpClient(httpparams);
    }
  }


  /**
   * 获取DefaultHttpClient
   */
  public static DefaultHttpClient getDefaultHttpClient2() {

    if (colud_trace) {

      return new SNDefaultHttpClient();

    } else {

      return new DefaultHttpClient();
    }
  }


  /**
   * 获取OkHttpClient
   */
  public static OkHttpClient getOkHttpClient() {

    OkHttpClient.Builder builder;

    if (colud_trace) {

      builder = SNInstrumentation.newBuilder3();

    } else {

      builder = new OkHttpClient.Builder();
    }

    // Both variants get the same settings: a 15 s connect timeout, a 30 s read timeout and retry
    // on connection failure. These are applied after the builder is chosen.
    OkHttpClient client = builder.connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build();

    return client;

  }


  /**
   * 获取OkHttpClient（不使用代理）
   */
  public static OkHttpClient getOkHttpClient2() {

    OkHttpClient.Builder builder;

    if (colud_trace) {

      // Unlike getOkHttpClient, the timeouts differ by branch. Traced clients get 15 s connect and
      // 120 s read, while plain ones get 50 s and 100 s. Both bypass any configured proxy.
      builder = SNInstrumentation.newBuilder3().proxy(Proxy.NO_PROXY)
          .connectTimeout(15, TimeUnit.SECONDS)
          .readTimeout(120, TimeUnit.SECONDS);

    } else {

      builder = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY)
          .connectTimeout(50, TimeUnit.SECONDS)
          .readTimeout(100, TimeUnit.SECONDS);
    }

    OkHttpClient client = builder.build();

    return client;

  }


  /**
   * 获取Response
   *
   * @param client client对象
   * @param request request对象
   */
  public static Response getResponse(OkHttpClient client, Request request) {

    Response response;

    try {

      if (colud_trace) {

        // Either path executes synchronously and blocks the calling thread until the response
        // arrives. Any exception, including an IOException, is logged and becomes null, so callers
        // cannot tell from the result which failure occurred.
        response = SNInstrumentation.newCall3(client, request).execute();

      } else {

        response = client.newCall(request).execute();
      }

      return response;

    } catch (Exception e) {

      e.printStackTrace();

      LogUtils.e("PLAYER--", "[CloudyTraceUtil][getResponse][Exception:" + e.toString() + "]");

      return null;
    }
  }


  /**
   * 获取URLConnection
   *
   * @param url url信息
   * @param proxy proxy信息
   */
  public static URLConnection getConnection(URL url, Proxy proxy) {

    URLConnection connection;

    try {

      if (colud_trace) {

        connection = (URLConnection) SNInstrumentation.openConnection(url, proxy);

      } else {

        // Only a general URLConnection is returned, so callers needing HTTP-specific methods must
        // cast it themselves.
        connection = (URLConnection) url.openConnection(proxy);
      }

      return connection;

    } catch (Exception e) {

      e.printStackTrace();

      return null;
    }

  }


}
