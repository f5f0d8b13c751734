/*
 * Robolectric tests of what happens at boot: a boot-completed broadcast is handed straight to
 * LiveReceiver.onReceive, a trampoline activity forwards to the live screen, and BootService
 * reports its start mode. The receiver and trampoline tests read what was launched from the shadow
 * application's queue of started activities, which yields null when nothing was started. setUp
 * clears BootState.booted before each test, because the field is static and would otherwise carry
 * one test's boot into the next.
 */
package com.teldefen.newlive.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.teldefen.newlive.service.BootService;
import com.teldefen.newlive.view.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import app.core.store.cache.LiveCache;
import app.logs.BootState;

import static org.robolectric.Shadows.shadowOf;

/** Auto-start on boot, the sticky boot service and the trampoline activity. */
@RunWith(RobolectricTestRunner.class)
public class BootStartTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BootState.booted = false;
    }

    /**
     * Writes both preferences with commit, which is synchronous, so they are stored before the
     * receiver runs. Then it delivers the broadcast and returns the next started activity, or null
     * when the receiver started none.
     */
    private Intent bootWith(boolean autoBoot, long lastBootTs) {
        LiveCache.getInstance(app).getSaveInfoPrefs().edit()
                .putBoolean("auto_boot", autoBoot).putLong("last_boot_ts", lastBootTs).commit();
        new LiveReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bootStartsTheLiveScreenOnlyWhenAutoBootIsSetAndNotStartedLately() {
        assertNull(bootWith(false, 0L));
        // The last boot was ten seconds ago, so it counts as recent: nothing starts even though
        // auto_boot is on.
        assertNull(bootWith(true, System.currentTimeMillis() - 10 * 1000));
        Intent started = bootWith(true, 0L);
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // An activity started from a receiver's context rather than an activity's must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void trampolineStartsTheLiveScreenAndFinishes() {
        // setup() runs create, start and resume, so the trampoline's launch is already queued when
        // the next line reads it.
        ActivityController<com.nortenix.jine.VideoActivity> controller =
                Robolectric.buildActivity(com.nortenix.jine.VideoActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bootServiceStartedTwiceStaysOneStickyInstance() {
        ServiceController<BootService> controller = Robolectric.buildService(BootService.class).create();
        BootService service = controller.get();
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        // Starting the service again through the controller gives back the same instance, and a
        // later onStartCommand with id 3 still answers START_STICKY.
        assertSame(service, controller.startCommand(0, 2).get());
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 3));
    }
}
