package com.bravorix.panasonicac.utils;

import android.app.Application;

/** The application: creates the app-open ad manager. */
public class MyApp extends Application {
    public OpenAppAds openAppAds;

    @Override
    public void onCreate() {
        super.onCreate();
        // One manager for the process, created before any activity starts.
        openAppAds = new OpenAppAds(this);
    }
}
