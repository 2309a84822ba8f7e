package com.veldaren.rocketl.search;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The search settings: the chosen engine's query URL and whether Google suggestions are shown.
 */
public class PreferenceManager {

    private static final String PREFS_NAME = "search_preferences";
    private static final String KEY_SEARCH_ENGINE = "search_engine";
    private static final String KEY_GOOGLE_SUGGESTIONS = "google_search_suggestions";

    private static PreferenceManager sInstance;
    private final SharedPreferences mPrefs;

    private PreferenceManager(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceManager(context);
        }
        return sInstance;
    }

    /** The query URL prefix of the chosen engine, or null when none was chosen. */
    public String getSearchEngine() {
        return mPrefs.getString(KEY_SEARCH_ENGINE, null);
    }

    public void setSearchEngine(String searchEngine) {
        mPrefs.edit().putString(KEY_SEARCH_ENGINE, searchEngine).apply();
    }

    public boolean getGoogleSearchSuggestionsEnabled() {
        return mPrefs.getBoolean(KEY_GOOGLE_SUGGESTIONS, true);
    }
}
