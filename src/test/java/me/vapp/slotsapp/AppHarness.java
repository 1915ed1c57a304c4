package me.vapp.slotsapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xwalk.core.XWalkView;
import org.xwalk.core.extension.XWalkExternalExtension;

/** Starts the app as the launcher does, stands in for the game's page, and serves files on 127.0.0.1. */
public final class AppHarness {
    /** The port of the bundled manifest's portal_url and update_url. */
    public static final int PORT = 19081;

    private AppHarness() {
    }

    /** Create, start, resume; then the runtime comes up and the start-up work finishes. */
    public static MainActivity start() {
        // setup() runs create, start, resume and visible in order.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Done when there is no runtime view, the game page has a URL, or a dialog is up, so a
        // start that stops at a dialog still returns.
        waitFor(() -> activity.getRuntimeView() == null || gameView(activity).getOriginalUrl() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        return activity;
    }

    public static XWalkView gameView(MainActivity activity) {
        // The game page is child 0; overlays added later sit at index 1 and up.
        return (XWalkView) activity.getRuntimeView().getChildAt(0);
    }

    /** Runs the main looper until the condition holds, waiting on background work for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, so work on other threads gets 10 s in all.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles first so work posted to the main thread, such as delegate callbacks, runs
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep lets background threads make progress between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Serves path to body (text) on 127.0.0.1:PORT; other paths answer 404. */
    public static HttpServer serve(Map<String, String> files) throws IOException {
        // Binds the fixed port. A server left running by an earlier test makes this throw.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            // Looked up on each request, so changes made to the map after start are seen.
            String body = files.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body, so a 200 with an empty string also goes out without
            // content.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** Sends the message the page's jsapi sends and returns the answer under its id. */
    public static JsonObject call(MainActivity activity, int id, String method, String[] params, Object... args) {
        XWalkExternalExtension extension = activity.getExtension("eglNative");
        Map<String, Object> typeInfo = new HashMap<>();
        typeInfo.put("ClassName", "EglNative");
        typeInfo.put("MethodName", method);
        typeInfo.put("params", params);
        typeInfo.put("args", args);
        Map<String, Object> message = new HashMap<>();
        message.put("id", id);
        message.put("typeInfo", typeInfo);
        extension.onMessage(1, new Gson().toJson(message));
        // A one-element array lets the lambda hand the match back.
        JsonObject[] answer = new JsonObject[1];
        // Scans every posted message, so progress messages under other ids are passed over.
        waitFor(() -> (answer[0] = answerOf(extension.getPostedMessages(), id)) != null);
        return answer[0];
    }

    private static JsonObject answerOf(List<String> posted, int id) {
        for (String json : posted) {
            JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
            // The first message with this id wins. A reused id returns the older answer.
            if (answer.get("id").getAsInt() == id) {
                return answer;
            }
        }
        return null;
    }
}
