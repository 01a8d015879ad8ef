package callbacks;

import android.util.Log;

import com.bravorix.panasonicac.utils.OpenAppAds;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** The load callback of OpenAppAds' one retry: keeps a loaded ad, logs a failure. */
public class ReloadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final OpenAppAds openAppAds;

    public ReloadCallback(OpenAppAds openAppAds) {
        this.openAppAds = openAppAds;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // Keeps the retry's ad in the field that OpenAppAds shows from.
        openAppAds.appOpenAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Nothing more is loaded from here.
        Log.e("AppOpenManager", "retry failed: " + loadAdError.getMessage());
    }
}
