// Stand-in for the Crosswalk runtime: it renders nothing; it lets the project's code run.
package org.xwalk.core.extension;

import java.util.ArrayList;
import java.util.List;

public abstract class XWalkExternalExtension {
    private final List<String> mPosted = new ArrayList<>();

    public XWalkExternalExtension(String name, String jsApi, XWalkExtensionContextClient context) {
    }

    /**
     * Only records the message here; Crosswalk sends it to that instance's page.
     */
    public void postMessage(int instanceId, String message) {
        mPosted.add(message);
    }

    /** Page side: what the extension posted back, in order. */
    public List<String> getPostedMessages() {
        return mPosted;
    }

    public abstract void onMessage(int instanceId, String message);

    public abstract String onSyncMessage(int instanceId, String message);

    public void onInstanceCreated(int instanceId) {
    }

    public void onInstanceDestroyed(int instanceId) {
    }
}
