/*
 * Opens the app's SQLite file at version 1 and, when that file is first created, makes the single
 * air_sponsor table.
 */
package com.obtevo.apps.airsofttimer.persistencia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's database: the sponsors that SponsorManager stores in air_sponsor. */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "airsofttimer.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // No cursor factory is given, so queries return the default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file does not exist yet; _id declared INTEGER PRIMARY
        // KEY is SQLite's row id, so it is filled in when an insert leaves it out.
        db.execSQL("CREATE TABLE air_sponsor (" +
                "_id INTEGER PRIMARY KEY, " +
                "tipo_sponsor TEXT, " +
                "orden_sponsor INTEGER, " +
                "url_img_splash TEXT, " +
                "url_img_home_platinum TEXT, " +
                "url_img_home_gold TEXT, " +
                "url_img_detail TEXT, " +
                "url_img_credits TEXT, " +
                "area TEXT, " +
                "link TEXT, " +
                "fecha_ultima_actualizacion INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
