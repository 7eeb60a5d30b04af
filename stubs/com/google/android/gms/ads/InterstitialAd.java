// Stand-in for the ads SDK's InterstitialAd, which no registry serves: a load succeeds at once,
// and show logs the ad and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private AdRequest adRequest;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        loaded = true;
        adListener.onAdLoaded();
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("InterstitialAd", "shown: " + adUnitId);
        // Closes within show, so onAdClosed runs before show returns; the SDK's ad closes when
        // dismissed.
        adListener.onAdClosed();
    }
}
