/*
 * Shows the received CPU id on the menu's snTv label with an SN: prefix; for example, abc123
 * becomes SN:abc123 and a null id shows as SN:null.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MenuFragment;

import io.reactivex.functions.Consumer;

public class SnTextConsumer implements Consumer<String> {

    public final MenuFragment owner;

    public SnTextConsumer(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String cpuId) {
        String snText = "SN:" + cpuId;
        owner.snTv.setText(snText);
    }
}
