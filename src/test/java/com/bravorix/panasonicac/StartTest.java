/*
 * Starts whatever activity the manifest names as launcher, prints its text and button, then clicks
 * the button and checks that the check-list activity was requested. It then builds that activity
 * itself, pumps the main looper until its background load clears the progress dialog, and checks
 * the action bar title. Both activities are torn down at the end.
 */
package com.bravorix.panasonicac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.bravorix.panasonicac.activities.PanasonicListOfCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app as Android's launcher would, and prints what it opened (the README's start). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsSecondFragmentWhoseButtonOpensTheCheckList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Sets up the lifecycle-process provider first, so the process-wide lifecycle owner exists
        // before any activity is set up.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.bravorix.panasonicac.lifecycle-process");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        TextView text = launcher.get().findViewById(R.id.textview_second);
        Button button = launcher.get().findViewById(R.id.button_second);
        System.out.println("Opened " + launcher.get().getClass().getSimpleName() + ": \"" + text.getText()
                + "\" [" + button.getText() + "]");

        button.performClick();
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(PanasonicListOfCheckActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PanasonicListOfCheckActivity> checkList = Robolectric.buildActivity(PanasonicListOfCheckActivity.class, next).setup();
        // Each pass sleeps to let the loader thread run, then idles the main looper so its posted
        // results run; the loop never ends if the dialog stays set.
        while (checkList.get().progressDialog != null) { // the check list loads on a background thread
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        CharSequence title = ((AppCompatActivity) checkList.get()).getSupportActionBar().getTitle();
        System.out.println("Pressed it: opened " + checkList.get().getClass().getSimpleName() + " titled \"" + title
                + "\" with " + checkList.get().tabLayout.getTabCount() + " tabs");
        assertEquals("Panasonic", title.toString());
        // Stops both, so that the process lifecycle is in the background again for the next test.
        checkList.pause().stop().destroy();
        launcher.pause().stop().destroy();
        // Advances the main looper clock so the delayed process-lifecycle callbacks posted after
        // the last stop actually run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
