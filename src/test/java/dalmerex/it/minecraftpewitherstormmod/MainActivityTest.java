/*
 * Robolectric tests for the main screen, each reaching it through Screens.main, which answers yes
 * on the consent form first. They cover the toolbar and drawer, the banner's consent extras, the
 * start button's interstitial and navigation, the drawer's store links and the consent reset.
 * Started intents are read one at a time from the application's shadow, in the order the screen
 * started them.
 */
package dalmerex.it.minecraftpewitherstormmod;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import app.gdpr.GdprConsent;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void toolbarToggleBannerAndBackClosingTheDrawerFirst() {
        MainActivity main = Screens.main();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(main.getSupportActionBar());
        // The drawer toggle sets the toolbar's navigation description from navigation_drawer_open.
        assertEquals(main.getString(R.string.navigation_drawer_open), toolbar.getNavigationContentDescription());
        AdView banner = main.findViewById(R.id.adView);
        assertSame(GdprConsent.extras, banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer count as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The first Back only closes the drawer, so the screen must not finish.
        main.onBackPressed();
        // Moves the clock one second so the closing slide's scheduled steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the slide settles on a frame, which Robolectric does not draw
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // With the drawer closed, Back finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startButtonShowsTheInterstitialThenOpensAuto() {
        MainActivity main = Screens.main();
        int shown = Screens.interstitialsShown();
        main.findViewById(R.id.inizia).performClick();
        assertEquals(shown + 1, Screens.interstitialsShown());
        // The interstitial helper adds FLAG_ACTIVITY_NEW_TASK to every intent it starts, so the
        // flag shows this start went through it.
        assertTrue((Screens.started(Auto.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void drawerOpensTheGuideAndTheInstaller() {
        Menu drawer = Screens.drawer(Screens.main());
        drawer.performIdentifierAction(R.id.nav_manual, 0);
        Screens.started(English.class);
        drawer.performIdentifierAction(R.id.nav_automatic, 0);
        Screens.started(Auto.class);
    }

    @Test
    public void drawerLinksOpenTheOtherAppsInTheStore() {
        Menu drawer = Screens.drawer(Screens.main());
        int[] links = {R.id.nav_the_end, R.id.nav_dragons, R.id.nav_whatsapp, R.id.nav_diacono,
                R.id.nav_circle, R.id.nav_vaporwave, R.id.nav_spongebob, R.id.nav_doctor};
        String[] apps = {"minecraftpetheendmod", "minecraftpedragonsmod", "spyforwhatsapp", "ildiacono",
                "circle", "vaporwavegenerator", "minecraftpespongebobmod", "minecraftpedoctorwhomobs"};
        for (int i = 0; i < links.length; i++) {
            drawer.performIdentifierAction(links[i], 0);
            Intent view = Screens.nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Links and apps pair by index; nav_the_end, for example, must open
            // details?id=com.example.minecraftpetheendmod.
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + apps[i], view.getDataString());
        }
    }

    @Test
    public void consentSettingsResetsConsentAndShowsTheFormAgain() {
        MainActivity main = Screens.main();
        Screens.drawer(main).performIdentifierAction(R.id.nav_gdpr, 0);
        // The settings item stores UNKNOWN and finishes the main screen.
        assertEquals(ConsentStatus.UNKNOWN, GdprConsent.getConsentInfo(main).getConsentStatus());
        assertTrue(main.isFinishing());

        GDPR gdpr = Screens.follow(GDPR.class);
        // The intent reopening the form marks it with came_from_settings.
        assertTrue(gdpr.getIntent().getBooleanExtra("came_from_settings", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, gdpr.findViewById(R.id.card_gdpr).getVisibility());
        // With UNKNOWN stored the form stays open after the consent answer instead of skipping to
        // the main screen.
        assertFalse(gdpr.isFinishing());
    }

    @Test
    public void optionsMenuInflates() {
        MainActivity main = Screens.main();
        // True means the options menu inflated into the toolbar's menu and should show.
        assertTrue(main.onCreateOptionsMenu(((Toolbar) main.findViewById(R.id.toolbar)).getMenu()));
    }
}
