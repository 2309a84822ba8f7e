/*
 * Checks the local search screen. Typing "score" should list an installed app, a saved history
 * entry and matching phrases from a local SuggestServer under Apps and Web headers. Tapping a web
 * suggestion should then open the engine's search URL and store the query in history. The search
 * engine, the installed app and the history are set up before the activity starts.
 */
package com.veldaren.rocketl.localsearch;

import static com.veldaren.rocketl.TestSupport.offMain;
import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.complete.SuggestServer;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.TestSupport;
import com.veldaren.rocketl.localsearch.data.repositories.SuggestedHistoryRepository;
import com.veldaren.rocketl.localsearch.managers.GoogleSuggestionsManager;
import com.veldaren.rocketl.settings.SettingsItemPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalSearchTest {

    /**
     * The query is appended to this URL, so the tapped result must equal it plus the encoded
     * query.
     */
    private static final String GOOGLE = "https://www.google.com/search?client=SportsLauncher&ie=UTF-8&oe=UTF-8&q=";

    private SuggestServer suggestions;

    @After
    public void stopSuggestions() {
        // The server is null when the test failed before creating it.
        if (suggestions != null) suggestions.close();
    }

    @Test
    public void typingListsAppsPastSearchesAndWebSuggestionsAndASuggestionSearchesTheWeb() throws Exception {
        SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication()).setEnabledSearchEngine(GOOGLE);
        TestSupport.installApp(new ComponentName("com.espn.score_center", "com.espn.Main"), "ESPN Scores");
        // Reloads the app list so the newly installed app can be found.
        LauncherApp.get(RuntimeEnvironment.getApplication()).loadAppInfoList();
        SuggestedHistoryRepository history = SuggestedHistoryRepository.Companion.getInstance(RuntimeEnvironment.getApplication());
        // The history write goes through offMain, whose lambda returns null because it must yield
        // a value.
        offMain(() -> {
            history.insertOrUpdateHistoryByKeyword("score sheet", "https://example.org/sheet");
            return null;
        });
        // the suggestion server knows more phrases than those that complete "score"
        suggestions = new SuggestServer(0);
        suggestions.phrase("scores today");
        suggestions.phrase("weather tomorrow");
        suggestions.phrase("score table");
        // Points web suggestions at the local server.
        GoogleSuggestionsManager.Companion.setSUGGEST_HOST(suggestions.url());

        LocalSearchActivity activity = Robolectric.buildActivity(LocalSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.local_search_query)).setText("score");
        RecyclerView results = activity.findViewById(R.id.local_search_results);
        // Waits for three suggestion rows: the history entry, then the two phrases that complete
        // "score". "weather tomorrow" is left out.
        waitFor(() -> rowTexts(results, R.id.searchSuggestionTextView).size() == 3);
        assertEquals(List.of("Apps", "Web"), rowTexts(results, R.id.headerTextView));
        assertEquals(List.of("ESPN Scores"), rowTexts(results, R.id.appNameTextView));
        assertEquals(List.of("score sheet", "scores today", "score table"), rowTexts(results, R.id.searchSuggestionTextView));

        // Position 4 is the "scores today" row, after the Apps header, the app, the Web header and
        // the history row, as the asserted URL confirms.
        results.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // The space is form-encoded as a plus.
        assertEquals(GOOGLE + "scores+today", browser.getDataString());
        // the search is remembered for the next time
        waitFor(() -> {
            try {
                // waitFor's condition cannot throw checked exceptions, so a failure is rethrown as
                // an AssertionError.
                return offMain(() -> history.getHistoryItem("scores today")) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
