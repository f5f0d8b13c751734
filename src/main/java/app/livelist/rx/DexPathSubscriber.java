/*
 * On subscription, installs a DexPathEmitter as the view model's dexPathRunnable, so the path
 * later reported by PluginApiLoader reaches this observable. A newer subscription replaces the
 * slot.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.PlayPluginViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class DexPathSubscriber implements ObservableOnSubscribe<String> {
    public final PlayPluginViewModel viewModel;

    public DexPathSubscriber(PlayPluginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) {
        viewModel.dexPathRunnable = new DexPathEmitter(this, e);
    }
}
