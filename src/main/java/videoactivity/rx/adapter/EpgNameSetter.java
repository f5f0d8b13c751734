/*
 * Writes the Epg's name into the holder's play-name text view, but only while that view is
 * VISIBLE; a hidden or gone view keeps its old text.
 */
package videoactivity.rx.adapter;

import android.view.View;

import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.view.adapter.ChannelAdapter;

import io.reactivex.functions.Consumer;

public class EpgNameSetter implements Consumer<Epg> {

    public final ChannelAdapter.ChannelViewHolder holder;

    public EpgNameSetter(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Epg epg) {
        if (holder.channelPlayNameTv.getVisibility() == View.VISIBLE) {
            holder.channelPlayNameTv.setText(epg.getName());
        }
    }
}
