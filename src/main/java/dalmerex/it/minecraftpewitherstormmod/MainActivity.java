/*
 * Home screen with a navigation drawer, a banner ad and a start button. It creates the static
 * InterstitialAdHelper launcher that Auto also uses, then routes drawer choices. The manual and
 * automatic guides open English and Auto, and the other app entries open store listings, each
 * after an interstitial through the launcher. The consent entry clears the stored consent and
 * reopens the consent screen, finishing this activity.
 */
package dalmerex.it.minecraftpewitherstormmod;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.gdpr.GdprConsent;
import app.gdpr.InterstitialAdHelper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static so Auto can reach it. It is replaced each time this activity is created.
     */
    public static InterstitialAdHelper launcher;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_manual) {
            // Navigation goes through the launcher, which handles the interstitial before moving
            // on.
            launcher.showAdThenLaunch(getApplicationContext(), English.class);

        } else if (id == R.id.nav_automatic) {
            launcher.showAdThenLaunch(getApplicationContext(), Auto.class);

        } else if (id == R.id.nav_the_end) {
            launcher.showAdThenOpenUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=com.example.minecraftpetheendmod");

        } else if (id == R.id.nav_dragons) {
            launcher.showAdThenOpenUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=com.example.minecraftpedragonsmod");

        } else if (id == R.id.nav_whatsapp) {
            launcher.showAdThenOpenUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=com.example.spyforwhatsapp");

        } else if (id == R.id.nav_diacono) {
            launcher.showAdThenOpenUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=com.example.ildiacono");

        } else if (id == R.id.nav_circle) {
            launcher.showAdThenOpenUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=com.example.circle");

        } else if (id == R.id.nav_vaporwave) {
            launcher.showAdThenOpenUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=com.example.vaporwavegenerator");

        } else if (id == R.id.nav_spongebob) {
            launcher.showAdThenOpenUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=com.example.minecraftpespongebobmod");

        } else if (id == R.id.nav_doctor) {
            launcher.showAdThenOpenUrl(getApplicationContext(), "https://play.google.com/store/apps/details?id=com.example.minecraftpedoctorwhomobs");

        } else if (id == R.id.nav_gdpr) {
            // Resetting consent and passing came_from_settings makes GDPR show its form instead of
            // skipping ahead. finish removes this screen, so the consent flow leads back into a
            // new main screen.
            GdprConsent.resetConsent(this);
            Intent loading = new Intent(this, GDPR.class);
            loading.putExtra("came_from_settings", true);
            startActivity(loading);
            finish();
        }

        // The drawer closes after any item, including unmatched ids, and true marks the item as
        // handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave the
        // activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, GdprConsent.extras)
                .build();
        mAdView.loadAd(adRequest);

        // Must run before any drawer or start-button tap, since every handler here and the install
        // button in Auto use launcher.
        launcher = new InterstitialAdHelper("ca-app-pub-0000000000000000/0000000001", getApplicationContext());
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState draws the toolbar's drawer icon to match the drawer's current open or closed
        // state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The start button skips the drawer and goes straight to the automatic installer, also
        // behind an interstitial.
        findViewById(R.id.inizia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launcher.showAdThenLaunch(getApplicationContext(),
                        Auto.class);

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu is inflated from R.menu.main; item taps are left to the default
        // handling below.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
