/*
 * Opens the app's primary SQLite database at schema version 2 through the DatabaseOpenHelper base.
 * It calls setForcedUpgrade on construction, and again before handing any version change to the
 * base onUpgrade.
 */
package com.teltevo.prileria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.prileria.secure.StringDecryptor;

class PrimaryDatabaseOpenHelper extends DatabaseOpenHelper {

    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME =  StringDecryptor.decrypt(-85318537680711L) ;


    public PrimaryDatabaseOpenHelper(Context context) {
        super(context, StringDecryptor.decrypt(-85258408138567L)  ,DATABASE_VERSION);
        setForcedUpgrade();
    }

    // Forces a full upgrade whenever the schema version changes
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion != oldVersion) {
            // The flag is set before super.onUpgrade so the base sees it during this same upgrade.
            setForcedUpgrade();
            super.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
