/*
 * Covers the search screen. A submitted query opens the chosen engine's URL through a browser
 * intent and is stored in the history database. A typed web address becomes a URL rather than a
 * search. Typing part of an installed app's name offers that app as a suggestion.
 */
package com.veldaren.rocketl.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.AppInfo;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.TestSupport;
import com.veldaren.rocketl.settings.SettingsItemPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Set as the enabled engine; the encoded query is appended straight after the trailing "q=".
     */
    private static final String GOOGLE = "https://www.google.com/search?client=SportsLauncher&ie=UTF-8&oe=UTF-8&q=";

    @Test
    public void queryOpensTheChosenEngineAndIsRememberedForSuggestions() {
        SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication()).setEnabledSearchEngine(GOOGLE);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView box = activity.findViewById(R.id.search_query);
        box.setText("world cup");
        // This is the same action the keyboard's search key sends, so the submit path runs as it
        // does for a user.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Lets posted work finish before the started intent and the history are read.
        ShadowLooper.idleMainLooper();

        Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The space is encoded as "+", so "world cup" becomes "world+cup" after the prefix.
        assertEquals(GOOGLE + "world+cup", browser.getDataString());
        assertTrue(activity.isFinishing());

        // Asks for at most 5 history entries containing "world"; exactly one means the query was
        // saved once.
        List<HistoryItem> history = HistoryDatabase.getInstance(activity).findItemsContaining("world", 5);
        assertEquals(1, history.size());
        assertEquals("world cup", history.get(0).getTitle());
    }

    @Test
    public void webAddressOpensAsItIs() {
        // A one-element array is used because the callback lambda can't assign a local variable.
        final String[] url = new String[1];
        SearchUtils.getSearchUrl(RuntimeEnvironment.getApplication(), "example.org/news", null, u -> url[0] = u);
        assertEquals("http://example.org/news", url[0]);
        SearchUtils.getSearchUrl(RuntimeEnvironment.getApplication(), "https://example.org", null, u -> url[0] = u);
        assertEquals("https://example.org", url[0]);
    }

    @Test
    public void typingSuggestsInstalledAppsByName() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName espn = new ComponentName("com.espn.score_center", "com.espn.Main");
        TestSupport.installApp(espn, "ESPN Scores");
        LauncherApp.get(RuntimeEnvironment.getApplication()).loadAppInfoList();

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView box = activity.findViewById(R.id.search_query);
        // Lowercase "score" is part of the label "ESPN Scores" given at install, so this match
        // ignores case.
        box.setText("score");
        ListAdapter adapter = box.getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        // The adapter's items are AppInfo objects; exactly one suggestion comes back, and it is
        // the installed app's component.
        assertEquals(1, items.size());
        assertEquals(espn, ((AppInfo) items.get(0)).componentName);
    }
}
