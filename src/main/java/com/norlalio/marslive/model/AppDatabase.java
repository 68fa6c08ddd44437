/*
 * Gives the app's single Room database instance, which holds the Scores table. The first caller
 * builds it, and every later caller receives the same object.
 */
package com.norlalio.marslive.model;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's Room database of quiz scores, built once.
 */
@Database(entities = {Scores.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile lets the unlocked check see a fully built instance that another thread published.
    private static volatile AppDatabase INSTANCE;

    public abstract ScoresDAO scoresDao();

    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the singleton never keeps an activity
                    // alive.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "scores_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
