/*
 * Drives the home screen's finance panel under Robolectric against a local quote server, and
 * checks what the watchlist shows and what its rows open. It also checks the result the
 * full-screen video screen returns. Each test starts from an emptied watchlist database and a new
 * QuoteServer, and puts that server's address and key into FinanceWatchListFragment's static
 * settings before any fragment asks for prices. The server is closed after each test.
 * openWatchlist must run before addSymbol, because addSymbol types into the search view that
 * openWatchlist waits for.
 */
package com.veldaren.rocketl.customcontent.finance;

import static com.veldaren.rocketl.TestSupport.offMain;
import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.customcontent.finance.data.watchlist.WatchListRoomDatabase;
import com.veldaren.rocketl.customcontent.finance.ui.FinanceMainView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.veldaren.rocketl.customcontent.finance.ui.activities.ChartActivity;
import com.veldaren.rocketl.customcontent.finance.ui.activities.FullScreenVideoActivity;
import com.veldaren.rocketl.customcontent.finance.ui.fragments.watchlist.FinanceWatchListFragment;

import io.finnhub.QuoteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kotlinx.coroutines.GlobalScope;

@RunWith(RobolectricTestRunner.class)
public class FinancePanelTest {

    /**
     * The quote host for one test. Prices are set on it per symbol, before or during a test, and a
     * symbol it does not know, or no longer knows, shows as "--".
     */
    private QuoteServer quotes;

