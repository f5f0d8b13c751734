package net.probe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teldefen.newlive.App;

import java.io.IOException;

import io.reactivex.Observable;

/**
 * Checks that the device has a connected network: emits true once, or fails with an IOException
 * (the callers retry on the failure).
 */
public class NetworkProbe {

    public static Observable<Boolean> createNetworkCheck() {
        // fromCallable defers the check until subscription, so each retry reads the network state
        // again.
        return Observable.fromCallable(() -> {
            ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service counts as no network.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                throw new IOException("no connected network");
            }
            return true;
        });
    }
}
