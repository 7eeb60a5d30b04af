/*
 * Helpers that open the app's activities under Robolectric in the order a user reaches them.
 * Robolectric only records started intents, so each helper pops the next one from the
 * application's shadow and builds the activity from it. Calls must therefore follow the starts in
 * order, and each popped intent is gone for later calls.
 */
package dalmerex.it.minecraftpewitherstormmod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Opens the app's screens the way a user reaches them, from the launcher activity. */
final class Screens {

    static ActivityController<GDPR> launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(GDPR.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static Intent nextStarted() {
        // Returns null when nothing more was started, so started would then fail on the null
        // intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent started(Class<? extends Activity> type) {
        Intent intent = nextStarted();
        // Fails the test when the next start was a different screen, naming both classes.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T follow(Class<T> type) {
        // setup runs create through resume, so the returned screen is ready for clicks.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Consents with "Yes" on a first start and opens the main screen. */
    static MainActivity main() {
        launcher().setup().get().findViewById(R.id.btn_yes).performClick();
        return follow(MainActivity.class);
    }

    static Menu drawer(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    static int interstitialsShown() {
        // Counts InterstitialAd's log lines, one per show; callers compare before and after, as
        // the log keeps earlier shows of the same test.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }
}
