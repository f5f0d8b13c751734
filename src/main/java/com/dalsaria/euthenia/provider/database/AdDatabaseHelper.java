/*
 * Defines and maintains the SQLite schema for nine advertising tables kept in one database file.
 * onCreate runs each private create method, and each one joins its column definitions onto a
 * CREATE TABLE IF NOT EXISTS prefix from createTableStatement and passes the text to execSql. The
 * freq_control method also appends a composite key built by primaryKeyConstraint. onUpgrade drops
 * all nine tables and calls onCreate again, so raising the version discards stored rows instead of
 * migrating them. No table declares a foreign key, so the order of creation carries no dependency.
 */
package com.dalsaria.euthenia.provider.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsaria.euthenia.util.log.Logger2;

public class AdDatabaseHelper extends  SQLiteOpenHelper{

    public static final String TAG = "EutheniaSQLOpenHelper";

    public static final int DATABASE_VERSION = 11;

    /**
     * Passed to SQLiteOpenHelper; raising it above the version stored in an existing file makes
     * the helper call onUpgrade, which rebuilds every table empty.
     */
    public static final int SCHEMA_VERSION = 11;

    /**
     * The leading dot hides the file from default listings on Unix-like systems; the directory it
     * lands in is decided by the Context given to the constructor.
     */
    public static final String DATABASE_NAME = ".D1C593128F43E2D009A968D7C663F774";

