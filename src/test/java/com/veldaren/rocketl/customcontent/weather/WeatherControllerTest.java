/*
 * Tests WeatherController and WeatherFeedPresenter against a local WeatherServer that each test
 * starts afresh with London, its days and hours, and New York. The helpers today and forecast turn
 * the asynchronous callbacks into return values by storing them in an AtomicReference and waiting
 * until it is set. The tests cover choosing the place closest to the device, reusing an
 * observation after the server is gone, a saved place winning over the device position, the API's
 * error for a point far from every place, failing at once without a location, and the order of
 * cards in the weather feed.
 */
package com.veldaren.rocketl.customcontent.weather;

import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.lannebex.aeris.WeatherServer;
import com.lannebex.aeris.communication.AerisRequest;
import com.lannebex.aeris.communication.loaders.ForecastsTaskCallback;
import com.lannebex.aeris.communication.loaders.ObservationsTaskCallback;
import com.lannebex.aeris.model.AerisError;
import com.lannebex.aeris.response.ForecastsResponse;
import com.lannebex.aeris.response.ObservationResponse;
import com.veldaren.rocketl.ads.TrendingKeywordsManager;
import com.veldaren.rocketl.customcontent.weather.cards.ForecastWeatherCard;
import com.veldaren.rocketl.customcontent.weather.cards.HourlyWeatherCard;
import com.veldaren.rocketl.customcontent.weather.cards.SunWeatherCard;
import com.veldaren.rocketl.customcontent.weather.cards.TodayWeatherCard;
import com.veldaren.rocketl.customcontent.weather.cards.WindWeatherCard;
import com.veldaren.rocketl.customcontent.weather.managers.WeatherController;
import com.veldaren.rocketl.customcontent.weather.managers.WeatherFeedPresenter;
import com.veldaren.rocketl.customcontent.weather.utils.WeatherState;
import com.veldaren.rocketl.views.adfeed.feeds.FeedAdMediated;
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherPlace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The weather panel's data (WeatherController) from the weather API, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherControllerTest {

    private WeatherServer server;

    @Before
    public void weatherApi() throws Exception {
        // Port 0 lets the server take any free port; url() then gives the address to use.
        server = new WeatherServer(0);
        // The host is static, so every request the controller makes goes to this server until it
        // is set again.
        AerisRequest.API_HOST = server.url();
        server.place("London", 51.5074, -0.1278, 14, "Cloudy", "cloudy.png", 80, 1009, 10);
        server.day("London", 16, 9, "Showers", "showers.png");
        server.day("London", 18, 10, "Sunny", "sunny.png");
        server.day("London", 17, 11, "Cloudy", "cloudy.png");
        server.hour("London", 14, "cloudy.png");
        server.hour("London", 13, "showers.png");
        server.place("New York", 40.7306, -73.9352, 25, "Sunny", "sunny.png", 40, 1020, 4);
    }

    @After
    public void stop() {
        // Closed after each test so the next one starts its own server.
        server.close();
    }

    private static Location at(double lat, double lon) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /**
     * Returns an Observation on success, the AerisError on failure, or the string "no location"
     * when the failure carries no error, so callers cast to what they expect.
     */
    private static Object today(WeatherController weather) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        weather.getToday(new ObservationsTaskCallback() {
            @Override
            public void onObservationsLoaded(List<ObservationResponse> responses) {
                result.set(responses.get(0).getObservation());
            }

            @Override
            public void onObservationsFailed(AerisError error) {
                result.set(error == null ? "no location" : error);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * A failure stores nothing, so the wait is never ended by onForecastsFailed.
     */
    private static List<ForecastsResponse> forecast(java.util.function.Consumer<ForecastsTaskCallback> request) throws InterruptedException {
        AtomicReference<List<ForecastsResponse>> result = new AtomicReference<>();
        request.accept(new ForecastsTaskCallback() {
            @Override
            public void onForecastsLoaded(List<ForecastsResponse> responses) {
                result.set(responses);
            }

            @Override
            public void onForecastsFailed(AerisError error) {
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void theWeatherIsTheClosestPlacesAndASavedPlaceWinsOverTheDevice() throws Exception {
        // The point 51.51, -0.12 is closer to London than to New York, so London's data is
        // expected.
        WeatherController weather = new WeatherController(null, at(51.51, -0.12));
        com.lannebex.aeris.model.Observation now = (com.lannebex.aeris.model.Observation) today(weather);
        assertEquals(14, now.tempC.intValue());
        // 14 °C is 14 × 9 / 5 + 32 = 57.2 °F, which intValue cuts to 57.
        assertEquals(57, now.tempF.intValue());
        assertEquals("Cloudy", now.weatherShort);

        assertEquals(2, forecast(weather::getTomorrow).get(0).getPeriods().size());
        assertEquals(18, forecast(weather::getTomorrow).get(0).getPeriods().get(1).maxTempC.intValue());
        // The result is read from hourlyForecastPeriodList, which holds the two hours seeded for
        // London in seeding order.
        forecast(weather::get24HourlyForecast);
        assertEquals(2, weather.hourlyForecastPeriodList.size());
        assertEquals("showers.png", weather.hourlyForecastPeriodList.get(1).icon);

        // within ten minutes the same place's observation is not asked for again
        server.close();
        // With the server closed, the same 14 can only come from the controller's earlier
        // observation.
        assertEquals(14, ((com.lannebex.aeris.model.Observation) today(weather)).tempC.intValue());

        // A new server gets a new port, so API_HOST must be set again; only New York is seeded,
        // while the device position is still near London.
        server = new WeatherServer(0);
        AerisRequest.API_HOST = server.url();
        server.place("New York", 40.7306, -73.9352, 25, "Sunny", "sunny.png", 40, 1020, 4);
        weather.setWeatherPlace(new WeatherPlace("ny", 40.7306, -73.9352, "New York, US"));
        // 25 is New York's value, so the saved place was used instead of the device position.
        assertEquals(25, ((com.lannebex.aeris.model.Observation) today(weather)).tempC.intValue());
    }

    @Test
    public void aPointFarFromEveryPlaceGetsTheApisErrorAndNoLocationFailsAtOnce() throws Exception {
        // 0, -30 is far from both seeded places, and the server answers with the warn_no_data
        // error.
        AerisError error = (AerisError) today(new WeatherController(null, at(0, -30)));
        assertEquals("warn_no_data", error.code);
        // A null location ends in failure with a null error, which the helper turns into "no
        // location".
        assertEquals("no location", today(new WeatherController(null, null)));
    }
    @Test
    public void theFeedChainsTodayTheHoursTheDaysAnAdTheWindAndTheSunEvenWithoutBuzzWords() throws Exception {
        // the buzz words are kept per process: this feed starts from none (the ad server is not reached)
        java.lang.reflect.Field keywords = TrendingKeywordsManager.class.getDeclaredField("instance");
        keywords.setAccessible(true);
        keywords.set(null, null);
        WeatherController weather = new WeatherController(null, at(51.51, -0.12));
        List<FeedItem> items = new java.util.ArrayList<>();
        AtomicReference<WeatherState> state = new AtomicReference<>();
        // The presenter adds cards straight into items; only the weather state is captured, the
        // list notifications being ignored.
        WeatherFeedPresenter feed = new WeatherFeedPresenter(RuntimeEnvironment.getApplication(), items, weather,
                new WeatherFeedPresenter.WeatherFeedPresenterEvent() {
                    @Override
                    public void onWeatherStateReceived(WeatherState received) {
                        state.set(received);
                    }

                    @Override
                    public void notifyItemChanged(int position, List<FeedItem> list) {
                    }

                    @Override
                    public void notifyItemInserted(int position, List<FeedItem> list) {
                    }

                    @Override
                    public void notifyItemRemoved(int position, List<FeedItem> list) {
                    }

                    @Override
                    public void notifyDataSetChanged(List<FeedItem> list) {
                    }
                });
        feed.refreshFeed();
        // The sun card is the last one expected, so its arrival means the chain has finished.
        waitFor(() -> items.stream().anyMatch(item -> item instanceof SunWeatherCard));
        List<Class<?>> kinds = new java.util.ArrayList<>();
        for (FeedItem item : items) kinds.add(item.getClass());
        assertEquals(List.of(TodayWeatherCard.class, HourlyWeatherCard.class, ForecastWeatherCard.class,
                FeedAdMediated.class, WindWeatherCard.class, SunWeatherCard.class), kinds);
        // The temperature card shows 57, the Fahrenheit value found in the first test.
        assertEquals("57", feed.getTodayWeatherCard().getTemp());
        assertEquals(2, ((HourlyWeatherCard) items.get(1)).getForecasts().size());
        // Three forecasts, one per seeded day, against two hourly ones, one per seeded hour.
        assertEquals(3, ((ForecastWeatherCard) items.get(2)).getForecasts().size());
        assertEquals(6, ((SunWeatherCard) items.get(5)).getSunRise().hour);
        assertEquals(com.github.matteobattilana.weather.WeatherData.CLEAR, state.get().getPrecipAnimation());
    }
}
