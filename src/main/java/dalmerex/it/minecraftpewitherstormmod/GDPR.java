/*
 * Entry screen for ad consent. When a consent status is already stored and the screen was not
 * opened from the menu, it hands straight off to GdprConsent.launchIfConsentKnown. Otherwise it
 * starts GdprConsent's consent update with the loading view and consent card and waits for the
 * user. The yes and no buttons store personalized or non-personalized consent, then open the main
 * screen through GdprConsent.
 */
package dalmerex.it.minecraftpewitherstormmod;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.gdpr.GdprConsent;

import com.google.ads.consent.ConsentStatus;

public class GDPR extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);

        // Set to true by MainActivity's consent menu item; it makes the form show even when a
        // status is stored.
        boolean came_from_settings = getIntent().getBooleanExtra("came_from_settings", false);

        if (!came_from_settings && GdprConsent.getConsentInfo(this).getConsentStatus() != ConsentStatus.UNKNOWN) {

            GdprConsent.launchIfConsentKnown(this);

        } else {

            GdprConsent.requestConsentUpdate(this,
                    findViewById(R.id.constraintLayout_loading),
                    findViewById(R.id.card_gdpr));

            findViewById(R.id.btn_information).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the ad network's privacy help page in whichever app handles web links.
                    String url = "https://support.google.com/admob/answer/9012903";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });

            findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The choice is stored before leaving the screen.
                    GdprConsent.setPersonalizedConsent(GDPR.this);
                    GdprConsent.launchMainActivity(GDPR.this);
                }
            });

            findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GdprConsent.setNonPersonalizedConsent(GDPR.this);
                    GdprConsent.launchMainActivity(GDPR.this);
                }
            });
        }
    }
}
