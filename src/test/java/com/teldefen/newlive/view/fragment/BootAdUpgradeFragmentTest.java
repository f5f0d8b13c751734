/*
 * Checks the boot-ad and upgrade fragments under Robolectric, hosting them through FragmentHost.
 * The ad tests cover both ways the boot wait can end: an ad that fails, and a timeout run by a
 * TestScheduler put in place of the computation scheduler. Messages and progress are read after
 * FragmentHost.idle() lets posted updates run. The upgrade tests wire counters into the now and
 * next-time actions to see which one a click fires, in the normal and the forced case.
 */
package com.teldefen.newlive.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.upgrade.UpgradeResult;

import app.logs.AppInfo;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootAdUpgradeFragmentTest {

    @After
    public void tearDown() {
        // Removes the scheduler handler the timeout test installs, so other tests get the real
        // schedulers.
        RxJavaPlugins.reset();
    }

    @Test
    public void noAdEndsTheBootScreenThroughTheFailurePath() {
        // the manifest's channel is "dalsaria", so the splash is asked for and the stand-in fails
        FragmentActivity activity = FragmentHost.activity();
        assertEquals("dalsaria", AppInfo.getChannel(activity));
        BootAdFragment fragment = FragmentHost.add(activity, new BootAdFragment());
        // finished is already true once the fragment is added, so waitBootAd emits true at once.
        assertTrue(fragment.finished);
        fragment.waitBootAd().test().assertValue(true).assertComplete();
    }

    @Test
    public void anAdThatNeverAnswersEndsAtTheTenSecondTimeout() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes the test clock, so the timeout moves only as
        // advanceTimeBy moves it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        BootAdFragment fragment = new BootAdFragment();
        // The fragment is never added to an activity: only its wait is under test.
        TestObserver<Boolean> waiting = fragment.waitBootAd().test();
        clock.advanceTimeBy(9, TimeUnit.SECONDS);
        waiting.assertNoValues();
        // Nine seconds give nothing; the tenth emits true, completes and marks the fragment
        // finished.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waiting.assertValue(true).assertComplete();
        assertTrue(fragment.finished);
    }

    @Test
    public void messagesAndFailureReachTheScreen() {
        BootAdFragment fragment = FragmentHost.add(FragmentHost.activity(), new BootAdFragment());
        fragment.showMessage("正在检查网络");
        fragment.setProgress(40);
        // Idled so the posted text and progress updates reach the views before they are read.
        FragmentHost.idle();
        assertEquals("正在检查网络", fragment.loadingInfoTv.getText().toString());
        assertEquals(40, fragment.progressBar.getProgress());
        fragment.showFailure();
        FragmentHost.idle();
        // The progress interval is disposed after the failure, so it cannot move the bar off 80.
        assertTrue(fragment.intervalDisposable.isDisposed());
        assertEquals(80, fragment.progressBar.getProgress());
    }

    @Test
    public void upgradePromptInstallsOrHides() {
        UpgradeResult result = new UpgradeResult();
        result.newVersionInfo = "v102: fixes";
        AtomicInteger installs = new AtomicInteger();
        AtomicInteger hides = new AtomicInteger();
        UpgradeFragment fragment = new UpgradeFragment();
        fragment.setUpgradeResult(result);
        // Counters record how often each action runs.
        fragment.setNowAction(installs::incrementAndGet);
        fragment.setNextTimeAction(hides::incrementAndGet);
        FragmentHost.add(FragmentHost.activity(), fragment);
        assertEquals("v102: fixes", fragment.newVersionInfoView.getText().toString());
        fragment.upgradeNowBtn.performClick();
        assertEquals(1, installs.get());
        fragment.upgradeNextTimeBtn.performClick();
        assertEquals(1, hides.get());
    }

    @Test
    public void aForcedUpgradeCannotBePutOff() {
        UpgradeResult result = new UpgradeResult();
        result.force = true;
        AtomicInteger installs = new AtomicInteger();
        AtomicInteger hides = new AtomicInteger();
        UpgradeFragment fragment = new UpgradeFragment();
        fragment.setUpgradeResult(result);
        fragment.setNowAction(installs::incrementAndGet);
        fragment.setNextTimeAction(hides::incrementAndGet);
        FragmentHost.add(FragmentHost.activity(), fragment);
        // When forced, the next-time button shows the upgrade_too text and clicking it runs the
        // install action.
        assertEquals(fragment.getString(R.string.upgrade_too), fragment.upgradeNextTimeBtn.getText().toString());
        fragment.upgradeNextTimeBtn.performClick();
        assertEquals(1, installs.get());
        // Back on the now button does not run the next-time action, so a forced prompt cannot be
        // put off that way.
        fragment.upgradeNowBtn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, hides.get());
    }
}
