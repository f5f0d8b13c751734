/*
 * Takes a file path emitted by a stream, gets a class loader for it from the shared dex manager,
 * and hands that loader to the fragment's video view.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.PlayerFragment;
import com.torletro.utils.dex.DexManager;

import io.reactivex.functions.Consumer;

public class PlayerDexLoaderSetter implements Consumer<String> {
    public final PlayerFragment fragment;

    public PlayerDexLoaderSetter(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(String path) {
        fragment.videoView.setLoader(DexManager.getInstance().getDexClassLoader(path));
    }
}
