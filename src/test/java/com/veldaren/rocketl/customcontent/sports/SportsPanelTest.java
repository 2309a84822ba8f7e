package com.veldaren.rocketl.customcontent.sports;

import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.TestSupport;
import com.veldaren.rocketl.ads.Placement;
import com.veldaren.rocketl.ads.yahoo.WebViewInterstitialActivity;
import com.veldaren.rocketl.browser.BrowserActivity;
import com.veldaren.rocketl.customcontent.sports.ui.SportsMainView;
import com.veldaren.rocketl.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import example.adp.AdpServer;
import example.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class SportsPanelTest {

    @Test
    public void theSportsHubListsTheFeedOfAllSportsAndAnArticleOpensInTheBrowser() throws Exception {
        FeedServer feed = TestSupport.sportsFeed();
        feed.article("nfl", "draft", "Draft day", "https://news.example/draft");
        feed.article("nba", "goal", "Late goal wins it", "https://news.example/goal");

        AdpServer adp = new AdpServer(0);
        adp.nativeAd(Placement.SPORTS_HUB.getLocation(), "Jersey Shop", "Team jerseys, 20% off", "Only this week", "https://shop.example/jerseys");
        Utils.setAdpDomain(adp.url());

        // the manifest's provider starts the Facebook SDK on a device; Robolectric starts no providers
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_SPORTS")).setup().get();
        SportsMainView panel = (SportsMainView) laidOut(launcher.getShownPanel());
        waitFor(() -> panel.findViewById(R.id.recycler_view) != null);
        RecyclerView list = panel.findViewById(R.id.recycler_view);
        waitFor(() -> rowTexts(list, R.id.title_text_view).size() == 2);
        assertEquals(List.of("Draft day", "Late goal wins it"), rowTexts(list, R.id.title_text_view));
        // the ad server's native ad stands before the first article, and reports its impression
        waitFor(() -> rowTexts(list, R.id.textViewBody).contains("Team jerseys, 20% off"));
        assertEquals(List.of("Jersey Shop"), rowTexts(list, R.id.textViewHeadline));
        waitFor(() -> adp.impressions("na1") > 0);
        adp.close();
        // the first tab is told that it is shown, so its articles report their impressions
        waitFor(() -> feed.impressions("draft") == 1);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the first row is the ad; the next is the first article (laid out again, as the waits
        // above may have brought the list new rows)
        laidOut(list).getChildAt(1).performClick();
        // the article opens in the browser, and the hub's interstitial shows over it
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewInterstitialActivity.class.getName(), shown.getComponent().getClassName());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/draft", opened.getDataString());

        // opened again, the hub goes on after the articles that it holds, and fetches none twice
        MainLauncher again = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_SPORTS")).setup().get();
        SportsMainView reopened = (SportsMainView) laidOut(again.getShownPanel());
        waitFor(() -> reopened.findViewById(R.id.recycler_view) != null);
        RecyclerView stored = reopened.findViewById(R.id.recycler_view);
        waitFor(() -> rowTexts(stored, R.id.title_text_view).size() == 2);
        long settled = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(List.of("Draft day", "Late goal wins it"), rowTexts(stored, R.id.title_text_view));
    }
}
