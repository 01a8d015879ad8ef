package com.bravorix.panasonicac;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import database.AppDataManager;
import shadows.ShadowConsumerIrManager;

final class Helpers {
    /**
     * Runs AsyncTasks' background work inline, starts with an emitter that has sent nothing, and
     * drops the shared database helper that an earlier test's app made.
     */
    static void setUp() {
        // AsyncTasks run inline, so a screen already has its rows when setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Forces a new helper for this test's application instead of reusing one tied to an
        // earlier test's application.
        AppDataManager.instance = null;
        ShadowConsumerIrManager.reset();
    }

    /** A sample row's code as the IR emitter stand-in records it: "<frequency> <pattern>". */
    static String code(String model, String button) {
        try {
            // Reads the same asset that fills the database, with the path taken relative to the
            // module directory.
            for (String line : Files.readAllLines(Paths.get("src/main/assets/remote.txt"))) {
                String[] column = line.split("\\|");
                if (column[0].equals(model) && column[1].equals(button)) {
                    // For example, "[ 1, 2 ]" in the file is recorded as "[1, 2]".
                    return column[4] + " " + column[5].replace("[ ", "[").replace(" ]", "]");
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Fails the test when the asset has no such row.
        throw new AssertionError("no row " + model + " " + button);
    }

    /** Opens a screen as its caller does, with the extra item_name. */
    static <T extends Activity> T open(Class<T> screen, Serializable itemName) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("item_name", itemName)).setup().get();
    }

    static SharedPreferences.Editor preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    static boolean snackbarShown(Activity activity) {
        // Lets the snackbar's posted show run before its text is looked up.
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text != null && text.getText().toString().equals(activity.getString(R.string.no_ir_emitter));
    }

    /** Presses the toolbar's up arrow. */
    static void pressUp(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Clicks every ImageButton child of the toolbar, and the up arrow is one of them.
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
    }
}
