package app.logs;

import com.torletro.utils.log.Log;

/**
 * Stand-in for the helper-plugin manager App starts last (the downloaded ad plugin, an ad service that
 * is not rebuilt): there is no helper plugin, and start says so.
 */
public class PluginHelperManager {

    private static final PluginHelperManager INSTANCE = new PluginHelperManager();

    public static PluginHelperManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        Log.i("PluginHelperManager: no helper plugin in this build");
    }
}
