/*
 * Opens the local SQLite file FeedUser.db at schema version 1. It holds one table, entry, into
 * which MainActivity.saveUser inserts one row per saved user.
 */
package com.zalsatra.SEA.zalsatra_sea;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FeedUserDbHelper extends SQLiteOpenHelper {
    public FeedUserDbHelper(Context context) {
        super(context, "FeedUser.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS lets saveUser call onCreate directly before each insert without failing on
        // a table that already exists.
        final String SQL_CREATE_ENTRY = "CREATE TABLE IF NOT EXISTS entry ("+
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "logged INTEGER,"+
                "token TEXT,"+
                "username TEXT,"+
                "password TEXT,"+
                "entityId INTEGER,"+
                "storeId INTEGER,"+
                "role INTEGER,"+
                "allowed TEXT,"+
                "status INTEGER,"+
                "domain TEXT)";
        sqLiteDatabase.execSQL(SQL_CREATE_ENTRY);
    }

    //BACK COMPATIBILITY
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws, so a downgrade is handled like an
        // upgrade: the table is dropped and recreated.
        onUpgrade( db, oldVersion, newVersion );
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every stored row is discarded on any version change.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS entry");
        onCreate(sqLiteDatabase);
    }
}
