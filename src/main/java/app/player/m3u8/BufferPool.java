/*
 * Static pool of bufferCount byte arrays, each bufferSize bytes, allocated once when the class
 * loads. It also holds read and write counters, which SocketStatsTask compares to find free space,
 * and one shared NativeSocketDrm.
 */
package app.player.m3u8;

import app.m3u8.M3u8Util;

import com.jaldelio.playProxy.utils.NativeSocketDrm;

import java.util.ArrayList;

public class BufferPool {
    public static int bufferSize = 7896;
    public static int bufferCount = 640;

    public static ArrayList<byte[]> buffers = new ArrayList<byte[]>();
    /**
     * Counted in whole buffers: writePosition minus readPosition is the number of buffers in use.
     */
    public static long writePosition = 0;
    public static long readPosition = 0;
    public static int index = 0;
    public static NativeSocketDrm socketDrm = null;
    static {
        // 创建buffer缓存池
        M3u8Util.logDebug("m3u8", "create buffer start: " + (bufferSize * bufferCount));
        buffers.clear();
        for (int i = 0; i < bufferCount; i++) {
            byte[] bytes = new byte[bufferSize];
            buffers.add(bytes);
        }
        M3u8Util.logDebug("m3u8", "create buffer end");
        socketDrm = new NativeSocketDrm();
    }
}
