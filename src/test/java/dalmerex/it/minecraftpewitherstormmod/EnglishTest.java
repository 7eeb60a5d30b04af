/*
 * Robolectric tests for the English guide screen, opened from the main screen's drawer. The first
 * test pages forward through nine steps, checking heading, picture and HTML text each time, then
 * goes back once. The second counts interstitials by the log lines InterstitialAd writes per show
 * and checks each request carries GdprConsent.extras.
 */
package dalmerex.it.minecraftpewitherstormmod;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.gdpr.GdprConsent;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnglishTest {

    private static English openGuide() {
        Screens.drawer(Screens.main()).performIdentifierAction(R.id.nav_manual, 0);
        return Screens.follow(English.class);
    }

    @Test
    public void nextAndBackPageThroughTheSteps() {
        English guide = openGuide();
        TextView heading = guide.findViewById(R.id.step);
        TextView text = guide.findViewById(R.id.text);
        ImageView image = guide.findViewById(R.id.imageView);
        View back = guide.findViewById(R.id.back);
        View next = guide.findViewById(R.id.next);
        assertEquals("Introduction", heading.getText().toString());
        // Back is hidden on the introduction, so paging cannot go below it.
        assertEquals(View.INVISIBLE, back.getVisibility());

        int[] images = {R.drawable.step1, R.drawable.step2, R.drawable.step3, R.drawable.step4,
                R.drawable.step5, R.drawable.step6, R.drawable.step7, R.drawable.step8, R.drawable.step9};
        int[] texts = {R.string.step1, R.string.step2, R.string.step3, R.string.step4,
                R.string.step5, R.string.step6, R.string.step7, R.string.step8, R.string.step8};
        for (int step = 1; step <= 9; step++) {
            next.performClick();
            assertEquals("Step " + step, heading.getText().toString());
            // Compares the resource id the drawable was made from, not the pixels.
            assertEquals(images[step - 1], shadowOf(image.getDrawable()).getCreatedFromResId());
            // Both sides go through Html.fromHtml, so the comparison is on plain text with markup
            // stripped.
            assertEquals(Html.fromHtml(guide.getString(texts[step - 1])).toString(), text.getText().toString());
        }
        // Links in the HTML text are clickable only with LinkMovementMethod set.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        // On step 9 next hides, so there is no step 10.
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals("Step 8", heading.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void reachingStepOneEitherWayShowsAnInterstitial() {
        English guide = openGuide();
        assertNotNull(((AdView) guide.findViewById(R.id.adView)).getAdRequest());
        int shown = Screens.interstitialsShown();
        guide.findViewById(R.id.next).performClick();
        assertEquals(shown + 1, Screens.interstitialsShown());
        // assertSame proves the request holds the shared bundle itself, not another bundle with
        // equal content.
        assertSame(GdprConsent.extras, guide.interstitialAd.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
        guide.findViewById(R.id.next).performClick();
        guide.findViewById(R.id.back).performClick();
        // Going on to step 2 shows none and coming back to step 1 shows the second, so the count
        // is shown + 2.
        assertEquals(shown + 2, Screens.interstitialsShown());
        assertSame(GdprConsent.extras, guide.interstitialAd.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }
}
