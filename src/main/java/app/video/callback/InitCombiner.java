/*
 * Zip combiner for the three startup results. It shows a completion message, sets the boot ad
 * progress to 100, and then decides success from the two init results.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function3;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class InitCombiner implements Function3<Boolean, Boolean, Boolean, Boolean> {
    public final DataInitFunction parent;

    public InitCombiner(DataInitFunction parent) {
        this.parent = parent;
    }

    @Override
    public Boolean apply(Boolean playVersionPass, Boolean channelListResponse, Boolean bootStart) throws Exception {
        Log.i("init finished");
        VideoActivity.getBootAdFragment(parent.activity).showMessage("数据初始化完成，马上进入");
        VideoActivity.getBootAdFragment(parent.activity).setProgress(100);
        // bootStart only signals that the boot ad finished and does not affect the result. For
        // example, true and false gives false, and a null in either checked value throws when
        // unboxed.
        return playVersionPass && channelListResponse;
    }
}
