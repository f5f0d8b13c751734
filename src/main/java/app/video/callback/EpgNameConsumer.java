/*
 * Writes the name of each received Epg into the info fragment, so the latest emitted item is the
 * one that shows.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

public class EpgNameConsumer implements Consumer<Epg> {
    public final VideoActivity activity;

    public EpgNameConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Epg epg) {
        VideoActivity.getInfoFragment(activity).setEpgName(epg.getName());
    }
}
