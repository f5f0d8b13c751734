/*
 * Turns any change to a registered preference file, whatever the key, into a CacheSyncer update
 * signal.
 */
package app.core.store.cache;

import android.content.SharedPreferences;

public final class CacheChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public CacheChangeListener() {}

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        CacheSyncer.notifyUpdate();
    }
}