    @Before
    public void startQuoteHost() throws Exception {
        // Room does not allow tables to be cleared on the main thread, so this runs through
        // offMain. Emptying the database keeps rows left by an earlier test out of the row counts
        // below.
        offMain(() -> {
            WatchListRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication(), GlobalScope.INSTANCE).clearAllTables();
            return null;
        });
        // The server accepts the key given here. Setting another API_TOKEN makes the watchlist add
        // nothing, as the second test shows with "old-key".
        quotes = new QuoteServer(0, "test-key");
        // API_HOST and API_TOKEN are static, so each test points them at its own server again.
        FinanceWatchListFragment.setAPI_HOST(quotes.url());
        FinanceWatchListFragment.setAPI_TOKEN("test-key");
    }

    @After
    public void stopQuoteHost() {
        quotes.close();
    }

    /** Opens the finance panel on the home screen and goes to its watchlist page. */
    private static FinanceMainView openWatchlist() throws InterruptedException {
        // setup() takes the launcher through create, start and resume before showPanel attaches
        // the finance layout.
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class).setup().get();
        launcher.showPanel(R.layout.panel_finance);
        FinanceMainView panel = (FinanceMainView) launcher.getShownPanel();
        ((BottomNavigationView) panel.findViewById(R.id.finance_main_bottom_nav)).setSelectedItemId(R.id.finance_bottom_nav_watchlist);
        // Robolectric runs no animation frames: the pager's smooth change of page is ended at once
        ViewPager2 pages = panel.findViewById(R.id.finance_main_pager);
        pages.setCurrentItem(pages.getCurrentItem(), false);
        // Returns only once the search view exists, so addSymbol can find it.
        waitFor(() -> panel.findViewById(R.id.stock_search_view) != null);
        return panel;
    }

    /**
     * Sends the symbol as a submitted query, which is how the watchlist adds it.
     */
    private static void addSymbol(FinanceMainView panel, String symbol) {
        ((SearchView) panel.findViewById(R.id.stock_search_view)).setQuery(symbol, true);
    }

    @Test
    public void aSymbolAddedToTheWatchlistShowsItsQuoteUnderItsAssetTypeAndOpensItsChart() throws Exception {
        // The change is measured from the second price: 150.5 - 148 = +2.5, and 2.5 / 148 =
        // 0.01689…, which is shown as +1.69%.
        quotes.price("AAPL", 150.5, 148);
        FinanceMainView panel = openWatchlist();
        assertEquals("Watchlist", ((TextView) panel.findViewById(R.id.finance_main_toolbar_title)).getText().toString());
        RecyclerView list = panel.findViewById(R.id.finance_search_recyclerview);

        // The input is lower case but the row reads "AAPL", so the watchlist upper-cases what is
        // typed.
        addSymbol(panel, "aapl");
        waitFor(() -> rowTexts(list, R.id.stock_name).equals(List.of("AAPL")));
        assertEquals(List.of("150.5"), rowTexts(list, R.id.current_price));
        assertEquals(List.of("+2.5"), rowTexts(list, R.id.price_change));
        assertEquals(List.of("+1.69%"), rowTexts(list, R.id.pct_change));

        // the stock is not a crypto asset
        panel.findViewById(R.id.button_watchlist_crypto).performClick();
        // Under the crypto filter the list empties, and switching back to stocks brings the one
        // row back.
        waitFor(() -> rowTexts(list, R.id.stock_name).isEmpty());
        panel.findViewById(R.id.button_watchlist_stocks).performClick();
        waitFor(() -> rowTexts(list, R.id.stock_name).size() == 1);

        // Tapping the row only records the started ChartActivity intent. Building the activity
        // from that intent is what loads the chart page for the symbol.
        list.getChildAt(0).performClick();
        Intent chart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, chart).setup().get();
        // The chart's WebView is the first child of the content view, and its shadow keeps the
        // last URL it was asked to load.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/charting_library/showChart.html?symbol=AAPL", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aRefusedKeyAddsNothingAnUnknownSymbolHasNoPriceAndShowingThePanelAgainFetchesTheQuotes() throws Exception {
        quotes.price("AAPL", 150.5, 148);
        quotes.price("MSFT", 300, 310);
        FinanceMainView panel = openWatchlist();
        RecyclerView list = panel.findViewById(R.id.finance_search_recyclerview);
        // The server still expects "test-key", so this first AAPL request adds no row. The good
        // key is restored before the next symbols are added.
        FinanceWatchListFragment.setAPI_TOKEN("old-key");
        addSymbol(panel, "AAPL");
        FinanceWatchListFragment.setAPI_TOKEN("test-key");
        addSymbol(panel, "MSFT");
        addSymbol(panel, "NOPE");
        // NOPE has no price on the server but still gets a row, with "--" and a change of 0.0.
        // MSFT's 300 against 310 gives -10.0.
        waitFor(() -> rowTexts(list, R.id.stock_name).equals(List.of("MSFT", "NOPE")));
        assertEquals(List.of("300.0", "--"), rowTexts(list, R.id.current_price));
        assertEquals(List.of("-10.0", "0.0"), rowTexts(list, R.id.price_change));

        // Added again with the good key, AAPL now appears, ahead of MSFT and NOPE.
        addSymbol(panel, "AAPL");
        waitFor(() -> rowTexts(list, R.id.stock_name).equals(List.of("AAPL", "MSFT", "NOPE")));
        quotes.price("AAPL", 140, 148);
        quotes.remove("MSFT");
        // Showing the panel again refetches every row. AAPL becomes 140.0 with 140 - 148 = -8.0,
        // and MSFT, now unknown to the server, falls to "--" like NOPE.
        panel.onContentShown(false);
        waitFor(() -> rowTexts(list, R.id.current_price).equals(List.of("140.0", "--", "--")));
        assertEquals("-8.0", rowTexts(list, R.id.price_change).get(0));

        // A long press on the third row, NOPE, removes it from the watchlist.
        list.getChildAt(2).performLongClick();
        waitFor(() -> rowTexts(list, R.id.stock_name).equals(List.of("AAPL", "MSFT")));
    }

    /** A player that keeps its listeners and the video it is asked to load. */
    private static class RecordingPlayer implements YouTubePlayer {
        /**
         * Listeners the activity registers. The test calls them directly to report playback
         * progress.
         */
        final List<YouTubePlayerListener> listeners = new java.util.ArrayList<>();
        String loaded;
        float loadedAt;

        /**
         * Only loadVideo and the listener calls record anything; every other player command does
         * nothing.
         */
        @Override public void loadVideo(String videoId, float startSeconds) { loaded = videoId; loadedAt = startSeconds; }
        @Override public void cueVideo(String videoId, float startSeconds) { }
        @Override public void play() { }
        @Override public void pause() { }
        @Override public void mute() { }
        @Override public void unMute() { }
        @Override public void setVolume(int volume) { }
        @Override public void seekTo(float time) { }
        @Override public void setPlaybackRate(PlayerConstants.PlaybackRate rate) { }
        @Override public boolean addListener(YouTubePlayerListener listener) { return listeners.add(listener); }
        @Override public boolean removeListener(YouTubePlayerListener listener) { return listeners.remove(listener); }
    }

    @Test
    public void theLearningVideoStartsAtTheGivenSecondAndReturnsTheSecondReachedButNothingWhenClosedBeforeItIsReady() {
        Intent watch = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity.class)
                .putExtra(FullScreenVideoActivity.VIDEO_ID, "abc123").putExtra(FullScreenVideoActivity.CURRENT_SECOND, 30f)
                .putExtra(FullScreenVideoActivity.TOTAL_DURATION, 95.7f);
        FullScreenVideoActivity video = Robolectric.buildActivity(FullScreenVideoActivity.class, watch).setup().get();
        RecordingPlayer player = new RecordingPlayer();
        // onReady is called by hand with the recording player, so loadVideo must already have been
        // given the id and the 30-second start.
        video.onReady(player);
        assertEquals("abc123", player.loaded);
        assertEquals(30f, player.loadedAt, 0f);
        // The listeners are walked over a copy, so a listener that adds or removes listeners
        // during onCurrentSecond cannot disturb the loop.
        for (YouTubePlayerListener listener : new java.util.ArrayList<>(player.listeners)) listener.onCurrentSecond(player, 42f);
        // The player last reported second 42, so going back finishes with RESULT_OK and 42 in
        // CURRENT_SECOND_RETURN.
        video.onBackPressed();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals(42f, shadowOf(video).getResultIntent().getFloatExtra(FullScreenVideoActivity.CURRENT_SECOND_RETURN, 0f), 0f);

        // A second screen built from the same intent never gets onReady, so going back returns
        // RESULT_CANCELED.
        FullScreenVideoActivity early = Robolectric.buildActivity(FullScreenVideoActivity.class, watch).setup().get();
        early.onBackPressed();
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(early).getResultCode());
    }
}
