/*
 * Wraps the "AppSettings" preferences file with typed getters and setters for two values: the
 * first-run flag, which defaults to true, and the theme index, which defaults to 0. The class name
 * hides android's interface, so code in this package spells that one out in full.
 */
package net.jalsaNex.equalizer.fx;

import android.content.Context;

/**
 * The app's own settings, the first-run flag and the theme index, kept in android preferences.
 */
public class SharedPreferences {

    private final android.content.SharedPreferences preferences;

    public SharedPreferences(Context context) {
        preferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    public boolean isFirstRun() {
        return preferences.getBoolean("firstRun", true);
    }

    public void setFirstRun(boolean firstRun) {
        // apply updates memory at once and writes to disk later, so a read right after already
        // sees the new value.
        preferences.edit().putBoolean("firstRun", firstRun).apply();
    }

    public int getAppTheme() {
        return preferences.getInt("appTheme", 0);
    }

    public void setAppTheme(int appTheme) {
        preferences.edit().putInt("appTheme", appTheme).apply();
    }
}
