/*
 * Creates version 1 of remote.db and, when the database file is first created, fills table remote
 * from the asset with one INSERT per line. The table is built in onCreate, which runs on the first
 * getReadableDatabase or getWritableDatabase call, not in the constructor.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The remote-code database: table remote, filled on creation from assets/remote.txt, one row a
 * line, its columns fragment|button_fragment|device|brand|frequency|main_frame.
 */
public class RemoteDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Needed in onCreate to open the asset.
     */
    public final Context context;

    public RemoteDatabaseHelper(Context context) {
        super(context, "remote.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is generated; the six text columns match the six fields of each asset line.
        db.execSQL("CREATE TABLE remote (_id INTEGER PRIMARY KEY AUTOINCREMENT, fragment TEXT, "
                + "button_fragment TEXT, device TEXT, brand TEXT, frequency TEXT, main_frame TEXT)");
        // try-with-resources closes the reader even when an insert throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("remote.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The pipe is escaped because split takes a regular expression; each line must
                // yield exactly six pieces to fill the six placeholders in order.
                db.execSQL("INSERT INTO remote (fragment, button_fragment, device, brand, frequency, main_frame) "
                        + "VALUES (?, ?, ?, ?, ?, ?)", line.split("\\|"));
            }
        } catch (IOException e) {
            // onCreate cannot throw a checked IOException, so it is rethrown unchecked;
            // SQLiteOpenHelper runs onCreate in a transaction, so the half-filled table is not
            // kept.
            throw new IllegalStateException("remote.txt is missing from the assets", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
