// Stand-in for the ads SDK's app-open ad. No ad service is reached and nothing is displayed: a
// load fails for an empty unit id and otherwise hands on a new ad; showing one reports it shown,
// then dismissed, or failed to show when there is no activity.
package m2;

import android.app.Activity;
import android.content.Context;

import ads.AdRequest;
import k2.FullScreenContentCallback;
import k2.LoadAdError;

public class AppOpenAd {
    public FullScreenContentCallback callback;
    public Activity shownOn;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    /** Loads an ad for the unit id. */
    public static void b(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        if (adUnitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(new LoadAdError("no ad unit id"));
        } else {
            loadCallback.onAdLoaded(new AppOpenAd());
        }
    }

    /** Sets the full-screen callback. */
    public void c(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void d(Activity activity) {
        if (activity == null) {
            callback.onAdFailedToShowFullScreenContent();
            return;
        }
        shownOn = activity;
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
