// Stand-in for the Crosswalk runtime: it renders nothing; it lets the project's code run.
package org.xwalk.core.extension;

import android.app.Activity;
import android.content.Context;

public interface XWalkExtensionContextClient {
    /** The application context. */
    Context getContext();

    Activity getActivity();
}
