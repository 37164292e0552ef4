package com.teltevo.prileria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database file that is written whole from outside (the unpacked download), so it creates
 * and migrates no tables. The name may be an absolute path.
 */
class DatabaseOpenHelper extends SQLiteOpenHelper {

    private boolean forcedUpgrade;

    DatabaseOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    // A version change keeps the file as it is: a newer file arrives by download, not by migration.
    public void setForcedUpgrade() {
        forcedUpgrade = true;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!forcedUpgrade) {
            super.onDowngrade(db, oldVersion, newVersion);
        }
    }
}
