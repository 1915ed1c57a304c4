package me.vapp.slotsapp;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceResponse;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartCopiesWwwAndLoadsTheStartPage() throws Exception {
        MainActivity activity = AppHarness.start();

        String bundled = text(activity.getAssets().open("www/index.html"));
        File index = new File(activity.getFilesDir(), "www/index.html");
        assertEquals(bundled, text(new FileInputStream(index)));
        XWalkView gameView = AppHarness.gameView(activity);
        assertEquals("file://" + index.getPath(), gameView.getOriginalUrl());
        XWalkWebResourceResponse page = gameView.getResponse();
        assertEquals("text/html", page.getMimeType());
        assertEquals(bundled, text(page.getData()));
    }

    static String text(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
