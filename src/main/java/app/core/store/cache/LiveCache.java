/*
 * Owns the app's named preference files and a live_cache directory under both internal and
 * external storage. The constructor resolves both directories, opens the five preference files and
 * registers one shared change listener on each, so any preference edit also triggers a sync
 * signal. saveStream and writeJson write through FileUtils and then call CacheSyncer.notifyUpdate,
 * and both download methods write through saveStream. Reads resolve paths through internalPath or
 * externalPath and return null when the file is absent or reading fails. getInstance builds the
 * shared instance lazily, using the context of its first caller.
 */
package app.core.store.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torletro.utils.file.FileUtils;
import com.torletro.utils.http.HttpUtils;
import com.torletro.utils.log.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 偏好设置与直播缓存文件，持久化到本地
 */
public class LiveCache {
    public static LiveCache instance;
    /**
     * The listener is held in a static field because SharedPreferences keeps registered listeners
     * only weakly, so a local one could be collected and stop firing.
     */
    public static SharedPreferences.OnSharedPreferenceChangeListener listener = new CacheChangeListener();

    public SharedPreferences saveInfoPrefs;
    public SharedPreferences versionPrefs;
    public SharedPreferences layerPrefs;
    public SharedPreferences discountPrefs;
    public SharedPreferences cpmAdPrefs;

    public String externalDirPath;
    public String internalDirPath;

    public LiveCache(Context context) {
        internalDirPath = context.getFilesDir().getAbsolutePath();
        // getExternalFilesDir can return null when external storage is unavailable, which leaves
        // externalDirPath null and makes externalPath return an empty string.
        File dir = context.getExternalFilesDir(null);
        if (dir != null) {
            externalDirPath = dir.getAbsolutePath();
        }

        saveInfoPrefs = context.getSharedPreferences("save_info", Context.MODE_PRIVATE);
        // Any stored auth_mode_date other than the default "0" wipes save_info and keeps only a
        // non-empty info_sn. For example, auth_mode_date "x" with info_sn "abc" leaves just
        // info_sn=abc. The wipe also removes auth_mode_date, so the next construction does not
        // wipe again.
        String authModeDate = saveInfoPrefs.getString("auth_mode_date", "0");
        if (!authModeDate.equals("0")) {
            String infoSn = saveInfoPrefs.getString("info_sn", null);
            // The clear is applied before the re-put, so the in-memory state ends with info_sn
            // restored rather than cleared.
            saveInfoPrefs.edit().clear().apply();
            if (!TextUtils.isEmpty(infoSn)) {
                saveInfoPrefs.edit().putString("info_sn", infoSn).apply();
            }
        }
        // The listener is registered after the wipe, so the clearing edits themselves send no sync
        // signal.
        saveInfoPrefs.registerOnSharedPreferenceChangeListener(listener);

        versionPrefs = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        versionPrefs.registerOnSharedPreferenceChangeListener(listener);

        layerPrefs = context.getSharedPreferences("layer", Context.MODE_PRIVATE);
        layerPrefs.registerOnSharedPreferenceChangeListener(listener);

        discountPrefs = context.getSharedPreferences("discount", Context.MODE_PRIVATE);
        discountPrefs.registerOnSharedPreferenceChangeListener(listener);

        cpmAdPrefs = context.getSharedPreferences("cpm_ad", Context.MODE_PRIVATE);
        cpmAdPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public static LiveCache getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveCache.class) {
                if (instance == null) {
                    instance = new LiveCache(context);
                }
            }
        }
        return instance;
    }

    public SharedPreferences getSaveInfoPrefs() {
        return saveInfoPrefs;
    }

    public SharedPreferences getVersionPrefs() {
        return versionPrefs;
    }

    public SharedPreferences getLayerPrefs() {
        return layerPrefs;
    }

    public SharedPreferences getDiscountPrefs() {
        return discountPrefs;
    }
    public SharedPreferences getCpmAdPrefs() {return cpmAdPrefs; }

    public final File saveStream(String filePath, InputStream is) {
        // When FileUtils.write returns false, the method returns null and sends no sync signal.
        boolean result = FileUtils.write(filePath, is);
        if (!result) {
            return null;
        }
        CacheSyncer.notifyUpdate();
        return new File(filePath);
    }

    /**
     * Returns null rather than a File when nothing exists at the resolved internal path.
     */
    public File getInternalCacheFile(String filePath) {
        File file = new File(internalPath(filePath));
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * For example, the file name a.json resolves to the files directory followed by
     * /live_cache/a.json.
     */
    public final String internalPath(String fileName) {
        return TextUtils.concat(this.internalDirPath, "/live_cache", "/", fileName).toString();
    }

    public File getExternalCacheFile(String filePath) {
        File file = new File(externalPath(filePath));
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    public final String externalPath(String fileName) {
        // With no external directory the result is "", so getExternalCacheFile checks new
        // File(""), which does not exist, and returns null.
        if (TextUtils.isEmpty(this.externalDirPath)) {
            return "";
        }

        return TextUtils.concat(this.externalDirPath, "/live_cache", "/", fileName).toString();
    }

    /**
     * Any exception from reading or parsing is logged and turned into a null result.
     */
    public <T> T readJson(String filePath, Class<T> cls) {
        try {
            return FileUtils.readJson(internalPath(filePath), cls);
        } catch (Exception e) {
            Log.t(e);
        }
        return null;
    }

    public void writeJson(String filePath, Object obj) {
        try {
            // notifyUpdate is reached only when writeJson did not throw.
            FileUtils.writeJson(internalPath(filePath), obj);
            CacheSyncer.notifyUpdate();
        } catch (Exception e) {
            Log.t(e);
        }
    }

    public File downloadToInternal(String relativePath, String link) {
        ResponseBody body = null;

        try {
            // The request runs synchronously on the calling thread and blocks it until the
            // response arrives.
            Response response = HttpUtils.get().url(link).build().execute();
            body = response.body();
            // A null body or a status outside 200–299 returns null without writing anything.
            if (body == null || !response.isSuccessful()) {
                return null;
            }

            String filePath = internalPath(relativePath);
            return saveStream(filePath, body.byteStream());
        } catch (IOException e) {
            Log.t(e);
            return null;
        } finally {
            // The body is closed on every path, including the early return and the IOException
            // branch.
            FileUtils.close(body);
        }
    }

    public File downloadToExternal(String relativePath, String link) {
        ResponseBody body = null;

        try {
            Response response = HttpUtils.get().url(link).build().execute();
            body = response.body();
            if (body == null || !response.isSuccessful()) {
                return null;
            }

            String filePath = externalPath(relativePath);
            return saveStream(filePath, body.byteStream());
        } catch (IOException e) {
            Log.t(e);
            return null;
        } finally {
            FileUtils.close(body);
        }
    }
}
