/*
 * Walks the user through a manual install guide of ten screens, numbered 0 to 9, with next and
 * back buttons moving currentStep and updateStepView redrawing the label, picture and text for it.
 * Pictures and texts are looked up by name from resources, as the drawable and string named "step"
 * plus the number. Each time the user lands on step 1, from either direction, a new interstitial
 * is requested and shown as soon as it loads; a banner ad is loaded once at creation.
 */
package dalmerex.it.minecraftpewitherstormmod;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.gdpr.GdprConsent;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class English extends AppCompatActivity {
    InterstitialAd interstitialAd;
    /**
     * Highest step index; next is hidden there. Only steps up to textStepLimit have a text string,
     * so step 9 swaps just the picture and keeps the text of step 8, the only step it can be
     * reached from.
     */
    int lastStep = 9;
    int textStepLimit = 8;
    int currentStep = 0;
    String adUnitId = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Resolves a string resource by its name at run time; an unknown name gives id 0, which
     * getString cannot resolve.
     */
    private String lookupString(String name) {
        return getString(getResources().getIdentifier(name, "string", getPackageName()));
    }

    void updateStepView()
    {
        // Back is hidden on the introduction and next on the last step; the click handlers also
        // check the bounds, so currentStep stays within 0 to lastStep.
        if(currentStep == 0)
            this.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        else
            this.findViewById(R.id.back).setVisibility(View.VISIBLE);
        if(currentStep == lastStep)
            this.findViewById(R.id.next).setVisibility(View.INVISIBLE);
        else
            this.findViewById(R.id.next).setVisibility(View.VISIBLE);
        TextView step =  this.findViewById(R.id.step);
        if(currentStep == 0)
            step.setText("Introduction");
        else
            step.setText("Step "+currentStep);
        ImageView img = this.findViewById(R.id.imageView);
        // For example, step 3 loads the drawable named step3.
        int id = getResources().getIdentifier("step"+currentStep, "drawable", this.getPackageName());
        img.setImageResource(id);

        if(currentStep <= textStepLimit)
        {
            TextView text = this.findViewById(R.id.text);
            // The string is parsed as HTML, and LinkMovementMethod makes any links in it tappable.
            text.setText(Html.fromHtml(lookupString("step"+currentStep)));
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english);
        updateStepView();
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(currentStep+1 <= lastStep)
                {
                    currentStep++;
                    updateStepView();
                    // Entering step 1 from the introduction requests a fresh interstitial,
                    // replacing any earlier one in the field; the listener shows it the moment it
                    // loads, so it can appear shortly after the page has changed.
                    if (currentStep == 1) {
                        interstitialAd = new InterstitialAd(getApplicationContext());
                        interstitialAd.setAdUnitId(adUnitId);
                        AdRequest.Builder builder = new AdRequest.Builder();
                        builder.addNetworkExtrasBundle(AdMobAdapter.class, GdprConsent.extras);

                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                interstitialAd.show();

                            }

                            @Override
                            public void onAdClosed() {

                            }
                        });

                        interstitialAd.loadAd(builder.build());

                    }

                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(currentStep-1 >= 0)
                {
                    currentStep--;
                    updateStepView();
                    // Coming back to step 1 from step 2 requests and shows another interstitial,
                    // the same as going forward.
                    if (currentStep == 1) {
                        interstitialAd = new InterstitialAd(getApplicationContext());
                        interstitialAd.setAdUnitId(adUnitId);
                        AdRequest.Builder builder = new AdRequest.Builder();
                        builder.addNetworkExtrasBundle(AdMobAdapter.class, GdprConsent.extras);

                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                interstitialAd.show();

                            }

                            @Override
                            public void onAdClosed() {

                            }
                        });

                        interstitialAd.loadAd(builder.build());

                    }
                }
            }
        });
        // The banner request carries the same consent extras as the interstitials.
        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, GdprConsent.extras)
                .build();
        mAdView.loadAd(adRequest);

    }
}
