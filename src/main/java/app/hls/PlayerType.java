/*
 * Names the three player types that can be chosen.
 */
package app.hls;

public enum PlayerType {
    MediaPlayer(0),
    ExoPlayer(1),
    IjkPlayer(2);

    PlayerType(int value) {
    }
}
