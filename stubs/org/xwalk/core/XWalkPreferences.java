// Stand-in for the Crosswalk runtime: it renders nothing; it lets the project's code run.
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {
    public static final String ENABLE_EXTENSIONS = "enable-extensions";

    private static final Map<String, Boolean> sValues = new HashMap<>();

    public static void setValue(String key, boolean enabled) {
        sValues.put(key, enabled);
    }

    public static boolean getValue(String key) {
        return Boolean.TRUE.equals(sValues.get(key));
    }
}
