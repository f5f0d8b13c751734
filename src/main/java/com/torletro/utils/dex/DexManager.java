/*
 * Loads classes from dex files at runtime, keeps the loaded Class objects by class name and the
 * loaders by dex path, and creates instances through the no-argument constructor. newInstance is
 * synchronized, so its cache check and load run one thread at a time. Every load builds a new
 * DexClassLoader whose parent is the app's class loader, with optimized output written to the
 * "optdex" app directory. Any Throwable is logged and becomes a null result.
 */
package com.torletro.utils.dex;

import android.content.Context;

import com.torletro.utils.log.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DexManager {

    public static final String TAG = "DexManager";

    public static DexManager sDexManager;

    /**
     * Keyed by class name only, so the same name loaded from two dex files shares one entry, and
     * the last load wins.
     */
    public Map<String, Class<?>> classMap;
    /**
     * Keyed by absolute dex path; each load replaces the previous loader for that path.
     */
    public HashMap<String, DexClassLoader> loaderMap;

    public DexManager() {
        classMap = new HashMap<>();
        loaderMap = new HashMap<>();
    }

    public static DexManager getInstance() {
        if (sDexManager == null) {
            synchronized (DexManager.class) {
                if (sDexManager == null) {
                    sDexManager = new DexManager();
                }
            }
        }
        return sDexManager;
    }

    /**
     * A new loader is built on every call, so a reload yields a distinct Class even for the same
     * file; the null library path means no native libraries are searched.
     */
    private Class<?> loadClass(Context context, File dexFile, File optFile, String classname) throws ClassNotFoundException {
        String dexFilePath = dexFile.getAbsolutePath();
        DexClassLoader dexClassLoader = new DexClassLoader(
                dexFilePath,
                optFile.getAbsolutePath(),
                null,
                context.getClassLoader());
        loaderMap.put(dexFilePath, dexClassLoader);
        return dexClassLoader.loadClass(classname);
    }

    public DexClassLoader getDexClassLoader(String dexPath) {
        return loaderMap.get(dexPath);
    }

    public <T> T newInstance(Context context, Class<T> superClass, File dexFile, String classname) {
        return newInstance(context, superClass, dexFile, classname, false);
    }

    public synchronized <T> T newInstance(Context context, Class<T> superClass, File dexFile, String classname, boolean forceReload) {
        try {
            // On a cache hit, dexFile is not consulted at all; only forceReload or a missing name
            // triggers loading.
            if (forceReload || !classMap.containsKey(classname)) {
                Class<?> loadClass = loadClass(context, dexFile, context.getDir("optdex", 0), classname);
                if (loadClass != null) {
                    classMap.put(classname, loadClass);
                    // superClass only fixes T and the cast is unchecked, so a class of the wrong
                    // type surfaces as a ClassCastException where the caller uses the result.
                    return (T) loadClass.newInstance();
                }
            } else {
                return (T) classMap.get(classname).newInstance();
            }
        } catch (Throwable t) {
            Log.t(t);
        }

        return null;
    }
}
