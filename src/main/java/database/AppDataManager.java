package database;

import android.content.Context;

/** Holds the one database helper that both screens open before they read. */
public class AppDataManager {
    /**
     * Not set here. Callers assign it, and tests reset it to null.
     */
    public static AppDataManager instance;
    public final RemoteDatabaseHelper databaseHelper;

    public AppDataManager(Context context) {
        // Uses the application context, so the helper holds no activity.
        databaseHelper = new RemoteDatabaseHelper(context.getApplicationContext());
    }
}
