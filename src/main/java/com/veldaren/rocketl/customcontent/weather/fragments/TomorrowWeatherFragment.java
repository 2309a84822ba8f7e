/*
 * Shows a forecast period for the next day at the selected place: date, average, feels-like and
 * high/low temperatures, icon, text, background and a particle animation. The WeatherController is
 * read from the fragment arguments in onCreateView and used by every later method. onViewCreated
 * starts the forecast request. Its callback fills the views from one period of the first response
 * and then starts an address lookup for the location label. While resumed, the fragment is
 * registered with the controller, and a location or unit change repeats the request.
 */
package com.veldaren.rocketl.customcontent.weather.fragments;

import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannebex.aeris.communication.loaders.ForecastsTaskCallback;
import com.lannebex.aeris.model.AerisError;
import com.lannebex.aeris.model.ForecastPeriod;
import com.lannebex.aeris.response.ForecastsResponse;
import com.github.matteobattilana.weather.WeatherData;
import com.github.matteobattilana.weather.WeatherView;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.weather.managers.WeatherController;
import com.veldaren.rocketl.customcontent.weather.managers.WeatherStateController;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherTemperature;
import com.veldaren.rocketl.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class TomorrowWeatherFragment extends Fragment implements WeatherController.SettingsListener {
    TextView dateTv;
    TextView tempTv;
    TextView feelTv;
    TextView iconSubTv;
    TextView hiloTv;
    ImageView iconIv;
    TextView flavorTv;
    WeatherController weatherController;
    ImageView backgroundIv;
    WeatherView weatherView;
    private static final String WEATHER_CONTROLLER_KEY = "wc";
    /**
     * Parses the period's timestamp, whose zone is a numeric offset such as -0500 that the Z
     * letter accepts; the parsed Date is then re-rendered by sdf.
     */
    SimpleDateFormat ISO_SDK = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
    /**
     * Month name and two-digit day only, in English, e.g. "March 05"; the "Tomorrow, " prefix is
     * added where the date is set.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd", Locale.US);
    TextView locationTv;

    public TomorrowWeatherFragment() {
    }

    /**
     * The controller travels as a Parcelable in the argument bundle; onCreateView reads it back,
     * so a fragment made with the bare constructor has none.
     */
    public static TomorrowWeatherFragment newInstance(WeatherController wc) {
        TomorrowWeatherFragment fragment = new TomorrowWeatherFragment();
        Bundle args = new Bundle();
        args.putParcelable(WEATHER_CONTROLLER_KEY, wc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        weatherController = getArguments().getParcelable(WEATHER_CONTROLLER_KEY);
        View rootView = inflater.inflate(R.layout.fragment_weather_tomorrow, container, false);
        dateTv = rootView.findViewById(R.id.tomorrow_weather_date_tv);
        locationTv = rootView.findViewById(R.id.tomorrow_weather_location_tv);
        tempTv = rootView.findViewById(R.id.tomorrow_weather_temp_tv);
        feelTv = rootView.findViewById(R.id.tomorrow_weather_feel_tv);
        hiloTv = rootView.findViewById(R.id.tomorrow_weather_hi_lo_tv);
        iconSubTv = rootView.findViewById(R.id.tomorrow_weather_iconsub_tv);
        iconIv = rootView.findViewById(R.id.tomorrow_weather_icon_iv);
        flavorTv = rootView.findViewById(R.id.tomorrow_weather_flavor_tv);
        backgroundIv = rootView.findViewById(R.id.tomorrow_weather_bg_iv);
        weatherView = rootView.findViewById(R.id.weather_view);
        return rootView;
    }

    /**
     * Receives the precipitation data chosen from the period's icon, after the particle settings
     * have been applied.
     */
    private void setWeatherData(WeatherData data) {
        // Add particles
        weatherView.setWeatherData(data);
        Timber.d("tomorrow rain");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The only fetch made on creation; later ones come from the controller callbacks at the
        // end of the class.
        getTomorrow();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.v("onResume: Adding Location Listener");
        // Paired with the removal in onPause, so refetches on location or unit change happen only
        // while the fragment is in front.
        weatherController.addLocationListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.v("onPause: Removing Location Listener");
        weatherController.removeLocationListener(this);
    }

    private void getTomorrow() {
        Timber.v("Fetching Tomorrow Forecast");
        weatherController.getTomorrow(new ForecastsTaskCallback() {
            @Override
            public void onForecastsLoaded(List<ForecastsResponse> responses) {
                // A null or empty list is only logged; all views keep what they showed before.
                if (responses != null && !responses.isEmpty()) {
                    // Only period 1 of the first response is read; other responses are ignored.
                    ForecastPeriod period = responses.get(0).getPeriod(1);
                    try {
                        // A timestamp that does not match ISO_SDK throws ParseException, which
                        // hides the date line while the remaining views are still filled below.
                        dateTv.setText(String.format("Tomorrow, %s", sdf.format(ISO_SDK.parse(period.dateTimeISO))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        dateTv.setVisibility(View.GONE);
                    }
                    feelTv.setText(String.format("Feels like %s%s", weatherController.isCelsius() ? period.feelslikeC : period.feelslikeF, weatherController.tempUnit()));
                    // For a maximum of 20 and a minimum of 12 this reads "Max 20", the unit, a
                    // bullet, then "Min 12" and the unit again; isCelsius picks the Celsius or
                    // Fahrenheit field for both.
                    hiloTv.setText(String.format("Max %s%s \u2022 Min %s%s", weatherController.isCelsius() ? period.maxTempC : period.maxTempF, weatherController.tempUnit(), weatherController.isCelsius() ? period.minTempC : period.minTempF, weatherController.tempUnit()));
                    // The large figure is the period's average temperature.
                    tempTv.setText(String.format("%s%s", weatherController.isCelsius() ? period.avgTempC : period.avgTempF, weatherController.tempUnit()));

                    iconIv.setImageResource(WeatherStateController.Companion.getWeatherIcon(period.icon));
                    iconSubTv.setText(period.weather);
                    flavorTv.setText(WeatherStateController.Companion.getWeatherFlavorText(period.icon));
                    // The view's resources, as an answer can come after the fragment has left.
                    backgroundIv.setBackground(backgroundIv.getResources().getDrawable(WeatherStateController.Companion.getWeatherTheme(period.icon)));
                    weatherView.setFadeOutPercent(1f);
                    weatherView.setAngle(20);
                    weatherView.setSpeed(250);
                    weatherView.setEmissionRate(15);
                    setWeatherData(WeatherStateController.Companion.getPrecipitationAnimation(period.icon));
                    // The address lookup runs only after a usable forecast; the period argument
                    // itself is not read there.
                    fetchGeocodedLocation(period);
                } else {
                    Timber.v("Tomorrow Forecast is Empty");
                }
            }

            // Failures leave the views untouched; when an error object is present, its description
            // and code are logged and tracked as an "aeris_error" event.
            @Override
            public void onForecastsFailed(AerisError error) {
                if (error != null) {
                    Timber.v("Tomorrow Forecast Error: %s", error.description);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("error_description", error.description);
                    map.put("error_code", error.code);
                    Utils.trackEvent("aeris_error", null, map, false);
                }
            }
        });
    }

    private void fetchGeocodedLocation(ForecastPeriod period) {
        weatherController.getAddress(new WeatherController.AddressListener() {
            @Override
            public void onAddressReady(Address address) {
                String city = address.getLocality();
                String state = address.getAdminArea();
                // Only the locality appears, after " | ", e.g. " | Paris".
                locationTv.setText(String.format(" | %s", city));
                locationTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
                // Hiding the label avoids showing a city from an earlier lookup.
                locationTv.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Both controller callbacks repeat the full forecast request, so every view is redrawn for the
     * new place or unit.
     */
    @Override
    public void onLocationUpdate() {
        Timber.v("location updated, fetch forecast...");
        getTomorrow();
    }

    @Override
    public void onTemperatureUnitUpdate(WeatherTemperature temp) {
        Timber.v("Temperature Units changed, fetch forecast...");
        getTomorrow();
    }
}
