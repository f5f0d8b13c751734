/*
 * Builds the upgrade check URL for a given server host from a fixed path, the value of
 * AppInfo.getChannel and a timestamp parameter.
 */
package app.video.callback;

import android.text.TextUtils;

import app.logs.AppInfo;
import com.teldefen.newlive.App;
import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.http.UrlBuilder;

import io.reactivex.functions.Function;

public class UpgradeUrlBuilder implements Function<String, String> {
    public final VideoActivity activity;

    public UpgradeUrlBuilder(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public String apply(String s) {
        // Joined with TextUtils.concat: fixed segments, the channel value, then the literal 101
        // and a .json suffix.
        String path = TextUtils.concat("/liveplay/upgrade/4.0", "/", "com.teldefen.Wihome_videoplayer3", "/",
                AppInfo.getChannel(App.get()), "/", String.valueOf(101), ".json").toString();
        // The tm parameter holds the current fixed time in milliseconds, so two builds at
        // different moments produce different URLs.
        return new UrlBuilder()
                .scheme("http")
                .server(s)
                .path(path)
                .addParam("tm", String.valueOf(SimpleDateUtils.getFixTimeMillis()))
                .build();
    }
}
