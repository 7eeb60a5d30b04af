/*
 * Stores the user's ad-consent choice in the consent SDK's ConsentInformation and mirrors it into
 * the shared extras bundle that ad requests attach for AdMobAdapter. setConsent writes the status
 * first and then the extras. launchIfConsentKnown only rebuilds the extras from the stored status,
 * so a restarted process with a saved choice still sends npa. After a choice, launchMainActivity
 * replaces the consent screen with MainActivity. requestConsentUpdate only reveals the card once
 * the SDK answers and ignores the status it gets.
 */
package app.gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import dalmerex.it.minecraftpewitherstormmod.MainActivity;

public class GdprConsent {
    /** Holds "npa" = "1" while the stored consent is non-personalized. */
    public static final Bundle extras = new Bundle();

    public static ConsentInformation getConsentInfo(Context context) {
        return ConsentInformation.getInstance(context);
    }

    public static void launchIfConsentKnown(Activity activity) {
        setExtras(getConsentInfo(activity).getConsentStatus());
        launchMainActivity(activity);
    }

    /** Hides the loading layout and shows the consent card once the consent SDK answers. */
    public static void requestConsentUpdate(Activity activity, final ConstraintLayout loading, final CardView card) {
        getConsentInfo(activity).requestConsentInfoUpdate(new String[]{"pub-0000000000000000"},
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        loading.setVisibility(View.GONE);
                        card.setVisibility(View.VISIBLE);
                    }
                });
    }

    public static void setPersonalizedConsent(Context context) {
        setConsent(context, ConsentStatus.PERSONALIZED);
    }

    public static void setNonPersonalizedConsent(Context context) {
        setConsent(context, ConsentStatus.NON_PERSONALIZED);
    }

    public static void resetConsent(Context context) {
        // Leaves extras untouched; the next setConsent or launchIfConsentKnown brings them back in
        // line with the stored status.
        getConsentInfo(context).setConsentStatus(ConsentStatus.UNKNOWN);
    }

    /** Finishes the consent screen, so Back from the main screen does not return to it. */
    public static void launchMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    private static void setConsent(Context context, ConsentStatus status) {
        getConsentInfo(context).setConsentStatus(status);
        setExtras(status);
    }

    private static void setExtras(ConsentStatus status) {
        // Any other status, UNKNOWN included, removes the key, so requests then carry no npa flag
        // at all.
        if (status == ConsentStatus.NON_PERSONALIZED)
            extras.putString("npa", "1");
        else
            extras.remove("npa");
    }
}
