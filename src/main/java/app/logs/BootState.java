package app.logs;

/**
 * Whether the live screen has started in this process (set by VideoActivity, read by the boot
 * receiver).
 */
public class BootState {
    public static boolean booted = false;
}
