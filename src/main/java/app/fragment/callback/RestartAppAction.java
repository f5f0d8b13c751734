/*
 * Completion action that calls ActivityUtils.restartApp with the owning fragment's activity and a
 * fixed package-name string.
 */
package app.fragment.callback;

import com.torletro.utils.sys.ActivityUtils;

import io.reactivex.functions.Action;

public class RestartAppAction implements Action {

    public final SyncButtonClickListener owner;

    public RestartAppAction(SyncButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActivityUtils.restartApp(owner.fragment.getActivity(), "com.teldefen.Wihome_videoplayer3");
    }
}
