package app.media.player;

import app.m3u8.server.LogTarget;

public class LogTargetImpl implements LogTarget {
}
