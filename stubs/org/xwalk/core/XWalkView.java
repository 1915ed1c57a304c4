// Stand-in for the Crosswalk runtime: it renders nothing; it lets the project's code run.
package org.xwalk.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class XWalkView extends FrameLayout {
    private XWalkResourceClient mResourceClient;
    private XWalkUIClient mUIClient;
    private String mUrl;
    private XWalkWebResourceResponse mResponse;

    public XWalkView(Context context) {
        super(context);
        // Child 0 is the page's own surface.
        addView(new View(context));
    }

    public void setResourceClient(XWalkResourceClient client) {
        mResourceClient = client;
    }

    public void setUIClient(XWalkUIClient client) {
        mUIClient = client;
    }

    /** Loads the manifest's start_url, taken relative to the manifest's url. */
    public void loadAppFromManifest(String url, String content) {
        try {
            load(url.substring(0, url.lastIndexOf('/') + 1) + new JSONObject(content).getString("start_url"));
        } catch (Exception e) {
            Log.e("XWalkView", "Bad manifest: " + url, e);
        }
    }

    /** Asks the resource client for the URL and keeps its answer. */
    public void load(String url) {
        mUrl = url;
        // Throws if no resource client was set, unlike Crosswalk, which has a default one.
        mResponse = mResourceClient.shouldInterceptLoadRequest(this, new XWalkWebResourceRequest(Uri.parse(url)));
    }

    /** Page side: a navigation that the page starts. */
    public void navigate(String url) {
        if (!mResourceClient.shouldOverrideUrlLoading(this, url)) {
            load(url);
        }
    }

    public String getOriginalUrl() {
        return mUrl;
    }

    /** Page side: what the resource client answered for the loaded URL. */
    public XWalkWebResourceResponse getResponse() {
        return mResponse;
    }
}
