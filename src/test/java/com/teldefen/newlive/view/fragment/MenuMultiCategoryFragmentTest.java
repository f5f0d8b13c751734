/*
 * Fragment tests for the menu and multi-category panels. Each test hands its view models to the
 * host activity through Seed.put before adding the fragment. The menu toggle test uses MenuVm,
 * whose toggles flip BehaviorSubjects. The refresh test runs the real channel list view model
 * against ViewModelsTest's server setup, then clears the data directory with io work made
 * synchronous. The multi-category test uses the CategoryVms doubles and needs Fresco initialised.
 */
package com.teldefen.newlive.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.bean.CategoryBean;
import com.teldefen.newlive.viewmodel.AdViewModel;
import com.teldefen.newlive.viewmodel.AuthViewModel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;
import com.teldefen.newlive.viewmodel.ViewModelsTest;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuMultiCategoryFragmentTest {

    /** Menu settings kept as the repository keeps them: a toggle flips the stored value and the observable re-emits. */
    static class MenuVm extends CategoryVms.Channels {
        /**
         * A BehaviorSubject replays its latest value to each new subscriber, so the fragment sees
         * the current state whenever it subscribes.
         */
        final BehaviorSubject<Boolean> collected = BehaviorSubject.createDefault(false);
        final BehaviorSubject<Boolean> autoBoot = BehaviorSubject.createDefault(false);
        final BehaviorSubject<Boolean> reverse = BehaviorSubject.createDefault(false);
        /**
         * Net source steps: +1 for next, −1 for previous.
         */
        int source;

        @Override public void playNextSource() { source++; }
        @Override public void playPrevSource() { source--; }
        /**
         * Each toggle emits the negation of the current value, so two calls return to the start.
         */
        @Override public void collectionChannelChange() { collected.onNext(!collected.getValue()); }
        @Override public void autoBootChange() { autoBoot.onNext(!autoBoot.getValue()); }
        @Override public void isReverseChange() { reverse.onNext(!reverse.getValue()); }
        @Override public Observable<Boolean> collectedContinuousObservable() { return collected; }
        @Override public Observable<Boolean> autoBootContinuousObservable() { return autoBoot; }
        @Override public Observable<Boolean> upDownSettingContinuousObservable() { return reverse; }
    }

    static class Sn extends AuthViewModel {
        @Override public Observable<String> getSn() { return Observable.just("SN-1"); }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void menuChangesSourceAndToggles() {
        FragmentActivity activity = FragmentHost.activity();
        MenuVm vm = Seed.put(activity, ChannelListViewModel.class, new MenuVm());
        Seed.put(activity, AuthViewModel.class, new Sn());
        MenuFragment menu = FragmentHost.add(activity, new MenuFragment());
        menu.changeSourceRightBtn.performClick();
        menu.changeSourceRightBtn.performClick();
        menu.changeSourceLeftBtn.performClick();
        // Two rights and one left give 1 + 1 − 1 = 1.
        assertEquals(1, vm.source);
        menu.collectionLayout.performClick();
        menu.autoBootLayout.performClick();
        menu.upDownKeySettingsLayout.performClick();
        // Lets the toggles' emissions reach the info text views before they are read.
        FragmentHost.idle();
        assertEquals(menu.getString(com.teldefen.Wihome_videoplayer3.R.string.turned_on), text(menu.autoBootInfoTv));
        assertEquals(menu.getString(com.teldefen.Wihome_videoplayer3.R.string.reverse), text(menu.upDownKeySettingsInfoTv));
        assertEquals(menu.getString(com.teldefen.Wihome_videoplayer3.R.string.collected), text(menu.collectionInfoTv));
        assertTrue(text(menu.snTv).contains("SN-1"));
    }

    @Test
    public void refreshReloadsTheListFromTheServerAndClearDataEmptiesTheDataDirectory() throws Exception {
        ViewModelsTest live = new ViewModelsTest();
        live.setUp();
        try {
            FragmentActivity activity = FragmentHost.activity();
            ChannelListViewModel vm = Seed.put(activity, ChannelListViewModel.class, live.startChannelList());
            Seed.put(activity, AuthViewModel.class, new Sn());
            MenuFragment menu = FragmentHost.add(activity, new MenuFragment());
            // Cleared so the key check below proves that the refresh rebuilt the map.
            vm.indexesMap = null;
            menu.updateChannelLayout.performClick();
            String updated = menu.getString(com.teldefen.Wihome_videoplayer3.R.string.updated);
            // The refresh finishes off the main thread, so this polls up to 100 times with 50 ms
            // sleeps (about 5 s), idling the main looper each round.
            for (int i = 0; i < 100 && !updated.equals(text(menu.updatingTv)); i++) {
                Thread.sleep(50);
                FragmentHost.idle();
            }
            assertEquals(updated, text(menu.updatingTv));
            // Both sides go into TreeSets, so the comparison ignores order and duplicates.
            assertEquals(new TreeSet<>(Arrays.asList("1", "101", "102", "111", "2", "201", "21", "22", "5")), new TreeSet<>(vm.indexesMap.keySet()));
            // Two simulated seconds later, the "updated" text has been hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(View.GONE, menu.updatingTv.getVisibility());

            // The trampoline scheduler runs io work on the calling thread, so clearing data
            // finishes before the assertion. RxJavaPlugins.reset in finally restores the default
            // schedulers.
            RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
            File cached = new File(activity.getFilesDir(), "live_list.json");
            // A file placed in the data directory, whose removal shows that clearing data worked.
            Files.write(cached.toPath(), "{}".getBytes());
            menu.dataCleanTv.performClick();
            FragmentHost.idle();
            assertFalse(cached.exists());
        } finally {
            RxJavaPlugins.reset();
            live.tearDown();
        }
    }

    @Test
    public void multiCategoryListsSubCategoriesAndEnterSelectsAChannel() {
        FragmentActivity activity = FragmentHost.activity();
        // Fresco's state is process-wide. SoLoader test mode avoids loading native libraries, and
        // the hasBeenInitialized check keeps a second test from initialising it again.
        SoLoader.setInTestMode();
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity.getApplication());
        CategoryVms.Channels vm = Seed.put(activity, ChannelListViewModel.class, new CategoryVms.Channels());
        Seed.put(activity, PlayPluginViewModel.class, new CategoryVms.Plugin());
        Seed.put(activity, AdViewModel.class, new CategoryVms.Ads());
        MultiCategoryFragment fragment = new MultiCategoryFragment();
        fragment.setCategoryList(Arrays.asList(
                new CategoryChannelList(new CategoryBean("news"), CategoryVms.channels("1", "2")),
                new CategoryChannelList(new CategoryBean("sport"), CategoryVms.channels("5", "6", "7"))));
        FragmentHost.add(activity, fragment);
        assertEquals(2, fragment.categoryListView.getAdapter().getItemCount());
        // Focusing the second category ("sport") loads its three channels into the channel list.
        fragment.categoryListView.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        FragmentHost.idle();
        assertEquals(3, fragment.channelListView.getAdapter().getItemCount());
        // Clicking position 2 chooses channel "7". The view model records that channel and a
        // collection flag of false.
        fragment.channelListView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("7", vm.chosen.getNum());
        assertFalse(vm.chosenInCollection);
    }
}
