/*
 * Ends the player's loading state when a load result arrives; a false result also shows the
 * network error toast on the fragment's activity.
 */
package app.fragment.callback;

import android.widget.Toast;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.fragment.PlayerFragment;

import io.reactivex.functions.Consumer;

public class PlayerNetworkErrorToast implements Consumer<Boolean> {
    public final PlayerFragment fragment;

    public PlayerNetworkErrorToast(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean aBoolean) {
        if (!aBoolean) Toast.makeText(fragment.getActivity(), R.string.network_error_exit, Toast.LENGTH_SHORT).show();   // 如果loading失败,停止，并提示
        // Runs for both true and false results, so the loading flag is cleared whatever the
        // outcome.
        PlayerFragment.setLoading(fragment, false);
    }
}
