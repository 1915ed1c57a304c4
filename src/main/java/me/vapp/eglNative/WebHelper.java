/*
 * Fetches a URL with one GET and returns the whole body decoded as UTF-8; any status but 200
 * becomes an IOException, and the finally block disconnects on every path.
 */
package me.vapp.eglNative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the bridge; throws when the request fails or the status is not 200.
 */
public class WebHelper {

    public String getRequest(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // getResponseCode sends the request, so a 404 is thrown here and no body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + ": " + url);
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // read gives -1 only at end of stream; each chunk of up to 1024 bytes is appended.
            while ((length = is.read(buffer)) != -1) {
                bout.write(buffer, 0, length);
            }
            is.close();
            return bout.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
