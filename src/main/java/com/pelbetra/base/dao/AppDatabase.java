package com.pelbetra.base.dao;

import androidx.room.RoomDatabase;

/** The app's Room database: one table, `communities`. Room finds AppDatabase_Impl by name. */
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "app.db";

    public abstract CommunityDao communityDao();
}
