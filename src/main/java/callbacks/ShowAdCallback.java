package callbacks;

import com.bravorix.panasonicac.utils.OpenAppAds;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Follows a shown app-open ad; once it is gone, or could not show, a new one is loaded. */
public class ShowAdCallback extends FullScreenContentCallback {
    public final OpenAppAds openAppAds;

    public ShowAdCallback(OpenAppAds openAppAds) {
        this.openAppAds = openAppAds;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // A static flag, shared by every OpenAppAds instance.
        OpenAppAds.isAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // An app-open ad shows once, so the used one is dropped before the next is loaded.
        openAppAds.appOpenAd = null;
        OpenAppAds.isAdShowing = false;
        openAppAds.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show is handled as a dismissal: the ad is dropped and a new one loads.
        onAdDismissedFullScreenContent();
    }
}
