/*
 * Robolectric tests for the Auto installer screen, reached through the main screen's start button.
 * The install runs as an AsyncTask whose executor is swapped for a paused one before each test, so
 * a test can check the progress dialog before any work runs and then run it with finishTheInstall.
 * The packs are unzipped to real files under GAMES, which the After hook deletes again together
 * with the folders it emptied.
 */
package dalmerex.it.minecraftpewitherstormmod;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import archive.ZipExtractor;

import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AutoTest {
    /**
     * Folder the install writes into; PACKS lists, relative to it, one file each unzipped archive
     * must produce.
     */
    private static final String GAMES = "/sdcard/games/com.mojang/";
    private static final String[] PACKS = {"behavior_packs/behaviour_pack/manifest.json",
            "resource_packs/resource_pack/manifest.json", "minecraftWorlds/world/levelname.txt"};
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void holdTheInstallTask() {
        // Queues the install task's background work in background until finishTheInstall runs it.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void removeWhatTheInstallWrote() {
        // Deletes each pack file, then walks up deleting folders while delete succeeds; a missing
        // file or a non-empty folder ends the walk. Example: manifest.json, then behaviour_pack,
        // then behavior_packs, stopping at com.mojang while resource_packs still exists.
        for (String pack : PACKS)
            for (File file = new File(GAMES, pack); file.delete(); file = file.getParentFile()) {
            }
    }

    private static Auto openAuto() {
        Screens.main().findViewById(R.id.inizia).performClick();
        return Screens.follow(Auto.class);
    }

    /** Runs the install task's background work, then its result on the main thread. */
    private void finishTheInstall() {
        background.runAll();
        // Idling the main looper delivers the task's result, which closes the progress dialog and
        // shows the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertDialogShows(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(android.R.id.message);
        // Comparing the message text makes the check fail when any other dialog was shown last.
        assertEquals(dialog.getContext().getString(message), text.getText().toString());
    }

    @Test
    public void openingShowsTheNeedTheGameDialogAndRequestsTheBanner() {
        Auto auto = openAuto();
        assertDialogShows(R.string.needMinecraft);
        // The banner's request is non-null only once the screen called loadAd on it.
        assertNotNull(((AdView) auto.findViewById(R.id.adView)).getAdRequest());
    }

    @Test
    public void installWithPermissionUnzipsThePacksBehindAProgressDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Auto auto = openAuto();
        int shown = Screens.interstitialsShown();
        auto.findViewById(R.id.install).performClick();
        // The install click shows exactly one interstitial before the work starts.
        assertEquals(shown + 1, Screens.interstitialsShown());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        finishTheInstall();
        for (String pack : PACKS)
            assertTrue(pack, new File(GAMES, pack).isFile());
        assertFalse(progress.isShowing());
        assertDialogShows(R.string.success);

        // A pack that cannot be written, or a screen recreated meanwhile, shows no success.
        File blocked = new File(GAMES, PACKS[0]);
        // Turns the manifest path into a folder, so opening it for writing fails and the install
        // fails.
        assertTrue(blocked.delete() && blocked.mkdir());
        auto.findViewById(R.id.install).performClick();
        progress = ShadowDialog.getLatestDialog();
        finishTheInstall();
        // No dialog appeared after the failed install: the progress dialog is still the latest
        // one.
        assertSame(progress, ShadowDialog.getLatestDialog());
        blocked.delete();
        auto.findViewById(R.id.install).performClick();
        // Recreating while the task is still queued means the result arrives after the new screen
        // showed its need-the-game dialog, which stays the latest, so no success showed.
        auto.recreate();
        finishTheInstall();
        assertDialogShows(R.string.needMinecraft);
    }

    @Test
    public void installWithoutPermissionAsksForItThenInstallsOrTellsItWasDenied() {
        Auto auto = openAuto();
        auto.findViewById(R.id.install).performClick();
        assertEquals(STORAGE[0], shadowOf(auto).getLastRequestedPermission().requestedPermissions[0]);

        auto.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertDialogShows(R.string.permission_denied_msg);
        auto.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // A later grant starts the install straight away, behind a progress dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void missingAssetOrBrokenArchiveLeavesExtractedFalse() throws Exception {
        Auto auto = openAuto();
        // A missing asset must not throw out of extractArchive; it only leaves extracted false,
        // read here by reflection.
        auto.extractArchive(auto, "files/missing.zip", GAMES, "", true);
        Field extracted = Auto.class.getDeclaredField("extracted");
        extracted.setAccessible(true);
        assertFalse(extracted.getBoolean(auto));

        // Cut inside the data of its manifest.
        byte[] archive = auto.getAssets().open("files/behaviour.zip").readAllBytes();
        // ZipExtractor catches nothing, so the truncated entry surfaces as IOException instead of
        // a true result.
        assertThrows(IOException.class, () -> ZipExtractor.extract(
                new ByteArrayInputStream(archive, 0, archive.length / 2), auto.getCacheDir().getPath(), true));
    }
}
