package dalmerex.it.minecraftpewitherstormmod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the app's screens the way a user reaches them, from the launcher activity. */
final class Screens {

    static ActivityController<GDPR> launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(GDPR.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity that was started last, checking that it is the expected one. */
    static <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Consents with "Yes" on a first start and opens the main screen. */
    static MainActivity main() {
        launcher().setup().get().findViewById(R.id.btn_yes).performClick();
        return follow(MainActivity.class);
    }

    static int interstitialsShown() {
        return org.robolectric.shadows.ShadowLog.getLogsForTag("InterstitialAd").size();
    }
}
