/*
 * Robolectric test for the coronavirus figures screen, run against a local test server whose
 * address replaces the repository's API host before each test. The state figures load into the
 * list with thousands grouped. Asking for the world figures, which the server lacks, shows the
 * error toast and leaves the list empty.
 */
package com.veldaren.rocketl.customcontent.coronavirous;

import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import example.covid.CovidServer;

@RunWith(RobolectricTestRunner.class)
public class CoronavirusTest {

    private CovidServer server;

    @Before
    public void startApiHost() throws Exception {
        // Two states are served. WA has a null where NY has 75000, and that figure is the one the
        // list shows as recovered.
        server = new CovidServer(0);
        server.state("NY", 412345, 30100, 75000);
        server.state("WA", 35000, 1300, null);
        server.day(20200601, 1800000, 104000);
        // the world's figures are not to be had today: the server holds none
        CoronavirusRepository.setAPI_HOST(server.url());
    }

    @After
    public void stopApiHost() {
        // Closes the server after each test, so the next test starts its own.
        server.close();
    }

    @Test
    public void theStatesFiguresAreListedAndAFailedWorldFetchIsToldToTheUser() throws Exception {
        CoronavirusActivity activity = Robolectric.buildActivity(CoronavirusActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.coronavirus_rv);
        waitFor(() -> rowTexts(list, R.id.coronavirous_state).size() == 2);
        assertEquals(List.of("NY", "WA"), rowTexts(list, R.id.coronavirous_state));
        // Numbers are shown with thousands separators, so 412345 becomes "412,345".
        assertEquals(List.of("412,345", "35,000"), rowTexts(list, R.id.coronavirous_cases));
        // a state that reports no recoveries shows a dash
        assertEquals(List.of("75,000", "-"), rowTexts(list, R.id.coronavirous_recovered));

        activity.findViewById(R.id.coronavirus_world_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.coronavirus_error), ShadowToast.getTextOfLatestToast());
        // The failed fetch leaves the adapter with no rows, so the state rows are gone as well.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
