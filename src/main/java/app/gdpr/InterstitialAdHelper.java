/*
 * Wraps one interstitial ad so that a navigation can wait behind it. showAdThenStart parks the
 * context and intent while the ad is shown, and the close callback starts them and then loads the
 * next ad. Every load attaches GdprConsent.extras, so each request carries the consent state at
 * the time of that load. When no ad is loaded, the intent starts at once and no ad is shown.
 */
package app.gdpr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdHelper {
    private final InterstitialAd interstitialAd;
    /** Started once the shown ad is closed. */
    private Context pendingContext;
    private Intent pendingIntent;

    public InterstitialAdHelper(String adUnitId, Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A plain showAd leaves pendingIntent null, so closing that ad starts nothing.
                if (pendingIntent != null) {
                    pendingContext.startActivity(pendingIntent);
                    // Cleared so a later close of a plain showAd cannot start the same intent
                    // again.
                    pendingIntent = null;
                }
                // Reloads after every close, so the next showAd or showAdThenStart finds an ad
                // loaded.
                loadAd();
            }
        });
        loadAd();
    }

    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, GdprConsent.extras)
                .build());
    }

    public void showAd() {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    public void showAdThenLaunch(Context context, Class<?> activity) {
        showAdThenStart(context, new Intent(context, activity));
    }

    public void showAdThenOpenUrl(Context context, String url) {
        showAdThenStart(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The callers hand in the application context, which needs a new task to start from. */
    private void showAdThenStart(Context context, Intent intent) {
        // Added before the branch so the intent carries the flag whether it starts now or after
        // the ad closes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (interstitialAd.isLoaded()) {
            pendingContext = context;
            pendingIntent = intent;
            interstitialAd.show();
        } else {
            context.startActivity(intent);
        }
    }
}
