/*
 * Keeps the weather state for a swipe-in content view: the chosen place, the device location, the
 * temperature unit and cached responses from the weather client, and fetches current observations
 * and forecasts for whichever location applies. init must run first: it creates the geocoder,
 * reads the saved unit and loads the stored places from Realm off the main thread, then builds the
 * settings list and tells the PlacesListener. Each fetch method resolves coordinates through
 * getLocation and returns its cached response when the same coordinates were fetched less than ten
 * minutes ago; otherwise it sends a request and caches the result only on success. Setters save
 * choices to the default SharedPreferences and notify the registered SettingsListeners, and only
 * currentLocation survives parceling.
 */
package com.veldaren.rocketl.customcontent.weather.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.lannebex.aeris.communication.Filter;
import com.lannebex.aeris.communication.fields.ForecastsFields;
import com.lannebex.aeris.communication.fields.ObservationFields;
import com.lannebex.aeris.communication.loaders.ForecastsTask;
import com.lannebex.aeris.communication.loaders.ForecastsTaskCallback;
import com.lannebex.aeris.communication.loaders.ObservationsTask;
import com.lannebex.aeris.communication.loaders.ObservationsTaskCallback;
import com.lannebex.aeris.communication.parameter.ParameterBuilder;
import com.lannebex.aeris.communication.parameter.PlaceParameter;
import com.lannebex.aeris.model.AerisError;
import com.lannebex.aeris.model.ForecastPeriod;
import com.lannebex.aeris.response.ForecastsResponse;
import com.lannebex.aeris.response.ObservationResponse;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.base.RxRightSwipeContentView;
import com.veldaren.rocketl.customcontent.weather.settings.AddWeather;
import com.veldaren.rocketl.customcontent.weather.settings.CurrentLocationWeather;
import com.veldaren.rocketl.customcontent.weather.settings.SettingHeader;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherPlace;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherSetting;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherTemperature;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WeatherController implements Parcelable {

    /**
     * Ten minutes in milliseconds (600000); isCacheExpired adds it to each cache timestamp.
     */
    private static final long EXPIRATION_TIME_MILLIS = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES);

    /**
     * Instances rebuilt from a Parcel go through the Parcel constructor, so they carry only
     * currentLocation and have no PlacesListener.
     */
    public static final Creator<WeatherController> CREATOR = new Creator<WeatherController>() {
        @Override
        public WeatherController createFromParcel(Parcel in) {
            return new WeatherController(in);
        }

        @Override
        public WeatherController[] newArray(int size) {
            return new WeatherController[size];
        }
    };
    /**
     * Selected place; when non-null it wins over currentLocation in getLocation.
     */
    public WeatherPlace weatherPlace = null;
    /**
     * Refilled from the first response's periods on each successful get10DayForecast call.
     */
    public List<ForecastPeriod> forecastPeriodList = new ArrayList<>();
    /**
     * Refilled from the first response's periods on each successful get24HourlyForecast call.
     */
    public List<ForecastPeriod> hourlyForecastPeriodList = new ArrayList<>();
    /**
     * Built by loadLocations with the AddWeather entry last; addPlaceSetting inserts before the
     * last element, so that entry must stay at the end.
     */
    public List<WeatherSetting> weatherSettings = new ArrayList<>();
    public WeatherTemperature weatherTemperature;
    private Geocoder geoCoder = null;
    /**
     * Cached reverse-geocode result for the current location; cleared whenever the location or the
     * place changes so getAddress looks it up again.
     */
    private Address address = null;
    /**
     * Each group of three fields caches one request kind: the coordinates used, the time of the
     * last success and the responses. A cache hit needs the same coordinates, an unexpired time
     * and non-null responses.
     */
    private LatLng mTodayLastLocation = null;
    private Long mTodayLastRequest = null;
    private List<ObservationResponse> mTodayCaching = null;
    private LatLng mHourlyLastLocation = null;
    private Long mHourlyLastRequest = null;
    private List<ForecastsResponse> mHourlyCaching = null;
    private LatLng mTomorrowLastLocation = null;
    private Long mTomorrowLastRequest = null;
    private List<ForecastsResponse> mTomorrowCaching = null;
    private LatLng mForecastLastLocation = null;
    private Long mForecastLastRequest = null;
    private List<ForecastsResponse> mForecastCaching = null;
    /**
     * Walked from the end when notifying, so a listener that removes itself during its callback
     * does not shift entries still to be visited.
     */
    private List<SettingsListener> listeners = new ArrayList<>();
    /**
     * Set only when loadLocations creates the placeholder place.
     */
    public WeatherPlace defaultPlace = null;
    private Location currentLocation;
    private PlacesListener placesListener;

    /**
     * Only the location is read back, so the rebuilt controller has no unit, no settings and no
     * listener until init runs again.
     */
    protected WeatherController(Parcel in) {
        currentLocation = in.readParcelable(Location.class.getClassLoader());
    }

    public WeatherController(PlacesListener listener, Location location) {
        placesListener = listener;
        currentLocation = location;
    }

    /**
     * Must be called before the settings list or the unit are used. A stored unit other than the
     * two known strings leaves weatherTemperature as it was (null on a first call), and isCelsius
     * then treats it as Fahrenheit. The load subscription is handed to the view so it is disposed
     * along with the view.
     */
    public void init(RxRightSwipeContentView view) {
        initGeocoder(view.getContext());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LauncherApp.application);

        //set the temperature unit preference
        String unit = prefs.getString("pref_temp_unit", "Fahrenheit");
        if ("Celsius".equals(unit)) {
            weatherTemperature = new WeatherTemperature("Celsius", R.drawable.ic_temperature_celsius);
        } else if ("Fahrenheit".equals(unit)) {
            weatherTemperature = new WeatherTemperature("Fahrenheit", R.drawable.ic_temperature_fahrenheit);
        }

        Disposable disposable = loadLocations();
        view.addDisposable(disposable);
    }

    private void initGeocoder(Context context) {
        geoCoder = new Geocoder(context, Locale.getDefault());
    }

    /**
     * A null weatherTemperature counts as Fahrenheit.
     */
    public boolean isCelsius() {
        String unit = weatherTemperature != null ? weatherTemperature.unit : "Fahrenheit";
        return "Celsius".equals(unit);
    }

    public String tempUnit() {
        return isCelsius() ? "°C" : "°F";
    }

    /**
     * Reads every stored WeatherPlace on the io scheduler. copyFromRealm detaches the rows so they
     * stay usable after realm.close and on the main thread. Errors reach an empty consumer, so a
     * failed load leaves the settings list unchanged and onPlacesReady is not called.
     */
    private Disposable loadLocations() {
        return Observable.fromCallable(new Callable<List<WeatherSetting>>() {
            @Override
            public List<WeatherSetting> call() throws Exception {
                List<WeatherSetting> returnList = new ArrayList<>();
                Realm realm = Realm.getDefaultInstance();

                returnList.addAll(realm.copyFromRealm(realm.where(WeatherPlace.class).findAll()));
                realm.close();

                return returnList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), false, 100)
                .subscribe(new Consumer<List<WeatherSetting>>() {
                    @Override
                    public void accept(List<WeatherSetting> weatherSettings) throws Exception {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LauncherApp.application);

                        //set the currently selected place if there is one
                        String placeId = prefs.getString("pref_place_id", null);

                        //set up default place w ny if nothing is set up yet
                        if (placeId == null && currentLocation == null && weatherSettings.isEmpty()) {
                            WeatherPlace place = new WeatherPlace();

                            place.realmSet$id("defaultPlaceholderPlace");
                            place.realmSet$latitude(40.730610);
                            place.realmSet$longitude(-73.935242);
                            place.realmSet$name("New York, NY");
                            defaultPlace = place;

                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            realm.copyToRealm(place);
                            realm.commitTransaction();
                            realm.close();

                            weatherSettings.add(place);
                        }

                        // The cast holds because the list contains only WeatherPlace rows plus the
                        // placeholder. If no row matches the saved id, weatherPlace keeps its
                        // previous value.
                        if (placeId != null) {
                            for (int x = 0; x < weatherSettings.size(); x++) {
                                WeatherPlace place = (WeatherPlace) weatherSettings.get(x);
                                if (placeId.equals(place.realmGet$id())) {
                                    weatherPlace = place;
                                    break;
                                }
                            }
                        }

                        // Rebuilt from scratch so repeated loads do not duplicate entries. The
                        // order is: unit header, both unit choices, location header,
                        // current-location entry, stored places, and finally AddWeather.
                        WeatherController.this.weatherSettings.clear();
                        WeatherController.this.weatherSettings.add(new SettingHeader("Temperature Unit"));
                        WeatherController.this.weatherSettings.add(new WeatherTemperature("Fahrenheit", R.drawable.ic_temperature_fahrenheit));
                        WeatherController.this.weatherSettings.add(new WeatherTemperature("Celsius", R.drawable.ic_temperature_celsius));
                        WeatherController.this.weatherSettings.add(new SettingHeader("Location"));
                        WeatherController.this.weatherSettings.add(new CurrentLocationWeather());
                        WeatherController.this.weatherSettings.addAll(weatherSettings);
                        WeatherController.this.weatherSettings.add(new AddWeather());

                        if (placesListener != null) {
                            placesListener.onPlacesReady();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * A null location reports failure with a null error. A cache hit also needs a non-null
     * callback, so a call without a callback always sends a request, which then only refreshes the
     * cache. Example: a fetch that succeeds at 12:00 is served from the cache at 12:09 and
     * refetched at 12:10.
     */
    public void getToday(final ObservationsTaskCallback callback) {
        final LatLng latlng = getLocation();

        if (latlng == null) {
            if (callback != null) {
                callback.onObservationsFailed(null);
            }
            return;
        }

        // LatLng compares by its coordinates, so the fresh LatLng from getLocation matches the
        // cached one when latitude and longitude are equal.
        if (latlng.equals(mTodayLastLocation) &&
                !isCacheExpired(mTodayLastRequest) &&
                mTodayCaching != null &&
                callback != null) {
            callback.onObservationsLoaded(mTodayCaching);
            return;
        }

        PlaceParameter params = new PlaceParameter(latlng.latitude, latlng.longitude);
        ParameterBuilder builder = new ParameterBuilder();

        builder.withFilter(Filter.DAY_ONE.getCode());
        builder.withFields(ObservationFields.FEELS_LIKE_C,
                ObservationFields.FEELS_LIKE_F,
                ObservationFields.TEMP_C,
                ObservationFields.TEMP_F,
                ObservationFields.WEATHER,
                ObservationFields.WEATHER_SHORT,
                ObservationFields.ICON,
                ObservationFields.HUMIDITY,
                ObservationFields.SUNRISE_ISO,
                ObservationFields.SUNSET_ISO,
                ObservationFields.PRESSURE_MB);

        // The cache fields are written only on success, so a failed request leaves the previous
        // cache in place.
        ObservationsTask task = new ObservationsTask(LauncherApp.application, new ObservationsTaskCallback() {
            @Override
            public void onObservationsLoaded(List<ObservationResponse> observationsResponses) {
                mTodayLastLocation = latlng;
                mTodayLastRequest = System.currentTimeMillis();
                mTodayCaching = observationsResponses;

                if (callback != null) {
                    callback.onObservationsLoaded(observationsResponses);
                }
            }

            @Override
            public void onObservationsFailed(AerisError error) {
                if (callback != null) {
                    callback.onObservationsFailed(error);
                }
            }
        });

        // Asks the client for the result closest to the given coordinates; the answer arrives
        // through the anonymous callback above.
        task.requestClosest(params, builder.build());
    }

    /**
     * With lastUpdatedMillis 1,000,000 the cache counts as expired once the clock reaches
     * 1,600,000, because the comparison is less-than-or-equal.
     */
    boolean isCacheExpired(Long lastUpdatedMillis) {
        //expired if nothing was requested yet
        //or if it has been a while since the last update
        return lastUpdatedMillis == null || lastUpdatedMillis + EXPIRATION_TIME_MILLIS <= System.currentTimeMillis();
    }

    /**
     * Priority is the selected place, then the device location, then null. Each call builds a new
     * LatLng.
     */
    public LatLng getLocation() {
        LatLng returnLocation;
        if (weatherPlace != null)
            returnLocation = new LatLng(weatherPlace.realmGet$latitude(), weatherPlace.realmGet$longitude());
        else if (currentLocation != null) {
            returnLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        } else
            returnLocation = null;

        return returnLocation;
    }

    /**
     * Requests 24 one-hour periods. A null or empty response still clears hourlyForecastPeriodList
     * and is cached as it stands.
     */
    public void get24HourlyForecast(final ForecastsTaskCallback callback) {
        final LatLng latLng = getLocation();

        if (latLng == null) {
            if (callback != null) {
                callback.onForecastsFailed(new AerisError());
            }
            return;
        }

        if (latLng.equals(mHourlyLastLocation) &&
                !isCacheExpired(mHourlyLastRequest) &&
                mHourlyCaching != null &&
                callback != null) {
            callback.onForecastsLoaded(mHourlyCaching);
            return;
        }

        PlaceParameter params = new PlaceParameter(latLng.latitude, latLng.longitude);
        ParameterBuilder builder = new ParameterBuilder();

        // A "1hr" filter with a limit of 24 gives one period per hour for the next day.
        builder.withFilter("1hr");
        builder.withLimit(24);
        builder.withFields(ForecastsFields.TEMP_C,
                ForecastsFields.TEMP_F,
                ForecastsFields.ICON,
                ForecastsFields.DATETIME_ISO,
                ForecastsFields.WIND_SPEED_MPH,
                ForecastsFields.PRESSURE_MB);

        ForecastsTask task = new ForecastsTask(LauncherApp.application, new ForecastsTaskCallback() {
            @Override
            public void onForecastsLoaded(List<ForecastsResponse> forecastsResponses) {

                // Cleared before refilling so periods from an earlier location or request never
                // mix with the new ones.
                hourlyForecastPeriodList.clear();
                if (forecastsResponses != null && forecastsResponses.size() != 0) {
                    List<ForecastPeriod> forecastPeriods = forecastsResponses.get(0).getPeriods();

                    hourlyForecastPeriodList.addAll(forecastPeriods);
                }

                mHourlyLastLocation = latLng;
                mHourlyLastRequest = System.currentTimeMillis();
                mHourlyCaching = forecastsResponses;

                Timber.v("Hourly forecast fetched successfully");
                if (callback != null) {
                    callback.onForecastsLoaded(forecastsResponses);
                } else {
                    Timber.v("Hourly callback is null");
                }
            }

            @Override
            public void onForecastsFailed(AerisError error) {
                Timber.v("Hourly aeris error: %s", error.description);
                if (callback != null) {
                    callback.onForecastsFailed(error);
                } else {
                    Timber.v("Hourly callback is null");
                }
            }
        });

        task.requestClosest(params, builder.build());
    }

    /**
     * Requests two daily periods. Unlike the hourly and ten-day methods it fills no period list;
     * the result goes only to the cache and the callback.
     */
    public void getTomorrow(final ForecastsTaskCallback callback) {
        final LatLng latLng = getLocation();

        if (latLng == null) {
            Timber.v("Tomorrow, latlng is null");
            if (callback != null) {
                Timber.v("Tomorrow, callback is null");
                callback.onForecastsFailed(new AerisError());
            }
            return;
        }

        if (latLng.equals(mTomorrowLastLocation) &&
                !isCacheExpired(mTomorrowLastRequest) &&
                mTomorrowCaching != null &&
                callback != null) {
            Timber.v("Tomorrow, callback is null");
            callback.onForecastsLoaded(mTomorrowCaching);
            return;
        }

        PlaceParameter params = new PlaceParameter(latLng.latitude, latLng.longitude);
        ParameterBuilder builder = new ParameterBuilder();

        // A "day" filter with a limit of 2 gives two daily periods, the second one being
        // tomorrow's.
        builder.withFilter("day");
        builder.withLimit(2);
        builder.withFields(ForecastsFields.FEELS_LIKE_C,
                ForecastsFields.FEELS_LIKE_F,
                ForecastsFields.AVG_TEMP_C,
                ForecastsFields.AVG_TEMP_F,
                ForecastsFields.WEATHER,
                ForecastsFields.ICON,
                ForecastsFields.DATETIME_ISO,
                ForecastsFields.MAX_TEMP_C,
                ForecastsFields.MAX_TEMP_F,
                ForecastsFields.MIN_TEMP_C,
                ForecastsFields.MIN_TEMP_F);

        ForecastsTask task = new ForecastsTask(LauncherApp.application, new ForecastsTaskCallback() {
            @Override
            public void onForecastsLoaded(List<ForecastsResponse> forecastsResponses) {
                mTomorrowLastLocation = latLng;
                mTomorrowLastRequest = System.currentTimeMillis();
                mTomorrowCaching = forecastsResponses;

                Timber.v("Tomorrow, Forecast fetched successfully");
                if (callback != null) {
                    callback.onForecastsLoaded(forecastsResponses);
                } else {
                    Timber.v("Tomorrow, callback is null");
                }
            }

            @Override
            public void onForecastsFailed(AerisError error) {
                Timber.v("Tomorrow, aeris error: %s", error.description);
                if (callback != null) {
                    callback.onForecastsFailed(error);
                } else {
                    Timber.v("Tomorrow, callback is null");
                }
            }
        });

        task.requestClosest(params, builder.build());
    }

    /**
     * Requests ten daily periods with the same fields as getTomorrow and copies the first
     * response's periods into forecastPeriodList.
     */
    public void get10DayForecast(final ForecastsTaskCallback callback) {
        final LatLng latLng = getLocation();

        if (latLng == null) {
            if (callback != null) {
                callback.onForecastsFailed(new AerisError());
            }
            return;
        }

        if (latLng.equals(mForecastLastLocation) &&
                !isCacheExpired(mForecastLastRequest) &&
                mForecastCaching != null &&
                callback != null) {
            callback.onForecastsLoaded(mForecastCaching);
            return;
        }

        PlaceParameter params = new PlaceParameter(latLng.latitude, latLng.longitude);
        ParameterBuilder builder = new ParameterBuilder();

        builder.withFilter("day");
        builder.withLimit(10);
        builder.withFields(ForecastsFields.FEELS_LIKE_C,
                ForecastsFields.FEELS_LIKE_F,
                ForecastsFields.AVG_TEMP_C,
                ForecastsFields.AVG_TEMP_F,
                ForecastsFields.WEATHER,
                ForecastsFields.ICON,
                ForecastsFields.DATETIME_ISO,
                ForecastsFields.MAX_TEMP_C,
                ForecastsFields.MAX_TEMP_F,
                ForecastsFields.MIN_TEMP_C,
                ForecastsFields.MIN_TEMP_F);

        ForecastsTask task = new ForecastsTask(LauncherApp.application, new ForecastsTaskCallback() {
            @Override
            public void onForecastsLoaded(List<ForecastsResponse> forecastsResponses) {

                // Cleared first, so a null or empty response leaves forecastPeriodList empty
                // instead of stale.
                forecastPeriodList.clear();
                if (forecastsResponses != null && forecastsResponses.size() != 0) {
                    List<ForecastPeriod> forecastPeriods = forecastsResponses.get(0).getPeriods();

                    forecastPeriodList.addAll(forecastPeriods);
                }

                mForecastLastLocation = latLng;
                mForecastLastRequest = System.currentTimeMillis();
                mForecastCaching = forecastsResponses;

                if (callback != null) {
                    callback.onForecastsLoaded(forecastsResponses);
                }
            }

            @Override
            public void onForecastsFailed(AerisError error) {
                if (callback != null) {
                    callback.onForecastsFailed(error);
                }
            }
        });

        task.requestClosest(params, builder.build());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the location is written; the Parcel constructor reads that single value back in the
        // same order.
        dest.writeParcelable(currentLocation, flags);
    }

    public void addLocationListener(SettingsListener listener) {
        // indexOf relies on equals, so registering the same listener twice keeps one entry.
        if (listeners.indexOf(listener) < 0) {
            listeners.add(listener);
        }
    }

    public void removeLocationListener(SettingsListener listener) {
        listeners.remove(listener);
    }

    /**
     * Clears the cached address so the next getAddress geocodes again. The forecast caches are
     * keyed by coordinates, so a new location misses them unless a selected place still overrides
     * it.
     */
    public void updateLocation(Location location) {
        currentLocation = location;
        address = null;

        for (int x = listeners.size() - 1; x >= 0; x--) {
            listeners.get(x).onLocationUpdate();
        }
    }

    /**
     * Reverse-geocodes the place on the calling thread with a US locale, asking for at most one
     * address. The name is "locality, country code", for example "Paris, FR". An empty result adds
     * nothing, and an IOException is only printed.
     */
    public void addPlaceSetting(Place place) {
        LatLng latLng = place.getLatLng();
        Geocoder geocoder = new Geocoder(LauncherApp.application, Locale.US);
        try {
            List<Address> addresses = geocoder.getFromLocation(
                    latLng.latitude, latLng.longitude, 1);
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                String name = String.format("%s, %s", address.getLocality(), address.getCountryCode());

                WeatherPlace weatherPlace = new WeatherPlace(place.getId(),
                        latLng.latitude, latLng.longitude, name);

                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Writes the row in its own transaction so the place appears in the next
                // loadLocations query.
                realm.insertOrUpdate(weatherPlace);
                realm.commitTransaction();
                realm.close();

                // Inserts just before the trailing AddWeather entry. The list must already be
                // built by loadLocations, because on an empty list the index would be -1.
                weatherSettings.add(weatherSettings.size() - 1, weatherPlace);

                if (placesListener != null) {
                    placesListener.onPlaceAdded(weatherPlace);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the unit string that init reads back, then tells every listener the new unit.
     */
    public void setWeatherTemperature(WeatherTemperature weatherTemperature) {
        this.weatherTemperature = weatherTemperature;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LauncherApp.application).edit();
        editor.putString("pref_temp_unit", weatherTemperature.unit);
        editor.apply();

        for (int x = listeners.size() - 1; x >= 0; x--) {
            listeners.get(x).onTemperatureUnitUpdate(weatherTemperature);
        }
    }

    /**
     * Passing null clears the selection: putString with null removes the key, so the next init
     * restores nothing and getLocation falls back to the device location.
     */
    public void setWeatherPlace(WeatherPlace weatherPlace) {
        this.weatherPlace = weatherPlace;
        address = null;

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LauncherApp.application).edit();
        editor.putString("pref_place_id", weatherPlace != null ? weatherPlace.realmGet$id() : null);
        editor.apply();

        for (int x = listeners.size() - 1; x >= 0; x--) {
            listeners.get(x).onLocationUpdate();
        }
    }

    /**
     * Runs the geocoder lookup synchronously on the calling thread and creates the geocoder on
     * first use if init never ran. A null listener does nothing, and a null location returns
     * without calling the listener. An empty lookup result makes get(0) throw, which is caught and
     * passed to onError.
     */
    public void getAddress(final AddressListener listener) {
        if (geoCoder == null) {
            initGeocoder(LauncherApp.application);
        }
        if (listener != null) {
            if (address == null) {
                LatLng latLng = getLocation();
                if (latLng == null) return;
                try {
                    List<Address> addresses = geoCoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    address = addresses.get(0);
                } catch (Exception ce) {
                    ce.printStackTrace();
                    listener.onError(ce);
                    return;
                }

                // Guards against a null element in the result; a success is cached in address and
                // served without a lookup until the location or place changes.
                if (address == null) {
                    listener.onError(new IOException("No Address could be Geocoded"));
                } else {
                    listener.onAddressReady(address);
                }
            } else {
                listener.onAddressReady(address);
            }
        }
    }

    /**
     * Receives the result of getAddress, either the address or the exception that stopped the
     * lookup.
     */
    public interface AddressListener {
        void onAddressReady(Address address);

        void onError(Exception e);
    }

    /**
     * Notified, in reverse registration order, when the location, the selected place or the
     * temperature unit changes.
     */
    public interface SettingsListener {
        void onLocationUpdate();

        void onTemperatureUnitUpdate(WeatherTemperature weatherTemperature);
    }

    /**
     * Told when loadLocations has built the settings list and when addPlaceSetting stores a new
     * place.
     */
    public interface PlacesListener {
        void onPlaceAdded(WeatherSetting weatherSetting);

        void onPlacesReady();
    }
}
