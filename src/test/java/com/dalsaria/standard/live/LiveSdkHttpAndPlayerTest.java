/*
 * Runs the SDK's network and player code against a real local endpoint and Robolectric's media
 * shadow. setUp binds an HttpServer on a free loopback port with two routes: one answers a
 * timestamp and the other always fails with status 500. It then points the host property at that
 * server and rebuilds the shared HttpRequest client and Retrofit instance, and tearDown undoes the
 * property and the server clock. The clock test polls static state that an asynchronous request
 * fills in, and the error test waits on latches released from observer callbacks. The player test
 * drives the media engine through ShadowMediaPlayer and the main looper.
 */
package com.dalsaria.standard.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.dalsaria.standard.live.bean.LiveSdkEnableBean;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.player.HqMediaPlayerManager;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.TimeUtilRequest;
import com.dalsaria.xlog.XLog;
import com.sun.net.httpserver.HttpServer;
import com.torletro.utils.http.HostSetting;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The SDK's HTTP layer against a loopback server, the server clock, and the player engine. */
@RunWith(RobolectricTestRunner.class)
public class LiveSdkHttpAndPlayerTest {

    private Application app;
    /**
     * Built for each test in setUp and stopped in tearDown; the error test also stops it partway
     * through.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CommonSpUtil.init(app);
        XLog.initialize(null);
        // Port 0 lets the system pick a free port and backlog 0 takes the system default; the port
        // is only known after binding, so the host property can only be set after this call.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The timestamp is given in seconds; the clock test expects it back in milliseconds.
        server.createContext("/publics/timestamp", exchange -> reply(exchange, 200, "{\"code\":0,\"data\":{\"timeStamp\":1700000000}}"));
        // Every call to this route fails with HTTP 500 and an empty JSON object, which gives the
        // error test a fixed status to look for.
        server.createContext("/publics/sdkenable", exchange -> reply(exchange, 500, "{}"));
        server.start();
        // as DalsaRiaLive.initOkHttp sets it up, with the server setting pointing at the loopback server
        System.setProperty(HostSetting.PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        // Client and Retrofit are created after the property is set, so this test's requests use
        // the current server port rather than an earlier one.
        HttpRequest.getInstance().setBaseUrl(CommonConstant.BaseConstant.BASE_URL).setDebug(false)
                .setOkHttpClient(HttpRequest.getInstance().createDefaultClient())
                .setRetrofit(HttpRequest.getInstance().createRetrofit());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so later tests in the same JVM do not point at this closed port; TestApp sets
        // its own fallback only when the property is absent.
        System.clearProperty(HostSetting.PROPERTY);
        // Reset because the clock test's wait loop ends as soon as this field is non-zero, and a
        // value left over from an earlier test would end the loop before the new reply lands.
        TimeUtil.serverTimeMill = 0;
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws java.io.IOException {
        // Content length is the UTF-8 byte count, not the string length, so sendResponseHeaders
        // gets the exact number of body bytes.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Test
    public void clockFollowsTheServerTime() throws Exception {
        // The call returns before the reply arrives, so the loop below polls for up to 100 × 50 ms
        // = 5 s until the server clock is set.
        TimeUtilRequest.requestTimeStamp();
        for (int i = 0; i < 100 && TimeUtil.serverTimeMill == 0; i++) {
            Thread.sleep(50);
        }
        long now = TimeUtil.getCurrentTimeMill();
        // With a server value of 1700000000 s, the clock must read 1700000000000 ms plus less than
        // 10 s of elapsed time, which shows the seconds were scaled by 1000.
        assertTrue(now >= 1700000000000L && now < 1700000000000L + 10000);
    }

    @Test
    public void serverErrorReachesTheErrorPathWithItsCode() throws Exception {
        // A one-element array, so the anonymous observers can write a code that the test reads
        // afterwards.
        int[] code = {0};
        CountDownLatch done = new CountDownLatch(1);
        HttpRequest.getInstance().getApiService(HttpService.class).getLiveSdkEnable()
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<LiveSdkEnableBean>>() {
                    @Override
                    public void onResult(BaseHttpResponse<LiveSdkEnableBean> result) {
                        // Success also releases the latch so the wait ends quickly; the code then
                        // stays 0 and the assertion below fails.
                        done.countDown();
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        code[0] = e.getCode();
                        done.countDown();
                    }
                });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The HTTP status of the sdkenable route arrives as the exception's code.
        assertEquals(500, code[0]);

        // no server at all: the network error code
        server.stop(0);
        CountDownLatch offline = new CountDownLatch(1);
        HttpRequest.getInstance().getApiService(HttpService.class).getLiveSdkEnable()
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<LiveSdkEnableBean>>() {
                    @Override
                    public void onResult(BaseHttpResponse<LiveSdkEnableBean> result) {
                        offline.countDown();
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        code[0] = e.getCode();
                        offline.countDown();
                    }
                });
        // The holder still contains 500 from the first call, so the assertion below only passes if
        // onError ran again with the new code.
        assertTrue(offline.await(20, TimeUnit.SECONDS));
        assertEquals(10061874, code[0]);
    }

    @Test
    public void playerEngineDrivesMediaPlayerToPlaying() throws Exception {
        String url = "http://127.0.0.1/live/c1.m3u8";
        // Registers this data source with the shadow player: a 60000 ms duration and a 0 ms
        // preparation delay, so it can be prepared at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        HqMediaPlayerManager.getInstance().switchPlayer(url, app);
        HqMediaPlayerManager.getInstance().startPlay();
        // Runs the prepared and start callbacks the shadow player posted on the main looper before
        // the playing state is read.
        ShadowLooper.idleMainLooper();
        assertTrue(HqMediaPlayerManager.getInstance().isPlaying());
    }
}
