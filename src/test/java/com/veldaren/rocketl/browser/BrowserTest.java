/*
 * Robolectric tests for the in-app browser and for the home screen's search bar that opens it. A
 * query typed at home becomes a BrowserActivity intent whose data is the chosen engine's URL with
 * the query appended. That intent is then fed to a new BrowserActivity to check what its WebView
 * loads. The second test drives the browser's WebViewClient directly with mailto and tel links,
 * then uses the toolbar's share item and a typed search with no engine chosen.
 */
package com.veldaren.rocketl.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.TestSupport;
import com.veldaren.rocketl.settings.SettingsItemPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * The engine prefix ends in q=, so the query is appended straight after it.
     */
    private static final String GOOGLE = "https://www.google.com/search?client=SportsLauncher&ie=UTF-8&oe=UTF-8&q=";

    @Test
    public void homeSearchBarOpensTheBrowserOnTheQuery() throws Exception {
        // Chosen before the launcher is built, so the search bar starts with this engine.
        SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication()).setEnabledSearchEngine(GOOGLE);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class, home).setup().get();
        AutoCompleteTextView bar = launcher.findViewById(R.id.et_qsb_search);
        // The search button is hidden while the bar is empty. Once text is typed, the microphone
        // is hidden instead.
        assertEquals(View.GONE, launcher.findViewById(R.id.qsb_search_btn).getVisibility());
        bar.setText("world cup");
        assertEquals(View.GONE, launcher.findViewById(R.id.qsb_mic_btn).getVisibility());
        launcher.findViewById(R.id.qsb_search_btn).performClick();

        // The start may come later than the click, so the test polls for it rather than reading it
        // at once.
        TestSupport.waitFor(() -> Shadows.shadowOf(launcher).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        // The space is encoded as a plus, so "world cup" becomes "world+cup" after the prefix. The
        // bar is cleared once the search is sent.
        assertEquals(GOOGLE + "world+cup", started.getDataString());
        assertEquals("", bar.getText().toString());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        WebView web = browser.findViewById(R.id.webview);
        assertEquals(GOOGLE + "world+cup", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mailAndPhoneLinksGoToTheirAppsShareSendsThePageAndATypedSearchLoads() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/today"));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, view).setup().get();
        WebView web = browser.findViewById(R.id.webview);
        assertEquals("https://news.example/today", Shadows.shadowOf(web).getLastLoadedUrl());

        // Calls the client as the WebView would for a link tap. A mailto link becomes a send
        // intent with the address as a one-item array and the subject taken from the query string.
        browser.mWebViewClient.shouldOverrideUrlLoading(web, request("mailto:desk@news.example?subject=Tip"));
        Intent mail = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"desk@news.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Tip", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // A tel link becomes a dial intent that keeps the original tel: URI as its data.
        browser.mWebViewClient.shouldOverrideUrlLoading(web, request("tel:5551234"));
        Intent dial = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());

        // the toolbar's Share sends the page
        ((Toolbar) browser.findViewById(R.id.browser_toolbar)).getMenu().performIdentifierAction(R.id.browser_share, 0);
        Intent chooser = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with " - " followed by the page URL. What comes before that is
        // not checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" - https://news.example/today"));

        // a typed search goes to the default engine with the query first and the tracking after it
        com.veldaren.rocketl.search.PreferenceManager.getInstance(browser).setSearchEngine(null);
        // With no engine set, the default engine's URL is expected in the assertions below.
        AutoCompleteTextView bar = browser.findViewById(R.id.et_browser_url);
        bar.setText("cup final");
        // Sends the search key action as the keyboard would. The load happens later, hence the
        // wait on the URL.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl().contains("cup+final"));
        String search = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(search, search.startsWith("http://query.portalone.example/search?q=cup+final&"));
        // The URL must contain only one '?', since indexOf equals lastIndexOf. The extra
        // parameters therefore follow the query with '&' rather than starting a second query
        // string.
        assertEquals(search, search.indexOf('?'), search.lastIndexOf('?'));
    }

    /**
     * Builds a fixed main-frame GET request with a user gesture and no headers, carrying only the
     * given URL, so that shouldOverrideUrlLoading can be called directly.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
