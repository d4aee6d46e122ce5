/*
 * The Application: loads an interstitial when the app process starts and keeps a string flag,
 * "true" by default, that screens read and set.
 */
package rapid.flyersmaker.postermaker.postermaker.main;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app: holds the interstitial ad and the flag that lets the next editor launch show it.
 */
public class GlobalClass extends Application {
    public InterstitialAd interstitialAd;
    public String showAd = "true";

    @Override
    public void onCreate() {
        super.onCreate();
        prepareAd();
    }

    public String getShowAd() {
        return showAd;
    }

    public void setShowAd(String showAd) {
        this.showAd = showAd;
    }

    /**
     * Starts loading a fresh interstitial.
     */
    public void prepareAd() {
        // Each call replaces the held ad with a new one that starts loading.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
