/*
 * Drives the eglNative extension the way the page does, through AppHarness.call. Each call sends a
 * method name, parameter types and arguments, and returns the jsonValue of the answer with the
 * same id. Tests fill served before start. The server looks paths up at request time, so later
 * puts change what later requests get. Together they cover text files kept inside www, requestHost
 * choosing this package's portal entry for downloadJson, patching with progress messages, stopping
 * a patch, device and app queries, and rewriting the installed manifest.
 */
package me.vapp.eglNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import me.vapp.slotsapp.AppHarness;
import me.vapp.slotsapp.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EglNativeTest {
    /**
     * Parameter-type list for calls that take one string argument.
     */
    private static final String[] STRING = {"EString"};
    /**
     * Passed to AppHarness.serve by reference, so entries added after start are served too.
     */
    private final Map<String, String> served = new HashMap<>();
    private HttpServer server;
    private MainActivity activity;

    @After
    public void tearDown() {
        // Null when serve threw or a test never reached start.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The server is up before the activity starts, so any request made during start-up finds it.
     */
    private MainActivity start() throws Exception {
        server = AppHarness.serve(served);
        activity = AppHarness.start();
        return activity;
    }

    /**
     * Gives null when the answer has no jsonValue member, which is how the null results asserted
     * below show up.
     */
    private JsonElement call(int id, String method, String[] params, Object... args) {
        return AppHarness.call(activity, id, method, params, args).get("jsonValue");
    }

    /**
     * The portal's android list always starts with another package, so requestHost has to match by
     * package_id, not take the first entry. entry carries its own leading comma.
     */
    private String portal(String entry) {
        return "{\"android\":[{\"package_id\":\"an3000\",\"update_url\":\"http://127.0.0.1:19081/other\"}" + entry + "]}";
    }

    @Test
    public void saveTextAndReadTextStayInsideWww() throws Exception {
        start();
        assertTrue(call(1, "saveText", new String[] {"EString", "EString"}, "progress.txt", "level 3\nscore 9\n").getAsBoolean());
        assertEquals("level 3\nscore 9\n", call(2, "readText", STRING, "progress.txt").getAsString());
        assertEquals("level 3\nscore 9\n", new String(Files.readAllBytes(new File(activity.getFilesDir(), "www/progress.txt").toPath()), StandardCharsets.UTF_8));

        assertFalse(call(3, "saveText", new String[] {"EString", "EString"}, "../outside.txt", "x").getAsBoolean());
        assertFalse(new File(activity.getFilesDir(), "outside.txt").exists());
        // A path that climbs out through www and back is refused just like a missing file:
        // readText answers null.
        assertNull(call(4, "readText", STRING, "../www/../../shared_prefs/x"));
        assertNull(call(5, "readText", STRING, "missing.txt"));
    }

    @Test
    public void requestHostAnswersThisPackageAndItsUpdateUrlFeedsDownloadJson() throws Exception {
        served.put("/portal.json", portal(""));
        served.put("/update/config.json", "{\"bundled\":true}");
        served.put("/patch/config.json", "{\"patch\":true}");
        start();

        // No entry for an3001_test yet, so the answer keeps this package's id and the bundled
        // update_url ending in /update, which downloadJson then fetches from.
        JsonObject missing = call(1, "requestHost", null).getAsJsonObject();
        assertEquals("an3001_test", missing.get("package_id").getAsString());
        assertEquals("http://127.0.0.1:19081/update", missing.get("update_url").getAsString());
        assertEquals("{\"bundled\":true}", call(2, "downloadJson", STRING, "config.json").getAsString());

        // Now the portal lists this package with app_ver and its own update_url; both replace the
        // bundled ones, and downloadJson follows the new base /patch.
        served.put("/portal.json", portal(",{\"package_id\":\"an3001_test\",\"app_ver\":\"1.0.0\",\"update_url\":\"http://127.0.0.1:19081/patch\"}"));
        JsonObject found = call(3, "requestHost", null).getAsJsonObject();
        assertEquals("http://127.0.0.1:19081/patch", found.get("update_url").getAsString());
        assertEquals("1.0.0", found.get("app_ver").getAsString());
        assertEquals("{\"patch\":true}", call(4, "downloadJson", STRING, "config.json").getAsString());
    }

    @Test
    public void downloadJsonAnswersNullWithoutUpdateUrlOrWhenTheRequestFails() throws Exception {
        start();
        // Nothing is served yet, so this call cannot get a body.
        assertNull(call(1, "downloadJson", STRING, "absent.json"));

        // This entry has no update_url; once requestHost takes it, downloadJson answers null even
        // though /update/config.json is served.
        served.put("/portal.json", portal(",{\"package_id\":\"an3001_test\"}"));
        call(2, "requestHost", null);
        served.put("/update/config.json", "{}");
        assertNull(call(3, "downloadJson", STRING, "config.json"));
    }

    @Test
    public void startAutoPatchBringsTheFilesIntoWwwWithProgress() throws Exception {
        served.put("/update/main.js", "var level = 2;");
        served.put("/update/img/hero.txt", "hero");
        start();

        // The backslash name must still fetch /update/img/hero.txt and end up as www/img/hero.txt.
        assertTrue(call(7, "startAutoPatch", new String[] {"EArray"}, List.of("main.js", "img\\hero.txt")).getAsBoolean());
        List<String> posted = activity.getExtension("eglNative").getPostedMessages();
        assertEquals(3, posted.size()); // one answer after the two progress messages
        // Progress messages carry id -1, so they never match a call's id; progress counts the
        // files done out of total.
        assertEquals("{\"id\":-1,\"jsonValue\":{\"progress\":1,\"total\":2}}", posted.get(0));
        assertEquals("{\"id\":-1,\"jsonValue\":{\"progress\":2,\"total\":2}}", posted.get(1));
        File www = new File(activity.getFilesDir(), "www");
        assertEquals("var level = 2;", new String(Files.readAllBytes(new File(www, "main.js").toPath()), StandardCharsets.UTF_8));
        assertEquals("hero", new String(Files.readAllBytes(new File(www, "img/hero.txt").toPath()), StandardCharsets.UTF_8));

        // One file the server lacks makes the whole patch answer false.
        assertFalse(call(8, "startAutoPatch", new String[] {"EArray"}, List.of("main.js", "absent.js")).getAsBoolean());

        // a folder where the patch brings a file: the copy fails, and the next patch still runs
        new File(www, "img/hero.txt").delete();
        new File(www, "img/hero.txt").mkdir();
        assertFalse(call(9, "startAutoPatch", new String[] {"EArray"}, List.of("img/hero.txt")).getAsBoolean());
        assertTrue(call(10, "startAutoPatch", new String[] {"EArray"}, List.of("main.js")).getAsBoolean());
    }

    @Test
    public void stopAutoPatchAnswersFalse() throws Exception {
        start();
        // The handler holds the patch's request open until release, so stopAutoPatch is asked
        // while a patch is still running.
        CountDownLatch release = new CountDownLatch(1);
        server.createContext("/update/slow.js", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        try {
            // Sent straight to onMessage rather than through call, which would wait for an answer
            // that the held request delays.
            activity.getExtension("eglNative").onMessage(1, "{\"id\":1,\"typeInfo\":{\"MethodName\":\"startAutoPatch\",\"params\":[\"EArray\"],\"args\":[[\"slow.js\"]]}}");
            assertFalse(call(2, "stopAutoPatch", null).getAsBoolean());
        } finally {
            // Releasing in finally lets the handler answer 404 and the patch end even if the
            // assert fails.
            release.countDown();
        }
    }

    @Test
    public void deviceAndAppQueries() throws Exception {
        // Granted before start, so getMacID runs with the phone-state permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        start();
        String macId = call(1, "getMacID", null).getAsString();
        // Round-tripping through UUID checks for a UUID in canonical lower-case form.
        assertEquals(macId, UUID.fromString(macId).toString());

        // A web URL and the app's own package can be opened; a package that is not installed
        // cannot.
        assertTrue(call(2, "canOpenApp", STRING, "https://shop.example").getAsBoolean());
        assertTrue(call(3, "canOpenApp", STRING, "me.vapp.slotsapp").getAsBoolean());
        assertFalse(call(4, "canOpenApp", STRING, "com.example.absent").getAsBoolean());

        // The intent is started with the URL as data and BROWSABLE even though no app handles it;
        // an intent: URL is refused.
        assertTrue(call(5, "openApp", STRING, "market://details?id=com.example.absent").getAsBoolean());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.absent", opened.getDataString());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertFalse(call(6, "openApp", STRING, "intent:#Intent;action=a").getAsBoolean());

        assertEquals(activity.getExternalCacheDir().getPath(), call(7, "getRootPath", null).getAsJsonObject().get("path").getAsString());
        assertEquals("", activity.getExtension("eglNative").onSyncMessage(1, "{}"));
        // Both download calls, and downloadFiles below, answer an empty string for these
        // arguments.
        for (String method : new String[] {"downloadFile", "downloadBinaryFile"}) {
            assertEquals("", call(8, method, STRING, "http://127.0.0.1:19081/a").getAsString());
        }
        assertEquals("", call(9, "downloadFiles", new String[] {"EArray"}, new ArrayList<>(List.of("a"))).getAsString());
    }

    @Test
    public void updateAppVerToNewRewritesTheInstalledManifest() throws Exception {
        start();
        // Rewrites package_id in www/manifest_android.json; the check matches the written form
        // with a space after the colon and a trailing comma.
        assertTrue(call(1, "updateAppVerToNew", STRING, "an3001").getAsBoolean());
        String manifest = new String(Files.readAllBytes(new File(activity.getFilesDir(), "www/manifest_android.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(manifest.contains("\"package_id\": \"an3001\","));
    }
}
