/*
 * Robolectric tests of PanasonicListOfCheckActivity over the sample rows in remote.txt: one tab
 * per power row of a brand, page buttons that transmit or open the full remote, the progress
 * dialog closed after loading, the snackbar without an emitter, and the theme picked by
 * accent_color. Transmissions are read from ShadowConsumerIrManager's static list, and
 * Helpers.setUp runs background work inline so loading has finished when setup returns.
 */
package com.bravorix.panasonicac;

import static com.bravorix.panasonicac.Helpers.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bravorix.panasonicac.activities.PanasonicListOfCheckActivity;
import com.bravorix.panasonicac.activities.PanasonicMainRemoteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import model.RemoteItem;
import shadows.ShadowConsumerIrManager;

@RunWith(RobolectricTestRunner.class)
public class CheckListTest {
    /**
     * Taken when the test instance is built, before setUp runs, so it tracks transmissions only
     * while the shadow keeps this same list object.
     */
    final List<String> sent = ShadowConsumerIrManager.transmitted;

    @Before
    public void setUp() {
        Helpers.setUp();
    }

    static PanasonicListOfCheckActivity open(String brand) {
        return Helpers.open(PanasonicListOfCheckActivity.class, brand);
    }

    static View page(PanasonicListOfCheckActivity activity, int position) {
        // Moving to the page first makes the adapter create it; instantiateItem then returns that
        // existing fragment, whose view requireView needs.
        activity.viewPager.setCurrentItem(position);
        return ((Fragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, position)).requireView();
    }

    @Test
    public void aPageForEachPowerRowSendsItsCodeAndOpensTheFullRemote() {
        PanasonicListOfCheckActivity activity = open("Panasonic");
        // The loading dialog must exist and already be dismissed once setup returns.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Three sample Panasonic rows are power rows; each tab reads "fragment button_fragment".
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("CS-A12 Power", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("CS-B18 PowerOn", activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals("CS-B18 PowerOff", activity.tabLayout.getTabAt(2).getText().toString());

        page(activity, 1).findViewById(R.id.powerButton).performClick();
        // Only the PowerOn page's code is sent, in the form Helpers.code gives: "<frequency>
        // <pattern>".
        assertEquals(List.of(code("CS-B18", "PowerOn")), sent);
        page(activity, 0).findViewById(R.id.remoteButton).performClick();
        Intent remote = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanasonicMainRemoteActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals("CS-A12", ((RemoteItem) remote.getSerializableExtra("item_name")).title);

        // The toolbar's up arrow must finish the screen.
        Helpers.pressUp(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBrandWithoutRowsGivesNoPagesAndTheDialogStillCloses() {
        // A brand with no rows still closes the dialog, with zero tabs.
        PanasonicListOfCheckActivity activity = open("Nobody");
        assertEquals(0, activity.tabLayout.getTabCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAnEmitterThePowerButtonShowsTheSnackbarAndSendsNothing() {
        // Set before opening, so every page sees a device without an emitter.
        ShadowConsumerIrManager.hasEmitter = false;
        PanasonicListOfCheckActivity activity = open("Panasonic");
        page(activity, 0).findViewById(R.id.powerButton).performClick();
        assertTrue(Helpers.snackbarShown(activity));
        assertEquals(List.of(), sent);
    }

    @Test
    public void theAccentColourPicksTheTheme() {
        Helpers.preferences().putString("accent_color", "red").commit();
        // The red accent gives its own primary colour; an unknown name falls back to the default
        // theme's colour.
        assertEquals(0xFFD32F2F, primaryColour(open("Panasonic")));
        Helpers.preferences().putString("accent_color", "unknown").commit();
        assertEquals(0xFF3949AB, primaryColour(open("Panasonic")));
    }

    static int primaryColour(android.app.Activity activity) {
        TypedValue value = new TypedValue();
        // resolveRefs is true so that data holds the final colour rather than a resource
        // reference.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
