/*
 * Checks DownLoadHelper against AppHarness's local HTTP server on port 19081. download writes the
 * body to a file whose parent folders do not exist yet and reports success. downloadText hands the
 * body over as a string, and a 404 ends in onFailed. Answers come asynchronously, so each test
 * polls with AppHarness.waitFor until its Outcome holds a result.
 */
package me.vapp.eglNative;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import me.vapp.slotsapp.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownLoadHelperTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // Stopping with no delay frees the fixed port so the next test can bind it again.
        server.stop(0);
    }

    /** Keeps what the delegate was told: "success", "failed", or nothing yet. */
    private static class Outcome<T> implements DownLoadHelper.DownloadDelegate<T> {
        String result;
        T value;

        /**
         * Progress is ignored; only the final callback decides the outcome.
         */
        @Override
        public void onProgress(int index, int size) {
        }

        @Override
        public void onFailed() {
            result = "failed";
        }

        @Override
        public void onSuccess(T ret) {
            result = "success";
            value = ret;
        }
    }

    @Test
    public void downloadWritesTheBodyAndDownloadTextHandsTheText() throws Exception {
        server = AppHarness.serve(Map.of("/update/hero.txt", "hero"));
        // new/dir does not exist yet, so the file being readable afterwards shows the folders were
        // created.
        File dst = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new/dir/hero.txt");
        Outcome<FileOutputStream> file = new Outcome<>();
        DownLoadHelper.instance().download("http://127.0.0.1:19081/update/hero.txt", dst, 5000, file);
        // result is set only by onFailed or onSuccess, so this waits for either one; the asserts
        // then tell which came.
        AppHarness.waitFor(() -> file.result != null);
        assertEquals("success", file.result);
        assertEquals("hero", new String(Files.readAllBytes(dst.toPath()), StandardCharsets.UTF_8));

        Outcome<String> text = new Outcome<>();
        DownLoadHelper.instance().downloadText("http://127.0.0.1:19081/update/hero.txt", text);
        AppHarness.waitFor(() -> text.result != null);
        assertEquals("hero", text.value);
    }

    @Test
    public void aStatusOtherThan200CallsOnFailed() throws Exception {
        // An empty map makes the server answer 404 for every path.
        server = AppHarness.serve(Map.of());
        Outcome<String> text = new Outcome<>();
        DownLoadHelper.instance().downloadText("http://127.0.0.1:19081/update/absent.txt", text);
        AppHarness.waitFor(() -> text.result != null);
        assertEquals("failed", text.result);
    }
}
