// Stand-in for the Crosswalk runtime: it renders nothing; it lets the project's code run.
package org.xwalk.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkView;
import org.xwalk.core.extension.XWalkExtensionContextClient;
import org.xwalk.core.extension.XWalkExternalExtension;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public abstract class XWalkRuntimeActivityBase extends Activity {
    private static final String TAG = "XWalkRuntimeActivityBase";

    /** False stands for a device where the runtime library can't be loaded: the activity then gets no view. */
    public static boolean runtimeLibraryLoaded = true;

    private FrameLayout mRuntimeView;
    private final Map<String, XWalkExternalExtension> mExtensions = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The runtime comes up after onCreate has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tryLoadRuntimeView();
            }
        });
    }

    private void tryLoadRuntimeView() {
        if (runtimeLibraryLoaded) {
            mRuntimeView = new FrameLayout(this);
            mRuntimeView.addView(new XWalkView(this));
            if (XWalkPreferences.getValue(XWalkPreferences.ENABLE_EXTENSIONS)) {
                loadExtensions();
            }
        }
        // When the flag is false, the subclass receives a null view here.
        didTryLoadRuntimeView(mRuntimeView);
    }

    /** Creates the extensions that assets/extensions-config.json lists. */
    private void loadExtensions() {
        final Activity activity = this;
        XWalkExtensionContextClient client = new XWalkExtensionContextClient() {
            @Override
            public Context getContext() {
                return getApplicationContext();
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
        try {
            JSONArray config = new JSONArray(readAsset("extensions-config.json"));
            for (int i = 0; i < config.length(); i++) {
                JSONObject entry = config.getJSONObject(i);
                String name = entry.getString("name");
                XWalkExternalExtension extension = (XWalkExternalExtension) Class.forName(entry.getString("class"))
                        .getConstructor(String.class, String.class, XWalkExtensionContextClient.class)
                        .newInstance(name, readAsset(entry.getString("jsapi")), client);
                mExtensions.put(name, extension);
            }
        } catch (Exception e) {
            Log.e(TAG, "Extensions failed to load", e);
        }
    }

    private String readAsset(String path) throws Exception {
        try (InputStream in = getAssets().open(path); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    /**
     * This stub ignores the argument, while Crosswalk's class switches the runtime's remote
     * debugging on or off.
     */
    protected void setRemoteDebugging(boolean enable) {
    }

    public FrameLayout getRuntimeView() {
        return mRuntimeView;
    }

    /** Page side: the extension of that name that the runtime created. */
    public XWalkExternalExtension getExtension(String name) {
        return mExtensions.get(name);
    }

    protected abstract void didTryLoadRuntimeView(View runtimeView);
}
