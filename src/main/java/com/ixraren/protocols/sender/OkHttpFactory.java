/*
 * Provides one shared OkHttpClient, built lazily by getClient. It uses a TLS socket factory, the
 * platform default hostname check, and 10-second connect, read and write timeouts.
 */
package com.ixraren.protocols.sender;

import android.annotation.SuppressLint;

import com.mivaro.statistics.tools.SNInstrumentation;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public class OkHttpFactory {
    public static OkHttpFactory instance = new OkHttpFactory();
    public OkHttpClient client = null;

    public static OkHttpFactory getInstance(){
        return instance;
    }

    @SuppressLint("TrulyRandom")
    public static SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory ssfFactory = null;
        try {
            // Any failure while building the context is swallowed, and the method then returns
            // null to the builder call.
            SSLContext sc = SSLContext.getInstance("TLS");
            // null trust managers select the platform's default certificate validation
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }
    private static class PlatformHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the default verifier of HttpsURLConnection, so hostname checks match
            // the platform's.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    public OkHttpClient getClient(){
        // Double-checked creation: the unlocked test skips locking once the client exists. The
        // second test inside the lock keeps two threads that both saw null from each building a
        // client.
        if(client == null){
            synchronized(OkHttpFactory.class){
                if(client == null){
                    client =  SNInstrumentation.newBuilder3()
                            .sslSocketFactory(createSSLSocketFactory())
                            .hostnameVerifier(new PlatformHostnameVerifier())
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
