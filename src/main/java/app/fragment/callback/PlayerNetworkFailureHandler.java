/*
 * Error path for the player's network load: logs the throwable, shows the network error toast and
 * clears the loading flag, matching the false-result branch of PlayerNetworkErrorToast.
 */
package app.fragment.callback;

import android.widget.Toast;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class PlayerNetworkFailureHandler implements Consumer<Throwable> {
    public final PlayerFragment fragment;
    public PlayerNetworkFailureHandler(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
        // 如果loading失败,停止，并提示
        Toast.makeText(fragment.getActivity(), R.string.network_error_exit, Toast.LENGTH_SHORT).show();
        PlayerFragment.setLoading(fragment, false);
    }
}
