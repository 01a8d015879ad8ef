/*
 * Robolectric tests of the banner on both screens and of the app-open ad cycle in OpenAppAds,
 * driven by the preferences adStatus, banner_ad and appopen_ad. Foreground and background are
 * produced through the process lifecycle using a real MainActivity controller, kept in the
 * foreground field. tearDown sends that activity to the background and destroys it, so the next
 * test starts with the app in the background. Preferences are written before any screen or
 * OpenAppAds is created, so they are in place when those read them.
 */
package com.bravorix.panasonicac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.bravorix.panasonicac.activities.MainActivity;
import com.bravorix.panasonicac.activities.PanasonicListOfCheckActivity;
import com.bravorix.panasonicac.activities.PanasonicMainRemoteActivity;
import com.bravorix.panasonicac.utils.MyApp;
import com.bravorix.panasonicac.utils.OpenAppAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdView;
import callbacks.ReloadCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import model.RemoteItem;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The application Robolectric builds from the manifest; its onCreate has already made an
     * OpenAppAds.
     */
    final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> foreground;

    @Before
    public void setUp() {
        Helpers.setUp();
    }

    /**
     * Both screens are opened as their callers open them, after the test has stored its
     * preferences.
     */
    List<Activity> bothScreens() {
        return List.of(Helpers.open(PanasonicListOfCheckActivity.class, "Panasonic"),
                Helpers.open(PanasonicMainRemoteActivity.class, new RemoteItem("CS-A12")));
    }

    @Test
    public void bothScreensShowTheBannerWhenAdStatusSaysTrue() {
        Helpers.preferences().putString("adStatus", "true").putString("banner_ad", "unit-1").commit();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // The expected width in dp, e.g. 1080 pixels at density 3 gives 360 dp; the banner's ad
        // size must be 360 wide and its view 360 × 3 = 1080 pixels.
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        for (Activity activity : bothScreens()) {
            AdView banner = (AdView) ((LinearLayout) activity.findViewById(R.id.adaptiveBannerAds)).getChildAt(0);
            assertEquals("unit-1", banner.adUnitId);
            assertEquals(widthDp, banner.adSize.width);
            assertEquals((int) (widthDp * metrics.density), banner.getWidth());
        }
    }

    @Test
    public void withoutAdStatusTheBannerContainerIsGone() {
        for (Activity activity : bothScreens()) {
            assertEquals(View.GONE, activity.findViewById(R.id.adaptiveBannerAds).getVisibility());
        }
    }

    /** Brings the app to the foreground as the process lifecycle sees it. */
    void comeToForeground() {
        // Starting this provider starts the process lifecycle tracking, so the activity set up
        // next counts as the app coming to the foreground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.bravorix.panasonicac.lifecycle-process");
        foreground = Robolectric.buildActivity(MainActivity.class).setup();
    }

    void goToBackground() {
        foreground.pause().stop();
        // One second is longer than that delay, so the stop event has fired when this returns.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the process lifecycle waits before it stops
    }

    @After
    public void tearDown() {
        // Null in tests that never came to the foreground.
        if (foreground != null) {
            goToBackground();
            foreground.destroy();
        }
    }

    @Test
    public void aLoadedAdShowsOnTheNextForegroundAndANewOneLoadsAfterItsDismissal() {
        Helpers.preferences().putString("appopen_ad", "unit-2").commit();
        // A second OpenAppAds beside the app's own, made after unit-2 is stored; the ad it loads
        // on coming to the foreground is checked.
        OpenAppAds openAppAds = new OpenAppAds(app);
        comeToForeground();
        AppOpenAd first = openAppAds.appOpenAd;
        assertNotNull(first);

        goToBackground();
        // Returning to the foreground must show the loaded ad on this activity; afterwards a
        // different ad is loaded and no ad counts as showing.
        foreground.restart().resume();
        assertSame(foreground.get(), first.shownOn);
        assertNotNull(openAppAds.appOpenAd);
        assertNotSame(first, openAppAds.appOpenAd);
        assertFalse(OpenAppAds.isAdShowing);
    }

    @Test
    public void anAdShowsOnTheScreenLeftOpenWhenTheOneBeforeItIsClosed() {
        Helpers.preferences().putString("appopen_ad", "unit-2").commit();
        OpenAppAds openAppAds = new OpenAppAds(app);
        comeToForeground();
        AppOpenAd ad = openAppAds.appOpenAd;
        // The first activity is paused, a second one started, and only then is the first stopped
        // and destroyed, so the app never leaves the foreground; the ad must later show on the
        // surviving activity, not on the destroyed one.
        ActivityController<MainActivity> opener = foreground.pause();
        foreground = Robolectric.buildActivity(MainActivity.class).setup();
        opener.stop().destroy();

        goToBackground();
        foreground.restart().resume();
        assertSame(foreground.get(), ad.shownOn);
    }

    @Test
    public void withoutAUnitIdTheLoadFailsAndIsRetriedOnce() {
        // With no appopen_ad stored the load fails; the retry leaves a ReloadCallback as the load
        // callback and no ad is kept.
        comeToForeground();
        assertTrue(app.openAppAds.loadCallback instanceof ReloadCallback);
        assertNull(app.openAppAds.appOpenAd);
    }

    @Test
    public void anAdThatCannotShowIsClearedAndAnotherLoads() {
        Helpers.preferences().putString("appopen_ad", "unit-2").commit();
        OpenAppAds openAppAds = new OpenAppAds(app);
        // Loaded directly, without coming to the foreground.
        openAppAds.loadAd();
        AppOpenAd first = openAppAds.appOpenAd;
        openAppAds.onStart(); // no activity to show it on
        // The ad was never shown, yet it is replaced by a new one and the showing flag stays
        // false.
        assertNull(first.shownOn);
        assertNotSame(first, openAppAds.appOpenAd);
        assertFalse(OpenAppAds.isAdShowing);
    }
}
