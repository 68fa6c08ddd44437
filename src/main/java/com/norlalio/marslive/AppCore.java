/*
 * Stores the app's user settings in a private SharedPreferences file. At present this is one flag,
 * whether temperatures are shown in Fahrenheit. ToolbarSettings and Utils read it, and the drawer
 * toggles it. Each AppCore instance opens the same named file, so separate instances share the
 * flag.
 */
package com.norlalio.marslive;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public class AppCore {

    private static final String PREFERENCES = "marslive";
    private static final String FARENHEIT = "farenheit";
    private final SharedPreferences preferences;

    public AppCore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * True when temperatures are shown in Fahrenheit; off by default.
     */
    public boolean farenheitPref() {
        return preferences.getBoolean(FARENHEIT, false);
    }

    public void setFarenheitPref(boolean farenheit) {
        // apply writes to disk in the background, but a read on the same preferences straight
        // afterwards already sees the new value. The drawer relies on that when it reads the flag
        // back.
        preferences.edit().putBoolean(FARENHEIT, farenheit).apply();
    }
}
