/*
 * Decides where SQLite database files live. While the persisted internal flag in SdkPreferences is
 * false, database paths resolve under the external StorageDirectory. Any failure to find, open or
 * write there flips that flag, so this open and later ones use the wrapped context's normal
 * location. getDatabasePath picks the location, and both openOrCreateDatabase overloads route
 * through openDatabaseWithFallback, which opens the external file and probes it with a throwaway
 * table. The public status fields record the last outcome as a numeric code.
 */
package com.dalsaria.euthenia.provider.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.os.Environment;

import com.dalsaria.euthenia.storage.StorageDirectory;
import com.dalsaria.euthenia.util.NetworkUtils;
import com.dalsaria.euthenia.util.log.Logger2;

import java.io.File;

/**
 * Context wrapper that keeps database files on external storage when it is available,
 * falling back to the default database location otherwise.
 */
public class ExternalDatabaseContext extends ContextWrapper {
    public static final String TAG = "a";
    /**
     * Codes set here: 0 external open succeeded, 1 no mounted storage, 2 path lookup threw, 3
     * external file read-only, 4 write probe failed another way; null until the first set.
     */
    public Integer status;
    public String statusMessage;

    public ExternalDatabaseContext(Context context) {
        super(context);
    }

    @Override
    public File getDatabasePath(String name) {
        // Once the flag is true this skips every storage check and returns the default path.
        if(!SdkPreferences.isInternal()) {
            File file = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                try {
                    file = NetworkUtils.getFile(StorageDirectory.getStorageDirectory().getAbsolutePath(), name);
                } catch (Throwable t) {
                    Logger2.warn(TAG, t);
                    setStatus(2, t.toString());
                }
            } else {
                Logger2.error(TAG, "Have no available SDCard!");
                setStatus(1, "Have no available SDCard!");
            }
            if (file != null) {
                return file;
            } else {
                // Persisting the flag means later calls, including the check right after in
                // openDatabaseWithFallback, take the default path without testing storage again.
                SdkPreferences.setInternal(true);
            }
        }
        return super.getDatabasePath(name);
    }

    private SQLiteDatabase openDatabaseWithFallback(String name, int mode, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler errorHandler) {
        // Called first for its side effect: it may flip the internal flag, which the check below
        // then reads.
        String pathName = this.getDatabasePath(name).getAbsolutePath();
        if (SdkPreferences.isInternal()) {
            // ContextWrapper forwards to the wrapped context, which resolves the name with its own
            // database path rather than the override above.
            return super.openOrCreateDatabase(name, mode, cursorFactory, errorHandler);
        } else {
            SQLiteDatabase db = null;
            try {
                // NO_LOCALIZED_COLLATORS skips locale collator setup, so no android_metadata table
                // is created in the external file.
                db = SQLiteDatabase.openDatabase(pathName, cursorFactory, SQLiteDatabase.OPEN_READWRITE|SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.NO_LOCALIZED_COLLATORS, errorHandler);
                setStatus(0, null);
            } catch (Exception e) {
                Logger2.debug(TAG, e);
                SdkPreferences.setInternal(true);
                return super.openOrCreateDatabase(name, mode, cursorFactory, errorHandler);
            }
            // Probe write access; a read-only external database switches to internal storage
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS euthenia_temp (name TEXT)");
                db.execSQL("DROP TABLE euthenia_temp");
            } catch (SQLiteReadOnlyDatabaseException e) {
                db.close();
                SdkPreferences.setInternal(true);
                setStatus(3, e.toString());
                return super.openOrCreateDatabase(name, mode, cursorFactory, errorHandler);
            } catch (Throwable t) {
                Logger2.debug(TAG, t);
                setStatus(4, t.toString());
                // A probe failure other than read-only keeps the external database open and
                // returns it with status 4.
                return db;
            }
            return db;
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return openDatabaseWithFallback(name, mode, factory, null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler errorHandler) {
        return openDatabaseWithFallback(name, mode, cursorFactory, errorHandler);
    }

    private void setStatus(Integer status, String statusMessage) {
        this.status = status;
        this.statusMessage = statusMessage;
    }
}
