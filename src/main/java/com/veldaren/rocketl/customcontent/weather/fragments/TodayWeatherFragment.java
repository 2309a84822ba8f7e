/*
 * Shows the current observation for the selected place and, below it, a scrolling feed of items
 * managed by an ad feed presenter. The WeatherController arrives through the fragment arguments
 * and is read in onCreateView, before any other method uses it. onViewCreated first starts an
 * observation request. The request's callback fills the text, icon, background and particle views,
 * then asks the controller for an address to label the location. The recycler view, its adapter
 * and the presenter are then built around the shared items list, and while resumed the fragment
 * listens to the controller so a location or unit change repeats the request.
 */
package com.veldaren.rocketl.customcontent.weather.fragments;

import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.aeris.communication.loaders.ObservationsTaskCallback;
import com.lannebex.aeris.model.AerisError;
import com.lannebex.aeris.model.Observation;
import com.lannebex.aeris.response.ObservationResponse;
import com.github.matteobattilana.weather.WeatherData;
import com.github.matteobattilana.weather.WeatherView;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.ads.Placement;
import com.veldaren.rocketl.customcontent.weather.managers.WeatherController;
import com.veldaren.rocketl.customcontent.weather.managers.WeatherStateController;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherTemperature;
import com.veldaren.rocketl.util.Utils;
import com.veldaren.rocketl.views.EndlessRecyclerOnScrollListener;
import com.veldaren.rocketl.views.SlowerRecyclerLayoutManager;
import com.veldaren.rocketl.views.adfeed.adapters.FeedAdapter;
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem;
import com.veldaren.rocketl.views.adfeed.presenters.AdFeedPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TodayWeatherFragment extends Fragment implements WeatherController.SettingsListener, AdFeedPresenter.AdFeedPresenterEvent {
    TextView dateTv;
    TextView tempTv;
    TextView feelTv;
    TextView iconSubTv;
    ImageView iconIv;
    ImageView backgroundIv;
    TextView locationTv;
    TextView flavorTv;
    WeatherController weatherController;
    WeatherView weatherView;
    private static final String WEATHER_CONTROLLER_KEY = "wc";
    /**
     * Renders month name, two-digit day, 12-hour time and marker, e.g. "March 05, 02:30: PM";
     * Locale.US keeps the month and marker names in English whatever the device language.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, hh:mm: aa", Locale.US);
    RecyclerView recyclerView;
    @Nullable
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    @Nullable
    private FeedAdapter weatherFeedAdapter;
    public AdFeedPresenter adFeedPresenter;
    /**
     * Handed to both the adapter and the presenter in initRecyclerView; each notifyAdapter method
     * below replaces this reference with the list the presenter passes in.
     */
    private List<FeedItem> items = new ArrayList<>();
    /**
     * Set once per view creation, so the date line shows when the view was built rather than the
     * observation time, even after later refreshes.
     */
    private Date currentDate;

    public TodayWeatherFragment() {
    }

    /**
     * Passes the controller as a Parcelable in the argument bundle so onCreateView can read it
     * back; a fragment made with the bare constructor has no arguments to read.
     */
    public static TodayWeatherFragment newInstance(WeatherController wc) {
        TodayWeatherFragment fragment = new TodayWeatherFragment();
        Bundle args = new Bundle();
        args.putParcelable(WEATHER_CONTROLLER_KEY, wc);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        weatherController = getArguments().getParcelable(WEATHER_CONTROLLER_KEY);
        View rootView = inflater.inflate(R.layout.fragment_weather_today, container, false);
        dateTv = rootView.findViewById(R.id.today_weather_date_tv);
        locationTv = rootView.findViewById(R.id.today_weather_location_tv);
        tempTv = rootView.findViewById(R.id.today_weather_temp_tv);
        feelTv = rootView.findViewById(R.id.today_weather_feel_tv);
        iconSubTv = rootView.findViewById(R.id.today_weather_iconsub_tv);
        iconIv = rootView.findViewById(R.id.today_weather_icon_iv);
        backgroundIv = rootView.findViewById(R.id.today_weather_bg_iv);
        flavorTv = rootView.findViewById(R.id.today_weather_flavor_tv);
        recyclerView = rootView.findViewById(R.id.today_weather_rv);
        currentDate = Calendar.getInstance().getTime();
        weatherView = rootView.findViewById(R.id.weather_view);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request only starts here; its answer arrives later through the callback, by which
        // time the feed below is already set up.
        getToday();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so location or unit changes
        // trigger a refetch only while the fragment is in front.
        weatherController.addLocationListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        weatherController.removeLocationListener(this);
    }

    private void getToday() {
        weatherController.getToday(new ObservationsTaskCallback() {
            @Override
            public void onObservationsLoaded(List<ObservationResponse> responses) {
                // A null or empty answer leaves every view as it was and tracks no error.
                if (responses != null && !responses.isEmpty()) {
                    // Only the first response is used; any further ones are ignored.
                    Observation observation = responses.get(0).getObservation();
                    dateTv.setText(sdf.format(currentDate));
                    // isCelsius picks the Celsius or Fahrenheit field and the tempUnit text is
                    // appended, so a feels-like value of 18 reads "Feels like 18" followed by the
                    // unit.
                    feelTv.setText("Feels like " + (weatherController.isCelsius() ? observation.feelslikeC : observation.feelslikeF) + weatherController.tempUnit());
                    tempTv.setText((weatherController.isCelsius() ? observation.tempC : observation.tempF) + weatherController.tempUnit());

                    iconIv.setImageResource(WeatherStateController.Companion.getWeatherIcon(observation.icon));
                    iconSubTv.setText(observation.weatherShort);
                    flavorTv.setText(WeatherStateController.Companion.getWeatherFlavorText(observation.icon));
                    // The view's resources, as an answer can come after the fragment has left.
                    backgroundIv.setBackground(backgroundIv.getResources().getDrawable(WeatherStateController.Companion.getWeatherTheme(observation.icon)));
                    // The address lookup starts only after a usable observation, so a failed or
                    // empty answer never updates the location label.
                    fetchGeocodedLocation(observation);

                    // The same particle settings are applied on every refresh; only the
                    // precipitation data chosen from the icon code differs.
                    weatherView.setFadeOutPercent(1f);
                    weatherView.setAngle(20);
                    weatherView.setSpeed(250);
                    weatherView.setEmissionRate(15);
                    setWeatherData(WeatherStateController.Companion.getPrecipitationAnimation(observation.icon));

                }
            }

            // Failures change no view; when an error object is present, its description and code
            // are sent as an "aeris_error" tracking event.
            @Override
            public void onObservationsFailed(AerisError error) {
                if (error != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("error_description", error.description);
                    map.put("error_code", error.code);
                    Utils.trackEvent("aeris_error", null, map, false);
                }
            }
        });
    }

    void initRecyclerView() {
        SlowerRecyclerLayoutManager lm = new SlowerRecyclerLayoutManager(getActivity());
        // Each load-more event is forwarded to the presenter, which is assigned at the end of this
        // method, after the listener has been attached.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(lm) {
            @Override
            public void onLoadMore(int current_page) {
                adFeedPresenter.onLoadMore();
            }
        };
        recyclerView.setLayoutManager(lm);
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        // A maximum of zero for view types 3 and 1 stops the pool from keeping those views, so
        // each one is built anew instead of being reused.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(3, 0);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        weatherFeedAdapter = new FeedAdapter(getActivity(), items, Placement.WEATHER_TAB, null);
        recyclerView.setAdapter(weatherFeedAdapter);
        // The presenter shares the adapter's items list and gets this fragment as its event
        // target, so its changes reach the adapter through the notifyAdapter methods below.
        adFeedPresenter = new AdFeedPresenter(Placement.WEATHER_TAB, items, this, null);
    }

    /**
     * The observation argument is not read; the address comes from the controller.
     */
    private void fetchGeocodedLocation(Observation observation) {
        weatherController.getAddress(new WeatherController.AddressListener() {
            @Override
            public void onAddressReady(Address address) {
                String city = address.getLocality();
                String state = address.getAdminArea();
                // Only the locality is shown, prefixed with " | " so it follows the text beside
                // it; a locality of Paris gives " | Paris".
                locationTv.setText(String.format(" | %s", city));
                locationTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
                // On a lookup error the label is hidden rather than left showing an earlier city.
                locationTv.setVisibility(View.GONE);
            }
        });
    }


    private void setWeatherData(WeatherData data) {
        // Add particles
        weatherView.setWeatherData(data);
    }

    /**
     * Both controller callbacks simply repeat the whole observation request, so every view is
     * redrawn for the new place or unit.
     */
    @Override
    public void onLocationUpdate() {
        getToday();
    }

    @Override
    public void onTemperatureUnitUpdate(WeatherTemperature temp) {
        getToday();
    }

    /**
     * Each notify method stores the presenter's list and then tells the adapter which positions
     * changed.
     */
    @Override
    public void notifyAdapterOfChange(int position, List<FeedItem> adFeed) {
        items = adFeed;
        weatherFeedAdapter.notifyItemChanged(position);
    }


    @Override
    public void notifyAdapterOfNewItem(int position, List<FeedItem> adFeed) {
        items = adFeed;
        weatherFeedAdapter.notifyItemInserted(position);
    }

    /**
     * Covers size positions from position on, e.g. position 10 and size 5 mark positions 10 to 14
     * as inserted.
     */
    @Override
    public void notifyAdapterOfRangeInserted(int position, int size, List<FeedItem> adFeed) {
        items = adFeed;
        weatherFeedAdapter.notifyItemRangeInserted(position, size);
    }

    @Override
    public void notifyAdapterOfRemovedItem(int position, List<FeedItem> adFeed) {
        items = adFeed;
        weatherFeedAdapter.notifyItemRemoved(position);
    }
}
