/*
 * Robolectric tests for the news, ad-feed and notification-panel lists. Before each test a local
 * HttpServer plays the feed API and records every request, and an AdpServer serves one sponsored
 * tile and two keywords. Both addresses are handed to the app through
 * FeaturedContentManager.setFEED_HOST and Utils.setAdpDomain before any activity is built. Each
 * test then drives a screen, polls with waitFor until its RecyclerView holds the expected rows,
 * and checks the headlines, what a click starts and which impression URLs were requested. @After
 * stops both servers, so no port or handler outlives a test.
 */
package com.veldaren.rocketl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.sun.net.httpserver.HttpServer;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.ads.FeaturedContentManager;
import com.veldaren.rocketl.browser.BrowserActivity;
import com.veldaren.rocketl.customcontent.news.DummyNewsIconActivity;
import com.veldaren.rocketl.customcontent.news.NewsView;
import com.veldaren.rocketl.util.Utils;
import com.veldaren.rocketl.views.adfeed.activities.AdFeedTestActivity;

import example.adp.AdpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private HttpServer server;
    private AdpServer adp;
    /**
     * The handler runs on the server's own dispatcher thread while the test thread polls this
     * list, hence the synchronized wrapper; each entry is the request's path plus query, e.g.
     * "/impression/a1".
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startFeedHost() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 asks for the system default; the
        // real port is read back on the next line to build the host URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String body = "";
            // Only the feed endpoint gets data: a query containing skip=0 returns the two
            // articles, any other skip returns an empty data array, and every other path, such as
            // the impression pings, gets an empty 200 response.
            if (exchange.getRequestURI().getPath().equals("/api/feed/GetFeedsV1")) {
                boolean first = exchange.getRequestURI().getQuery().contains("skip=0");
                body = "{\"statusCode\":200,\"data\":[" + (first ? article("a1", "Cup final tonight", host) + ","
                        + article("a2", "Trade rumours", host) : "") + "]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is counted in bytes, not characters. For the empty body it is 0, which
            // HttpServer takes as chunked transfer, and closing the exchange ends that stream.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Both hosts must be set before any activity is built in a test, so the app's first
        // requests already reach these servers.
        FeaturedContentManager.setFEED_HOST(host);
        adp = new AdpServer(0);
        adp.tile("Fan Picks", "https://apps.example/fanpicks");
        adp.keyword("Cup final tickets", true, "https://tickets.example/final");
        adp.keyword("Transfer news", false, "https://search.example/?q=transfer");
        Utils.setAdpDomain(adp.url());
    }

    @After
    public void stopFeedHost() {
        server.stop(0);
        adp.close();
    }

    /**
     * Builds one article item whose ImpressionUrl points back at this server, so showing the
     * article is recorded as "/impression/<id>". Titles are pasted in unescaped, so a title
     * holding a quote or backslash would break the JSON.
     */
    private static String article(String id, String title, String host) {
        return "{\"ContentType\":\"article\",\"Rank\":1,\"ContentObj\":{\"ArticleId\":\"" + id + "\",\"ImageUrl\":\"\","
                + "\"ClickUrl\":\"https://news.example/" + id + "\",\"ImpressionUrl\":\"" + host + "/impression/" + id + "\","
                + "\"DisplayUrl\":\"news.example\",\"Title\":\"" + title + "\",\"Description\":\"Story " + id + "\"}}";
    }

    /**
     * Lays the list out first so its children exist, then reads the headline of each attached row
     * that has one; rows without R.id.textViewHeadline are skipped, so only article rows count.
     */
    private static List<String> headlines(RecyclerView list) {
        laidOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView headline = list.getChildAt(i).findViewById(R.id.textViewHeadline);
            if (headline != null) {
                titles.add(headline.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void newsIconOpensTheNewsFeedWithItsAdsCountsItsArticlesAndOneOpensInTheBrowser() throws Exception {
        DummyNewsIconActivity icon = Robolectric.buildActivity(DummyNewsIconActivity.class).setup().get();
        // The icon activity forwards to MainLauncher and finishes at once; the intent it started
        // is replayed below to build the launcher.
        Intent news = Shadows.shadowOf(icon).getNextStartedActivity();
        assertTrue(icon.isFinishing());
        assertEquals(MainLauncher.class.getName(), news.getComponent().getClassName());
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class, news).setup().get();
        NewsView panel = (NewsView) launcher.getShownPanel();
        assertNotNull(panel);
        // A one-element array lets the waitFor lambda keep the view it finds.
        RecyclerView[] list = new RecyclerView[1];
        // the ad server's buzz words and its sponsored app, then the articles, which are no ads
        waitFor(() -> (list[0] = panel.findViewById(R.id.recyclerView_ad_feed)) != null
                && list[0].getAdapter().getItemCount() == 4);
        assertEquals(List.of("Cup final tonight", "Trade rumours"), headlines(list[0]));
        // Row 2 is the first article, after the buzz-word row and the sponsored-app row, and its
        // ad overlay is hidden.
        assertEquals(View.GONE, list[0].getChildAt(2).findViewById(R.id.adOverlay).getVisibility());
        // The a1 impression is fetched once the row is shown, on a background thread, so the test
        // polls for it.
        waitFor(() -> requests.contains("/impression/a1"));

        // Clicking article a1 must open the in-app browser on that article's ClickUrl.
        list[0].getChildAt(2).performClick();
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://news.example/a1", started.getDataString());
    }

    @Test
    public void theAdFeedTestScreenOpensOnItsLastCategorysFeed() throws Exception {
        AdFeedTestActivity activity = Robolectric.buildActivity(AdFeedTestActivity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // This screen shows only the two articles, with no buzz-word or sponsored row ahead of
        // them.
        waitFor(() -> (list[0] = activity.findViewById(R.id.recyclerView_ad_feed)) != null
                && list[0].getAdapter().getItemCount() == 2);
        assertEquals(List.of("Cup final tonight", "Trade rumours"), headlines(list[0]));
        // The feed request for this screen carries tag=Trending in its query.
        assertTrue(requests.stream().anyMatch(r -> r.contains("tag=Trending")));
    }

    @Test
    public void notificationPanelOpensOnItsFeedCountingEachImpressionOnce() throws Exception {
        ActivityController<MainLauncher> controller = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        MainLauncher launcher = controller.get();
        NotificationPanel panel = launcher.notificationPanel;
        panel.slidingDrawer.open();
        assertTrue(panel.isDrawerOpen());
        // Opening the drawer hides the hotseat; closing it at the end must bring the hotseat back.
        assertEquals(View.GONE, launcher.getHotseat().getVisibility());

        RecyclerView list = launcher.findViewById(R.id.recyclerView_notif_panel);
        // the ad server's buzz words, its sponsored app, then the articles
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(List.of("Cup final tonight", "Trade rumours"), headlines(list));
        android.view.ViewGroup buzzWords = (android.view.ViewGroup) list.getChildAt(0);
        // The first row is a group of buzz words: its second child reads "Transfer news", and
        // clicking its first child opens the tickets link. The check uses startsWith, so the
        // started URL may carry more after that prefix.
        assertEquals("Transfer news", ((TextView) buzzWords.getChildAt(1)).getText().toString());
        buzzWords.getChildAt(0).performClick();
        assertTrue(Shadows.shadowOf(launcher).getNextStartedActivity().getDataString().startsWith("https://tickets.example/final"));
        // The second row's first child is the sponsored tile, whose click opens the tile's link as
        // given to the AdpServer.
        TextView sponsored = (TextView) ((android.view.ViewGroup) list.getChildAt(1)).getChildAt(0);
        assertEquals("Fan Picks", sponsored.getText().toString());
        sponsored.performClick();
        assertEquals("https://apps.example/fanpicks", Shadows.shadowOf(launcher).getNextStartedActivity().getDataString());
        waitFor(() -> adp.impressions("tile1") == 1);
        // Rebinding every row must not send an article impression again: the test waits for both
        // article pings, then sleeps 100 ms so that a late second ping for a1 would arrive before
        // the count is checked.
        list.getAdapter().notifyDataSetChanged();
        headlines(list);
        waitFor(() -> requests.stream().filter(r -> r.startsWith("/impression/a")).count() == 2);
        Thread.sleep(100);
        assertEquals(1, requests.stream().filter(r -> r.equals("/impression/a1")).count());

        panel.slidingDrawer.close();
        assertEquals(View.VISIBLE, launcher.getHotseat().getVisibility());
    }
}
