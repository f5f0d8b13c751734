/*
 * Read interface for one channel: its ids, display data, play streams and time-shift entries, as
 * ChannelBean exposes them.
 */
package com.teldefen.newlive.model.livelist.bean;

import java.util.List;

public interface Channel {
        String getEpgId();

        String getLayerName();

        String getName();

        String getNum();

        String getPos();

        String getScreenshot();

        List<PlayStreamBean> getStreams();

        List<String> getTimeShifts();
}
