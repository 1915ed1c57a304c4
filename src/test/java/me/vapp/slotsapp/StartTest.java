/*
 * Checks how MainActivity starts under Robolectric. It checks that the bundled www assets are
 * copied into the files directory only when the installed manifest is missing or older, that a
 * portal JSON served over HTTP opens a forced or optional update dialog before the game page
 * loads, that a failure screen shows when the runtime library is absent, and that the content view
 * shrinks to the visible height while the keyboard is up. Tests that start a portal keep it in a
 * field so that tearDown can stop it, and tearDown also resets the runtime's static load flag.
 */
package me.vapp.slotsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.xwalk.app.XWalkRuntimeActivityBase;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceResponse;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Set only by servePortal, so it stays null in tests that run without a portal.
     */
    private HttpServer portal;

    @After
    public void tearDown() {
        if (portal != null) {
            portal.stop(0);
        }
        // The flag is static and outlives a single test, so a test that sets it to false would
        // otherwise leave later starts without a runtime view.
        XWalkRuntimeActivityBase.runtimeLibraryLoaded = true;
    }

    private void servePortal(String appVer, boolean forceUpdate) throws IOException {
        // The app_ver entered here is compared with the installed 1.0.0, and force_update picks
        // the dialog type; the forced-update test expects the download intent to carry app_url
        // exactly.
        portal = AppHarness.serve(Map.of("/portal.json", "{\"android\":[{\"package_id\":\"an3001_test\",\"app_ver\":\"" + appVer
                + "\",\"app_url\":\"http://127.0.0.1:19081/slots.apk\",\"force_update\":" + forceUpdate + "}]}"));
    }

    @Test
    public void firstStartCopiesWwwAndLoadsTheStartPage() throws Exception {
        MainActivity activity = AppHarness.start(); // no portal runs: the portal is down
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The asset copy is read from the APK so the copied file and the served page can be
        // compared byte for byte.
        String bundled = text(activity.getAssets().open("www/index.html"));
        File index = new File(activity.getFilesDir(), "www/index.html");
        assertEquals(bundled, text(new FileInputStream(index)));
        XWalkView gameView = AppHarness.gameView(activity);
        assertEquals("file://" + index.getPath(), gameView.getOriginalUrl());
        XWalkWebResourceResponse page = gameView.getResponse();
        assertEquals("text/html", page.getMimeType());
        assertEquals(bundled, text(page.getData()));
    }

    @Test
    public void wwwIsCopiedAgainOnlyWhenTheBundledVersionIsNewer() throws Exception {
        File www = new File(RuntimeEnvironment.getApplication().getFilesDir(), "www");
        www.mkdirs();
        File manifest = new File(www, "manifest_android.json");
        File index = new File(www, "index.html");
        String bundled = text(RuntimeEnvironment.getApplication().getAssets().open("www/manifest_android.json"));
        // With the installed manifest the same as the bundled one, the versions are equal, and the
        // "installed" marker in index.html shows whether a copy overwrote it.
        Files.write(manifest.toPath(), bundled.getBytes(StandardCharsets.UTF_8));
        Files.write(index.toPath(), "installed".getBytes(StandardCharsets.UTF_8));
        AppHarness.start();
        assertEquals("installed", text(new FileInputStream(index)));

        // Assumes the bundled manifest contains "1.0.0"; after the swap the installed version
        // reads as 0.9.0, which is older, so the next start copies both files again.
        Files.write(manifest.toPath(), bundled.replace("\"1.0.0\"", "\"0.9.0\"").getBytes(StandardCharsets.UTF_8));
        AppHarness.start();
        assertEquals(bundled, text(new FileInputStream(manifest)));
        assertEquals(text(RuntimeEnvironment.getApplication().getAssets().open("www/index.html")), text(new FileInputStream(index)));
    }

    @Test
    public void forcedUpdateOffersOnlyTheDownload() throws Exception {
        servePortal("2.0.0", true);
        MainActivity activity = AppHarness.start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("前往下载", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // A forced update hides the cancel button, so the download is the only choice.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // While the dialog is open no URL has been loaded, so the game stays blocked.
        assertNull(AppHarness.gameView(activity).getOriginalUrl());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The download opens the portal's app_url through an ACTION_VIEW intent.
        assertEquals("http://127.0.0.1:19081/slots.apk", intent.getDataString());
    }

    @Test
    public void optionalUpdateCancelledLoadsTheGame() throws Exception {
        servePortal("1.0.1", false);
        MainActivity activity = AppHarness.start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(AppHarness.gameView(activity).getOriginalUrl());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling loads the game at a later point rather than during the click, so the test
        // polls until a URL appears.
        AppHarness.waitFor(() -> AppHarness.gameView(activity).getOriginalUrl() != null);
    }

    @Test
    public void gameLoadsWithoutDialogWhenPortalHasNoNewerVersion() throws Exception {
        // 0 is less than 1 in the first part, so 0.10.1 counts as older even though its middle
        // part, 10, is larger.
        servePortal("0.10.1", true); // older than the installed 1.0.0
        MainActivity activity = AppHarness.start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("index.html", new File(AppHarness.gameView(activity).getOriginalUrl()).getName());
    }

    @Test
    public void withoutTheRuntimeTheFailureScreenShows() {
        XWalkRuntimeActivityBase.runtimeLibraryLoaded = false;
        MainActivity activity = AppHarness.start();
        // When the runtime is absent, the failure TextView is the only child placed in the content
        // frame.
        TextView screen = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Crosswalk failed to initialize.", screen.getText().toString());
    }

    @Test
    public void keyboardShrinksTheContentToTheVisibleHeight() {
        MainActivity activity = AppHarness.start();
        View content = activity.getRuntimeView();
        int fullHeight = content.getRootView().getHeight();
        // Robolectric reads the window's visible frame off the display: the keyboard takes its lower half.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(fullHeight / 2);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // For example, a 1600-pixel root gives a visible frame of 800, so the layout height is
        // pinned at 800.
        assertEquals(fullHeight / 2, content.getLayoutParams().height);

        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(fullHeight);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // Once the visible height equals the full height again, the pinned height is dropped back
        // to MATCH_PARENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getLayoutParams().height);
    }

    /**
     * The try block closes the given stream itself (Java 9 form) once it is fully read and decoded
     * as UTF-8.
     */
    static String text(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
