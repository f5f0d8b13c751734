/*
 * Holds the SQLiteDatabase that every AbstractDao writes through. getInstance builds the holder on
 * its first call, opening a writable database through AdDatabaseHelper over an
 * ExternalDatabaseContext, and returns that same holder afterwards.
 */
package com.dalsaria.euthenia.provider.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.database.AdDatabaseHelper;
import com.dalsaria.euthenia.provider.database.ExternalDatabaseContext;

public final class DatabaseHolder {
    /**
     * Set by the first getInstance call and then shared by all callers.
     */
    public static DatabaseHolder instance;
    public SQLiteDatabase database;

    /**
     * Opens the database eagerly, so DalsariaAdManager must already hold an application context
     * when the first DAO call runs.
     */
    public DatabaseHolder() {
        Context applicationContext = DalsariaAdManager.getInstance().getApplicationContext();
        this.database = new AdDatabaseHelper(new ExternalDatabaseContext(applicationContext)).getWritableDatabase();
    }

    public static DatabaseHolder getInstance() {
        if (instance == null) {
            instance = new DatabaseHolder();
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return this.database;
    }
}
