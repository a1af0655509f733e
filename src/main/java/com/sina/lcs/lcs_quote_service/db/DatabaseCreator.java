package com.sina.lcs.lcs_quote_service.db;

import android.arch.persistence.room.Room;
import android.content.Context;

/**
 * Opens the quote database once (init, from the app's start) and hands it out. Its helpers query it
 * synchronously from whatever thread calls them, so main-thread queries are allowed.
 */
public class DatabaseCreator {
    private static final String DATABASE_NAME = "lcs_quote_service.db";
    private static volatile DatabaseCreator instance;

    private final AppDatabase appDatabase;

    private DatabaseCreator(Context context) {
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DatabaseCreator.class) {
                if (instance == null) {
                    instance = new DatabaseCreator(context);
                }
            }
        }
    }

    /**
     * Throws IllegalStateException before init.
     */
    public static DatabaseCreator getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseCreator.init(context) was not called");
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
