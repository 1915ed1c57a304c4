// Stand-in for the Crosswalk runtime: it renders nothing; it lets the project's code run.
package org.xwalk.core;

import android.net.Uri;

public class XWalkWebResourceRequest {
    private final Uri mUrl;

    public XWalkWebResourceRequest(Uri url) {
        mUrl = url;
    }

    public Uri getUrl() {
        return mUrl;
    }
}
