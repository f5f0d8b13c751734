/*
 * Passes each EPG entry's name to the info fragment's showProgramName, one call for each item
 * received.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

/*
 * 显示当前节目名
 */
public class NextEpgNameConsumer implements Consumer<Epg> {
    public final VideoActivity videoActivity;

    public NextEpgNameConsumer(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(Epg epg) {
        VideoActivity.getInfoFragment(videoActivity).showProgramName(epg.getName());
    }
}
