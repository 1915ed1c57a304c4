// Stand-in for the Crosswalk runtime: it renders nothing; it lets the project's code run.
package org.xwalk.core;

import java.io.InputStream;

public class XWalkResourceClient {
    public XWalkResourceClient(XWalkView view) {
    }

    public XWalkWebResourceResponse shouldInterceptLoadRequest(XWalkView view, XWalkWebResourceRequest request) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }

    public XWalkWebResourceResponse createXWalkWebResourceResponse(String mimeType, String encoding, InputStream data) {
        return new XWalkWebResourceResponse(mimeType, encoding, data);
    }
}