    public AdDatabaseHelper(Context context) {
        // The null cursor factory selects SQLite's default cursors; the helper opens or creates
        // the file only on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    /**
     * Keyed by placement_id; scope_package_name and ad_key are NOT NULL, so inserts lacking them
     * fail. Columns declared long get NUMERIC affinity under SQLite's naming rules, which still
     * stores whole numbers as integers.
     */
    private void createAdPlacementTable(SQLiteDatabase db) {
        execSql(db, createTableStatement("ad_placement") +
                "\n(\n" +
                "placement_id" + " long PRIMARY KEY NOT NULL, \n" +
                "adid" + " long, \n" +
                "from_package_name" + " text, \n" +
                "freq_scope" + " integer, \n" +
                "p_time" + " long, \n" +
                "time_stamp" + " long, \n" +
                "scope_package_name" + " text NOT NULL, \n" +
                "ad_sign" + " text , \n" +
                "app_icon_switch" + " integer, \n" +
                "ad_key" + " text NOT NULL \n" +
                ")" );
        Logger2.debug( "sgwdatabase","adplacement");
    }
    /**
     * One row per adid; open_date, close_date and skip_time are declared long like the other time
     * values in this schema.
     */
    private void createAdvertisementTable(SQLiteDatabase db) {
        execSql(db, createTableStatement("advertisement") +
                "\n(\n" +
                "adid" + " long PRIMARY KEY, \n" +
                "ad_type" + " integer, \n" +
                "settlement" + " text, \n" +
                "seconds" + " integer, \n" +
                "open_date" + " long, \n" +
                "close_date" + " long, \n" +
                "clickable" + " integer, \n" +
                "click_params" + " text, \n" +
                "is_fullscreen" + " integer, \n" +
                "is_show_ad" + " integer, \n" +
                "ad_from" + " integer, \n" +
                "skip_time" + " long, \n" +
                "url" + " text, \n" +
                "ad_position" + " integer\n" +
                ")" );
        Logger2.debug( "sgwdatabase","advertisment");
    }

    /**
     * Keyed by a text uuid rather than adid, so several content rows can carry the same adid.
     */
    private void createAdContentTable(SQLiteDatabase db) {
        execSql(db, createTableStatement( "ad_content") +
                "\n(\n" +
                "uuid" + " text PRIMARY KEY NOT NULL, \n" +
                "adid" + " long, \n" +
                "ad_media_url" + " text, \n" +
                "md5" + " text, \n" +
                "file_md5" + " text, \n" +
                "materialbyte" + " integer, \n" +
                "convermd5" + " text, \n" +
                "closetime" + " long, \n" +
                "converurl" + " text, \n" +
                "m3u8url" + " text, \n" +
                "ad_type" + " integer\n" +
                ")" );
        Logger2.debug( "sgwdatabase","adcontent");
    }

    private void createFreqControlTable(SQLiteDatabase db) {
        // Neither adid nor scope_package_name is unique on its own; the pair is the key, so one ad
        // keeps separate daily and total counters for each scope name. The last column line ends
        // with a comma so the table-level constraint can follow it.
        execSql(db, createTableStatement("freq_control") +
                "\n(\n" +
                "adid" + " long NOT NULL, \n" +
                "scope_package_name" + " text NOT NULL, \n" +
                "freq_scope" + " integer, \n" +
                "daily_freq" + " integer, \n" +
                "daily_freq_count" + " integer, \n" +
                "daily_freq_time" + " long, \n" +
                "total_freq" + " integer, \n" +
                "total_freq_count" + " integer, \n" +
                primaryKeyConstraint("adid",
                        "scope_package_name") +
                ")" );
        Logger2.debug( "sgwdatabase","freqcontrol");
    }

    private void createMonitorTable(SQLiteDatabase db) {
        // Keyed by a text uuid; placement_id and ad_id are plain columns, so many rows may refer
        // to one placement.
        execSql(db, createTableStatement("monitor") +
                "\n(\n" +
                "uuid" + " text PRIMARY KEY NOT NULL, \n" +
                "placement_id" + " long, \n" +
                "ad_id" + " long, \n" +
                "click_url" + " text, \n" +
                "view_url" + " text\n" +
                ")" );
        Logger2.debug( "sgwdatabase","freqcontrol");
    }

    private void createTransmitRequestTable(SQLiteDatabase db) {
        // The widest table, keyed by a text uuid; columns such as retry_count and is_triggered
        // have no default, so rows inserted without them hold NULL.
        execSql(db, createTableStatement("transmit_request") +
                "\n(\n" +
                "uuid" + " text PRIMARY KEY NOT NULL, \n" +
                "placement_id" + " long, \n" +
                "display_time" + " long, \n" +
                "duration" + " integer, \n" +
                "ad_from" + " integer, \n" +
                "freq_type" + " integer, \n" +
                "daily_freq" + " integer, \n" +
                "total_freq" + " integer, \n" +
                "ad_position" + " integer, \n" +
                "retry_count" + " integer, \n" +
                "ad_id" + " long, \n" +
                "ad_key" + " text, \n" +
                "app_version" + " text, \n" +
                "package_name" + " text, \n" +
                "ad_sign" + " text, \n" +
                "is_triggered" + " integer, \n" +
                "close_date" + " long, \n" +
                "result_url" + " text \n" +
                ")" );
        Logger2.debug("sgwdatabase", "freqcontrol");
    }
    private void createMonitorCacheTable( SQLiteDatabase db ) {
        // Keyed by a text uuid, with the same placement_id, retry_count and package_name columns
        // seen in transmit_request.
        execSql(db, createTableStatement("monitor_cache") +
                "\n(\n" +
                "uuid" + " text PRIMARY KEY NOT NULL, \n" +
                "placement_id" + " long, \n" +
                "monitor" + " text, \n" +
                "retry_count" + " integer, \n" +
                "package_name" + " text\n" +
                ")" );
        Logger2.debug( "sgwdatabase","freqcontrol");
    }

    private void createAppIconTable( SQLiteDatabase db ) {
        // One row per from_package_name, the same column name that ad_placement carries.
        execSql(db, createTableStatement("app_icon") +
                "\n(\n" +
                "from_package_name" + " text PRIMARY KEY NOT NULL, \n" +
                "app_icon_url" + " text, \n" +
                "app_icon_md5" + " text\n" +
                ")" );
        Logger2.debug("sgwdatabase", "freqcontrol");
    }
    private void createPushAppTable( SQLiteDatabase db ) {
        // Declaring apid as integer PRIMARY KEY makes it an alias of SQLite's rowid, so an insert
        // that leaves it out gets a fresh key.
        execSql(db, createTableStatement("push_app") +
                "\n(\n" +
                "apid" + " integer PRIMARY KEY NOT NULL, \n" +
                "app_package" + " text, \n" +
                "app_md5" + " text, \n" +
                "opendate" + " long, \n" +
                "closedate" + " long \n" +
                ")" );
        Logger2.debug("sgwdatabase", "pushapp");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failure partway through is rethrown, so the surrounding transaction is rolled back
        // and no schema version is recorded.
        try {

            createTransmitRequestTable(db);
            createAdvertisementTable(db);
            createAdPlacementTable(db);
            createAdContentTable(db);
            createFreqControlTable(db);
            createMonitorCacheTable(db);
            createMonitorTable(db);
            createAppIconTable(db);
            createPushAppTable(db);
        } catch (Throwable e) {
            // Wrapping in RuntimeException lets any Throwable, checked ones included, leave a
            // method whose signature declares none.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try{

            // An exception here skips the remaining drops, but onCreate still runs, and its IF NOT
            // EXISTS statements leave any table still present as it was.
            execSql(db, "DROP TABLE IF EXISTS ad_placement");
            execSql(db, "DROP TABLE IF EXISTS advertisement");
            execSql(db, "DROP TABLE IF EXISTS ad_content");
            execSql(db, "DROP TABLE IF EXISTS freq_control");
            execSql(db, "DROP TABLE IF EXISTS monitor");
            execSql(db, "DROP TABLE IF EXISTS monitor_cache");
            execSql(db, "DROP TABLE IF EXISTS transmit_request");
            execSql(db, "DROP TABLE IF EXISTS app_icon");
            execSql(db, "DROP TABLE IF EXISTS push_app");
        }catch (Throwable e){
        }
        onCreate(db);
    }

    /**
     * The empty body replaces SQLiteOpenHelper's default, which throws on downgrade, so a file
     * stamped with a higher version opens with its tables untouched.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every statement in this class goes through here; execSQL throws SQLException on SQL it
     * cannot run, which onCreate then wraps.
     */
    private void execSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    /**
     * IF NOT EXISTS turns a repeated create into a no-op instead of an error.
     */
    private String createTableStatement(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName;
    }

    /**
     * The arguments are column names. For example, ("adid", "scope_package_name") yields "
     * CONSTRAINT adid_scope_package_name_pk PRIMARY KEY (adid, scope_package_name)\n": the names
     * are joined with '_' for the constraint name and with ", " for the key list.
     */
    private String primaryKeyConstraint(String... packageName) {
        StringBuilder packageNameLine = new StringBuilder();
        StringBuilder constraintNameLine = new StringBuilder();
        boolean first = true;
        for (String pkg : packageName) {
            if (first) {
                first = false;
            } else {
                packageNameLine.append('_');
                constraintNameLine.append(", ");
            }
            packageNameLine.append(pkg);
            constraintNameLine.append(pkg);
        }
        return " CONSTRAINT " + packageNameLine.toString() + "_pk" +
                " PRIMARY KEY (" + constraintNameLine.toString() + ")\n";
    }
}
