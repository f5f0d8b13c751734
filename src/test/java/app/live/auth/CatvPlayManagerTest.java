/*
 * Drives CatvPlayManager through init, app auth and live auth against a local HTTP server
 * registered with HuNanHandlers, recording each callback as a string in events. One server serves
 * the whole class, started before the first test and stopped after the last, with
 * HostSetting.PROPERTY pointing at it, and the manager is released after each test. await idles
 * the main looper in a loop until the expected event shows up and requires it to be the latest.
 */
package app.live.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torletro.utils.http.HostSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.callback.AuthCallback;
import app.callback.InitCallback;
import app.callback.PlayUrlCallback;
import standin.HuNanHandlers;
import standin.StandInServer;

/** The HuNan chain as the live SDK runs it, against the stand-in EPG/AAA server. */
@RunWith(RobolectricTestRunner.class)
public class CatvPlayManagerTest {

    private static StandInServer server;
    private static HuNanHandlers hunan;
    /**
     * One list per test instance, so each test starts with no events; every Recorder of a test
     * appends here.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        hunan = HuNanHandlers.register(server);
        System.setProperty(HostSetting.PROPERTY, server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    @After
    public void release() {
        // The manager comes from getInstance, so it is released to keep one test's state out of
        // the next.
        CatvPlayManager.getInstance().release();
    }

    @Test
    public void initAppAuthThenLiveAuthRefusedUntilGranted() {
        CatvPlayManager manager = startSdk("app-key");
        manager.requestAppAuth("user-token-1");
        await("auth:user-token-1");

        manager.requestLiveAuth("cctv1", "live", "", "");
        // Until hunan.grant is called, the server refuses this channel for the terminal, reported
        // as urlFailure with code 0107.
        await("urlFailure:cctv1:0107");

        // The grant ties the channel to the terminal id, after which the play URL points at the
        // channel's m3u8 on the local server.
        hunan.grant("hn10001", "cctv1");
        manager.requestLiveAuth("cctv1", "live", "", "");
        await("url:cctv1:pass:0:http://" + server.address() + "/hunan/live/cctv1.m3u8");
    }

    @Test
    public void unknownTerminalGetsTheServersRefusal() {
        startSdk("app-key").requestAppAuth("someone-else");
        await("authFailure:1001:unknown terminal");
    }

    @Test
    public void epgIndexWithoutKeyserverInfoFailsInit() {
        // Calls init2 directly rather than through startSdk, because no initSuccess is expected
        // here.
        CatvPlayManager.getInstance().init2("no-drm-keyserver", recorder());
        await("initFailure:0116");
    }

    @Test
    public void categoriesChannelsAndPlaybillsComeFromTheServer() throws Exception {
        CatvPlayManager manager = startSdk("app-key");
        // The raw body of the app-auth post is read as text and must contain that quoted category
        // name.
        assertTrue(manager.postAppAuth(new HashMap<String, Object>()).blockingFirst().string().contains("\"卫视\""));

        Map<String, Object> byCategory = new HashMap<>();
        byCategory.put("categoryId", "1002");
        String channels = manager.postLiveAuth(byCategory).blockingFirst().string();
        // Filtering by category 1002 must return that category's channel and leave out cctv1.
        assertTrue(channels.contains("hunantv") && !channels.contains("cctv1"));

        Map<String, Object> byChannel = new HashMap<>();
        byChannel.put("channelId", "cctv1");
        String playbills = manager.postProgramList(byChannel).blockingFirst().string();
        assertTrue(playbills.contains("新闻联播") && playbills.contains("焦点访谈"));
    }

    /**
     * Inits with the key, sets one recorder as all three listeners and waits for initSuccess
     * before returning.
     */
    private CatvPlayManager startSdk(String appKey) {
        CatvPlayManager manager = CatvPlayManager.getInstance();
        Recorder recorder = recorder();
        manager.init2(appKey, recorder);
        manager.setAuthListener(recorder);
        manager.setPlayListener(recorder);
        await("initSuccess");
        return manager;
    }

    private void await(String event) {
        // Waits up to ten seconds, idling the main looper and sleeping 10 ms between checks so
        // posted callbacks get run.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(events + " lacks " + event, events.contains(event));
        // The event must also be the latest, so any callback recorded after it fails the test.
        assertEquals(event, events.get(events.size() - 1));
    }

    private Recorder recorder() {
        return new Recorder();
    }

    private class Recorder implements InitCallback, AuthCallback, PlayUrlCallback {
        @Override
        public void onInitSuccess() {
            events.add("initSuccess");
        }

        @Override
        public void onInitFailure(String code, String message) {
            events.add("initFailure:" + code);
        }

        @Override
        public void onAuthSuccess(String message) {
            events.add("auth:" + message);
        }

        @Override
        public void onAuthFailure(String code, String message) {
            events.add("authFailure:" + code + ":" + message);
        }

        @Override
        public void onPlayUrlSuccess(String videoId, String type, int index, String url) {
            events.add("url:" + videoId + ":" + type + ":" + index + ":" + url);
        }

        @Override
        public void onPlayUrlFailure(String videoId, String code, String message) {
            events.add("urlFailure:" + videoId + ":" + code);
        }
    }
}
