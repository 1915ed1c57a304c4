/*
 * Checks how MainActivity's game view (an XWalkView) handles what it is asked to load. Files
 * inside www are answered with a MIME type; system schemes become intents. A link with the pay
 * marker loads a recharge panel behind a spinner, and other links open a full-screen web view. The
 * tests also cover the back key and closeAllWebView. startWithWebviewPosition first sends the
 * panel rectangle and the markers. Overlays are found among the game view's children after index
 * 0, and xhdpi makes each dp two pixels.
 */
package me.vapp.slotsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import me.vapp.eglNative.EglNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.xwalk.core.XWalkView;

/**
 * The xhdpi qualifier gives density 2, which is why the expected pixel bounds below are twice the
 * dp values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class GameViewTest {
    /** setWebviewPosition's second list: item 2 the app's marker, 4 the web view marker, 5 the pay marker, 6 the close marker. */
    private static final List<String> PAY_CONFIG = List.of("", "", "vapp://", "", "webview/", "/recharge/", "vapp://close");

    /**
     * Sends the rectangle left 10, top 20, width 300, height 200 in dp, and the markers in
     * PAY_CONFIG, before any pay or web link is opened.
     */
    private MainActivity startWithWebviewPosition() {
        MainActivity activity = AppHarness.start();
        assertTrue(AppHarness.call(activity, 1, "setWebviewPosition", new String[] {"EArray", "EArray"},
                List.of("10", "20", "300", "200"), PAY_CONFIG).get("jsonValue").getAsBoolean());
        return activity;
    }

    private static <T extends View> T childOf(XWalkView gameView, Class<T> type) {
        // Index 0 is skipped, so only children after the first are searched; the first one of the
        // type wins.
        for (int i = 1; i < gameView.getChildCount(); i++) {
            if (type.isInstance(gameView.getChildAt(i))) {
                return type.cast(gameView.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Calls the WebViewClient installed on the view; true means the app handled the URL instead of
     * letting the view load it.
     */
    private static boolean override(WebView webView, String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Robolectric removes the intent it returns, so each call consumes one started activity.
     */
    private static Intent nextIntent(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void localFilesAreServedWithTheirMimeType() throws Exception {
        MainActivity activity = AppHarness.start();
        XWalkView gameView = AppHarness.gameView(activity);
        File www = new File(activity.getFilesDir(), "www");
        Files.write(new File(www, "logo.png").toPath(), new byte[] {1});
        Files.write(new File(www, "level.dat").toPath(), new byte[] {2});

        // A file inside www is answered with a type from its extension, and the one-byte body
        // shows the file's own bytes are served.
        gameView.navigate("file://" + www + "/logo.png");
        assertEquals("image/png", gameView.getResponse().getMimeType());
        assertEquals(1, gameView.getResponse().getData().read());
        gameView.navigate("file://" + www + "/level.dat");
        // An extension with no known type falls back to text/html.
        assertEquals("text/html", gameView.getResponse().getMimeType());
        // Outside www the app gives no response, and the view loads the URL itself.
        gameView.navigate("file://" + activity.getCacheDir() + "/other.png");
        assertNull(gameView.getResponse());
        assertEquals("file://" + activity.getCacheDir() + "/other.png", gameView.getOriginalUrl());
    }

    @Test
    public void systemLinksGiveTheirIntents() {
        MainActivity activity = AppHarness.start();
        XWalkView gameView = AppHarness.gameView(activity);
        String loaded = gameView.getOriginalUrl();

        // tel: opens the dialer instead of loading.
        gameView.navigate("tel:10086");
        assertEquals(Intent.ACTION_DIAL, nextIntent(activity).getAction());
        for (String url : new String[] {"geo:0,0?q=park", "mailto:a@b.example", "market://details?id=me.vapp.other"}) {
            gameView.navigate(url);
            Intent intent = nextIntent(activity);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // sms: becomes an intent of type vnd.android-dir/mms-sms with the number and body in the
        // address and sms_body extras.
        gameView.navigate("sms:10086?body=hello");
        Intent sms = nextIntent(activity);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("hello", sms.getStringExtra("sms_body"));
        assertEquals("10086", sms.getStringExtra("address"));
        // An intent: URL is parsed into its intent, which keeps its package and gets the BROWSABLE
        // category.
        gameView.navigate("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end");
        Intent intent = nextIntent(activity);
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("com.example.scanner", intent.getPackage());
        // None of these links replaced the page the game had loaded.
        assertEquals(loaded, gameView.getOriginalUrl());
    }

    @Test
    public void payUrlOpensTheRechargePanelWithItsSpinner() {
        MainActivity activity = startWithWebviewPosition();
        XWalkView gameView = AppHarness.gameView(activity);

        // The URL holds the /recharge/ marker, so the recharge panel loads it while only a spinner
        // is shown over the game.
        gameView.navigate("https://shop.example/recharge/?order=7");
        ImageView spinner = childOf(gameView, ImageView.class);
        assertEquals(R.drawable.loading, shadowOf(spinner.getDrawable()).getCreatedFromResId());
        FrameLayout.LayoutParams spinnerBounds = (FrameLayout.LayoutParams) spinner.getLayoutParams();
        // The centre of the rectangle, 10+150 by 20+100 dp, less 36 dp, gives 124 by 84 dp, which
        // is 248 by 168 px at density 2.
        assertEquals(2 * (10 + 150 - 36), spinnerBounds.leftMargin);
        assertEquals(2 * (20 + 100 - 36), spinnerBounds.topMargin);
        WebView panel = ReflectionHelpers.getField(activity, "_rechargeWebView");
        assertEquals("https://shop.example/recharge/?order=7", shadowOf(panel).getLastLoadedUrl());
        // The panel is not attached until its page finishes.
        assertNull(childOf(gameView, WebView.class));

        // onPageFinished swaps the spinner for the panel, sized to the rectangle in pixels: 10,
        // 20, 300, 200 dp become 20, 40, 600, 400.
        shadowOf(panel).getWebViewClient().onPageFinished(panel, "https://shop.example/recharge/?order=7");
        assertNull(childOf(gameView, ImageView.class));
        assertEquals(panel, childOf(gameView, WebView.class));
        FrameLayout.LayoutParams bounds = (FrameLayout.LayoutParams) panel.getLayoutParams();
        assertEquals(List.of(20, 40, 600, 400), List.of(bounds.leftMargin, bounds.topMargin, bounds.width, bounds.height));

        // Ordinary web links inside the panel load in the panel.
        assertTrue(override(panel, "https://shop.example/recharge/step2"));
        assertEquals("https://shop.example/recharge/step2", shadowOf(panel).getLastLoadedUrl());
        assertTrue(override(panel, "vapp://webview/https://help.example/faq"));
        WebView webView = ReflectionHelpers.getField(activity, "_webView");
        assertEquals("https://help.example/faq", shadowOf(webView).getLastLoadedUrl());
        // Other schemes go to the system as an intent with the URL and the BROWSABLE category.
        assertTrue(override(panel, "weixin://dl/pay?id=1"));
        Intent intent = nextIntent(activity);
        assertEquals("weixin://dl/pay?id=1", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void otherLinksOpenTheFullScreenWebView() {
        MainActivity activity = startWithWebviewPosition();
        XWalkView gameView = AppHarness.gameView(activity);

        // A link without the pay marker opens in the full-screen web view over the game.
        gameView.navigate("https://news.example/today");
        WebView webView = childOf(gameView, WebView.class);
        assertEquals("https://news.example/today", shadowOf(webView).getLastLoadedUrl());

        assertTrue(override(webView, "http://news.example/more"));
        assertEquals("http://news.example/more", shadowOf(webView).getLastLoadedUrl());
        assertTrue(override(webView, "vapp://market://details?id=me.vapp.other"));
        assertEquals("market://details?id=me.vapp.other", nextIntent(activity).getDataString());
        assertTrue(override(webView, "alipays://platformapi/start"));
        Intent intent = nextIntent(activity);
        assertEquals("alipays://platformapi/start", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(override(webView, "vapp://close"));
        assertNull(childOf(gameView, WebView.class));

        // the recharge panel replaces the spinner and web view above the game
        gameView.navigate("https://shop.example/recharge/?order=7");
        // Each new link replaces what is over the game; after the last recharge link one overlay
        // remains beside the first child, and it is not a WebView.
        gameView.navigate("https://news.example/today");
        gameView.navigate("https://shop.example/recharge/?order=8");
        assertNull(childOf(gameView, WebView.class));
        assertEquals(2, gameView.getChildCount());
        // With no web view attached, back goes home even while the panel is still loading.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(nextIntent(activity).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backKeyClosesTheWebViewAfterConfirmingElseGoesHome() {
        MainActivity activity = startWithWebviewPosition();
        XWalkView gameView = AppHarness.gameView(activity);
        gameView.navigate("https://news.example/today");

        // While a web view is open, back first asks for confirmation.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定返回吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that holds at once runs the main looper a single time, so the work posted by
        // the click gets done.
        AppHarness.waitFor(() -> true);
        assertNull(childOf(gameView, WebView.class));

        // With nothing open, back starts an ACTION_MAIN intent in the HOME category.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = nextIntent(activity);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void closeAllWebViewRemovesThePanelAndSpinnerOnceTheGameViewExists() throws Exception {
        // The bridge's views are cleared, and the portal entry has force_update with a newer
        // app_ver; closeAllWebView then finds no game view and answers false.
        EglNative.setXwalk(null, null, null);
        HttpServer portal = AppHarness.serve(Map.of("/portal.json",
                "{\"android\":[{\"package_id\":\"an3001_test\",\"app_ver\":\"2.0.0\",\"force_update\":true}]}"));
        try {
            assertFalse(AppHarness.call(AppHarness.start(), 1, "closeAllWebView", null).get("jsonValue").getAsBoolean());
        } finally {
            portal.stop(0);
        }

        MainActivity activity = startWithWebviewPosition();
        XWalkView gameView = AppHarness.gameView(activity);
        gameView.navigate("https://shop.example/recharge/?order=7");
        // Closing while the panel is still loading removes the spinner.
        assertTrue(AppHarness.call(activity, 2, "closeAllWebView", null).get("jsonValue").getAsBoolean());
        assertNull(childOf(gameView, ImageView.class));

        gameView.navigate("https://shop.example/recharge/?order=8");
        WebView panel = ReflectionHelpers.getField(activity, "_rechargeWebView");
        shadowOf(panel).getWebViewClient().onPageFinished(panel, "https://shop.example/recharge/?order=8");
        assertEquals(panel, childOf(gameView, WebView.class));
        // Closing also detaches an attached panel.
        assertTrue(AppHarness.call(activity, 3, "closeAllWebView", null).get("jsonValue").getAsBoolean());
        assertNull(childOf(gameView, WebView.class));
    }
}
