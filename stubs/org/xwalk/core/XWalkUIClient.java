// Stand-in for the Crosswalk runtime: it renders nothing; it lets the project's code run.
package org.xwalk.core;

import android.view.KeyEvent;

public class XWalkUIClient {
    public XWalkUIClient(XWalkView view) {
    }

    public boolean shouldOverrideKeyEvent(XWalkView view, KeyEvent event) {
        return false;
    }
}
