package app.hls.server;

public interface Logger {
}
