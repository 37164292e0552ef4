/*
 * Holds one Room database for the whole process behind a lazily created singleton. The first
 * getInstance call builds it, and every later call returns that same client.
 */
package com.teltevo.prileria.db;

import android.content.Context;

import androidx.room.Room;

public class DatabaseClient {
    private static DatabaseClient instance;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        // Only the application context is kept, so the database does not hold on to the activity
        // that first asked for it.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "AppDatabase").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseClient(context);
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
