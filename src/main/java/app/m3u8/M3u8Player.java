/*
 * A MediaPlayer subclass that adds only a shared static counter.
 */
package app.m3u8;

import android.media.MediaPlayer;

/**
 * 播放器
 */
public class M3u8Player extends MediaPlayer {
	
	public M3u8Player(){
        super();
    }

    public static int count = 0;
}
