/*
 * Installs bundled add-on content by unzipping three archives from the app's assets into the
 * game's behavior pack, resource pack and world folders on shared storage. The install button
 * first shows an interstitial through MainActivity's shared launcher, then checks the
 * write-storage permission. If it is already granted, InstallTask starts at once; otherwise
 * onRequestPermissionsResult starts it once the user grants it. InstallTask shows a progress
 * dialog, runs the three extractions on a worker thread, and back on the main thread shows the
 * success dialog only if the shared extracted flag stayed true.
 */
package dalmerex.it.minecraftpewitherstormmod;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.gdpr.GdprConsent;
import archive.ZipExtractor;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class Auto extends AppCompatActivity {

    /**
     * Stays false once an extractArchive call fails, until the next install resets it.
     */
    private boolean extracted = true;
    /**
     * Unzips one asset archive into a folder and records the outcome in extracted, without
     * returning it.
     */
    public void extractArchive(Context context, String archive, String destination, String title, boolean async)
    {
        try {
            // A null or empty destination falls back to the app's private files directory.
            if(destination == null || destination.length() == 0)
                destination = context.getFilesDir().getAbsolutePath();
            System.out.println("destination: "+destination);

            // The extractor's boolean result is ANDed into extracted. Because the extract call
            // sits left of &&, it still runs after an earlier failure, and a later success cannot
            // set the flag back to true.
            extracted = ZipExtractor.extract(context.getAssets().open(archive), destination, async) && extracted;
        }
        catch(IOException e) {
            e.printStackTrace();
            // An asset that cannot be opened, or any other IOException, marks the whole install as
            // failed.
            extracted = false;
        }
    }

    /**
     * Each call builds a fresh InstallTask, since an AsyncTask instance can be executed only once.
     */
    void startInstall(boolean e)
    {
        new InstallTask().execute();
    }
    // Asks for the permission when it is missing
    boolean hasStoragePermission()
    {
            // Returns true only when the permission is already held. When it is missing, the
            // request goes out with code 1 and false comes back, so the caller must not install
            // now; onRequestPermissionsResult picks up from there.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

            } else {
                return true;
            }

        return false;
    }
    /**
     * Called from onCreate, so it appears each time the activity is created; OK only closes it.
     */
    void showNeedMinecraftDialog() {
        new AlertDialog.Builder(this)

                .setTitle(R.string.important)
                .setMessage(R.string.needMinecraft)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {


                            }})

                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }
    /**
     * Shown by InstallTask only when every extraction kept extracted true.
     */
    void showSuccessDialog() {
        new AlertDialog.Builder(this)

                .setTitle(R.string.nice)
                .setMessage(R.string.success)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {


                            }})

                .setIcon(android.R.drawable.ic_dialog_info).show();
    }
    /**
     * Shown when the storage permission request comes back denied or cancelled.
     */
    void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this)

                .setTitle(R.string.permission_denied)
                .setMessage(R.string.permission_denied_msg)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {


                            }})

                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);

        AdView mAdView = findViewById(R.id.adView);

        // GdprConsent.extras is attached as AdMob network extras on the banner request.
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, GdprConsent.extras)
                .build();
        mAdView.loadAd(adRequest);



        showNeedMinecraftDialog();
        findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // MainActivity.launcher is assigned only in MainActivity.onCreate, so this screen
                // relies on that activity having been created first. The ad call comes before the
                // permission check, so it runs on every tap.
                MainActivity.launcher.showAd();

                if(hasStoragePermission())
                {
                    startInstall(true);

                }
            }
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request made in hasStoragePermission; only the first result is
            // read because just one permission is asked for.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startInstall(true);


                } else {
                    showPermissionDeniedDialog();
                }
                return;
            }


        }
    }

     /**
      * Inner, non-static class so it can reach the activity's extracted flag, dialogs and
      * resources. onPreExecute and onPostExecute run on the main thread, doInBackground on a
      * worker thread.
      */
     public class InstallTask extends AsyncTask<Void, Void, Void> {



        ProgressDialog progressDialog;
        /**
         * Read from resources when the task is constructed, which happens in startInstall.
         */
        String message = getString(R.string.installingmod);

        protected Void extractPacks(Void... unused) {
            extracted = true;
            // Order is behavior packs, then resource packs, then the world; all three run even if
            // one fails, and the flag tells whether every one succeeded.
            extractArchive(Auto.this, "files/behaviour.zip", "/sdcard/games/com.mojang/behavior_packs/", "Extracting the mod...", true);
            extractArchive(Auto.this, "files/texture.zip", "/sdcard/games/com.mojang/resource_packs/", "Extracting the mod...", true);
            extractArchive(Auto.this, "files/world.zip", "/sdcard/games/com.mojang/minecraftWorlds/", "Extracting the mod...", true);




            return (null);
        }


        protected void finishInstall(Void unused) {
            super.onPostExecute(unused);
            // An activity destroyed meanwhile, as on rotation, has no window to show dialogs on.
            if (isDestroyed())
                return;
            progressDialog.dismiss();

            // A failed install only closes the progress dialog; no dialog reports the failure.
            if (extracted)
                showSuccessDialog();

        }


        @Override
        protected void onPreExecute() {
            // Indeterminate and non-cancelable by this call's arguments; it stays up until
            // finishInstall dismisses it.
            progressDialog = ProgressDialog.show(Auto.this, getString(R.string.installation), message, true);
        }

        @Override
        protected Void doInBackground(Void... unused) {
            return extractPacks(unused);
        }

        @Override
        protected void onPostExecute(Void unused) {
            finishInstall(unused);
        }
    }
}
