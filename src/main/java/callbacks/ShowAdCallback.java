package callbacks;

import com.bravorix.panasonicac.utils.OpenAppAds;

import k2.FullScreenContentCallback;

/** Follows a shown app-open ad; once it is gone, or could not show, a new one is loaded. */
public class ShowAdCallback extends FullScreenContentCallback {
    public final OpenAppAds openAppAds;

    public ShowAdCallback(OpenAppAds openAppAds) {
        this.openAppAds = openAppAds;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        OpenAppAds.isAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        openAppAds.appOpenAd = null;
        OpenAppAds.isAdShowing = false;
        openAppAds.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent() {
        onAdDismissedFullScreenContent();
    }
}
