// Stand-in for the Crosswalk runtime: it renders nothing and keeps no cookies; it lets the project's code run.
package org.xwalk.core;

public class XWalkCookieManager {
    public void setAcceptCookie(boolean accept) {
    }

    public void setAcceptFileSchemeCookies(boolean accept) {
    }
}
