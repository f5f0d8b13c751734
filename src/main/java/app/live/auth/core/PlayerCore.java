package app.live.auth.core;

/**
 * What the player was given by the last auth and play address: auth pass ("1" full, "0" trial),
 * play url and play type.
 */
public class PlayerCore {
    public String authPass;
    public String playUrl;
    public String playType;

    public void setAuthPass(String authPass) {
        this.authPass = authPass;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void release() {
        authPass = null;
        playUrl = null;
        playType = null;
    }
}
