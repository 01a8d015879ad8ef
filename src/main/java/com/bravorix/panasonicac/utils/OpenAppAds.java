package com.bravorix.panasonicac.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import callbacks.ReloadCallback;
import callbacks.ShowAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class OpenAppAds implements Application.ActivityLifecycleCallbacks,
        LifecycleObserver {

    public final MyApp application;
    public final String appOpenAdUnitId;
    @SuppressLint("StaticFieldLeak")
    public Activity currentActivity;
    public static boolean isAdShowing = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public OpenAppAds(MyApp application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // Observing the process lifecycle means onStart fires when the whole app comes to
        // foreground, not per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        // Result is discarded; only the read happens.
        sharedPreferences.getString("adStatus", "");
        // An empty unit id is passed on unchanged if the preference is absent.
        appOpenAdUnitId = sharedPreferences.getString("appopen_ad", "");

    }

    /**
     * Loads an app open ad unless an unused one is already held.
     */
    public final void loadAd() {
        // Do not load ad if there is an unused ad.
        if (appOpenAd != null) {
            // A held ad is kept until shown, so repeated foreground events do not request more.
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clears the flag so the next foreground event can try again.
                isAdShowing = false;
                // Retries once with a ReloadCallback; this callback is replaced, so further
                // failures follow that class's handling.
                if (appOpenAd == null) {
                    // Try loading again with a new callback.
                    loadCallback = new ReloadCallback(OpenAppAds.this);
                    AdRequest request = new AdRequest.Builder().build();
                    AppOpenAd.load(application, appOpenAdUnitId,
                            request,
                            loadCallback);

                }
                Log.e("AppOpenManager", "error in loading");
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, appOpenAdUnitId,
                request,
                loadCallback);
    }


    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground,
     * or loads one if none can be shown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Show the ad (if available) when the app moves to foreground.
        if (!isAdShowing && appOpenAd != null) {
            Log.d("AppOpenManager", "Will show ad.");

            ShowAdCallback fullScreenCallback =
                    new ShowAdCallback(this);

            // The full-screen callback must be set before showing so dismissal and failure are
            // reported.
            appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            // currentActivity is null after the last activity is destroyed and before one is
            // created or resumed.
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // Covers both no ad held and an ad already showing; loadAd returns at once if one is
            // held.
            loadAd();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity goes, so a screen that another one opened stays.
        if (currentActivity == activity) currentActivity = null;
    }

}
