/*
 * Robolectric tests for the GDPR consent screen, started with the app's launch intent. Consent
 * state lives in ConsentInformation's shared preferences and in the static GdprConsent.extras, so
 * tests set or clear them before opening the screen. The consent answer is posted to the main
 * looper, which is why the loading layout stays until the looper is idled.
 */
package dalmerex.it.minecraftpewitherstormmod;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.gdpr.GdprConsent;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GdprTest {

    @Test
    public void firstStartShowsLoadingThenTheConsentCard() {
        // Only create runs here, so the check sees the screen before the posted consent answer
        // arrives.
        GDPR gdpr = Screens.launcher().create().get();
        assertEquals(View.VISIBLE, gdpr.findViewById(R.id.constraintLayout_loading).getVisibility());
        assertEquals(View.GONE, gdpr.findViewById(R.id.card_gdpr).getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, gdpr.findViewById(R.id.constraintLayout_loading).getVisibility());
        assertEquals(View.VISIBLE, gdpr.findViewById(R.id.card_gdpr).getVisibility());
    }

    @Test
    public void yesStoresPersonalizedConsentAndOpensTheMainScreen() {
        GDPR gdpr = Screens.launcher().setup().get();
        gdpr.findViewById(R.id.btn_yes).performClick();

        assertEquals(ConsentStatus.PERSONALIZED, GdprConsent.getConsentInfo(gdpr).getConsentStatus());
        // Personalized consent must remove the npa key, so requests go out without it.
        assertFalse(GdprConsent.extras.containsKey("npa"));
        Screens.started(MainActivity.class);
        assertTrue(gdpr.isFinishing());
    }

    @Test
    public void noStoresNonPersonalizedConsentAndAdRequestsCarryNpa() {
        GDPR gdpr = Screens.launcher().setup().get();
        gdpr.findViewById(R.id.btn_no).performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, GdprConsent.getConsentInfo(gdpr).getConsentStatus());

        MainActivity main = Screens.follow(MainActivity.class);
        AdView banner = main.findViewById(R.id.adView);
        // The main screen's banner request carries the npa flag set by the no choice.
        assertEquals("1", banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void moreInformationOpensTheConsentHelpAddress() {
        GDPR gdpr = Screens.launcher().setup().get();
        gdpr.findViewById(R.id.btn_information).performClick();

        Intent help = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://support.google.com/admob/answer/9012903", help.getDataString());
    }

    @Test
    public void storedConsentSkipsTheFormWithItsExtras() {
        GdprConsent.setNonPersonalizedConsent(RuntimeEnvironment.getApplication());
        // Clearing the extras means only the stored status can put npa back, proving the launch
        // reads it.
        GdprConsent.extras.clear();

        GDPR gdpr = Screens.launcher().setup().get();
        // With a stored choice the form is skipped: the screen finishes and the main screen is
        // started.
        assertTrue(gdpr.isFinishing());
        Screens.started(MainActivity.class);
        assertEquals("1", GdprConsent.extras.getString("npa"));
    }
}
