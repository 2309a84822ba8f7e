package com.veldaren.rocketl.customcontent.coronavirous;

import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoronavirusTest {

    private HttpServer server;

    @Before
    public void startApiHost() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = path.equals("/v1/states/current.json")
                    ? "[{\"state\":\"NY\",\"positive\":412345,\"death\":30100,\"recovered\":75000},"
                    + "{\"state\":\"WA\",\"positive\":35000,\"death\":1300,\"recovered\":null}]"
                    : path.equals("/v1/us/daily.json") ? "[]" : "";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // the world's figures are not to be had today
            exchange.sendResponseHeaders(body.isEmpty() ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        CoronavirusRepository.setAPI_HOST("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopApiHost() {
        server.stop(0);
    }

    @Test
    public void theStatesFiguresAreListedAndAFailedWorldFetchIsToldToTheUser() throws Exception {
        CoronavirusActivity activity = Robolectric.buildActivity(CoronavirusActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.coronavirus_rv);
        waitFor(() -> rowTexts(list, R.id.coronavirous_state).size() == 2);
        assertEquals(List.of("NY", "WA"), rowTexts(list, R.id.coronavirous_state));
        assertEquals(List.of("412,345", "35,000"), rowTexts(list, R.id.coronavirous_cases));
        // a state that reports no recoveries shows a dash
        assertEquals(List.of("75,000", "-"), rowTexts(list, R.id.coronavirous_recovered));

        activity.findViewById(R.id.coronavirus_world_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.coronavirus_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
