/*
 * Builds a weather feed list step by step, where each step adds or replaces one card and then
 * starts the next. refreshFeed clears the list and runs the chain in order: today's observation,
 * trending keywords, 24-hour forecast, 10-day forecast, a mediated ad, wind, then sunrise and
 * sunset. A full run therefore leaves the cards in that order. The steps share fields: the today
 * step stores sun times that the sun step reads, and the hourly step fills the wind card that is
 * appended later. Every list change is reported to the optional event listener, together with the
 * affected position.
 */
package com.veldaren.rocketl.customcontent.weather.managers

import android.content.Context
import com.lannebex.aeris.communication.loaders.ForecastsTaskCallback
import com.lannebex.aeris.communication.loaders.ObservationsTaskCallback
import com.lannebex.aeris.model.AerisError
import com.lannebex.aeris.model.ForecastPeriod
import com.lannebex.aeris.model.Observation
import com.lannebex.aeris.response.ForecastsResponse
import com.lannebex.aeris.response.ObservationResponse
import com.lannebex.aeris.util.WeatherUtil
import com.github.tianma8023.model.Time
import com.veldaren.rocketl.ads.BuzzWordAd
import com.veldaren.rocketl.ads.TrendingKeywordsManager
import com.veldaren.rocketl.customcontent.weather.cards.ForecastWeatherCard
import com.veldaren.rocketl.customcontent.weather.cards.HourlyWeatherCard
import com.veldaren.rocketl.customcontent.weather.cards.HourlyWeatherItem
import com.veldaren.rocketl.customcontent.weather.cards.SunWeatherCard
import com.veldaren.rocketl.customcontent.weather.cards.TodayWeatherCard
import com.veldaren.rocketl.customcontent.weather.cards.WindWeatherCard
import com.veldaren.rocketl.customcontent.weather.utils.WeatherState
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.views.adfeed.feeds.FeedAdMediated
import com.veldaren.rocketl.views.adfeed.feeds.FeedBuzz
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem

/**
 * The presenter mutates items directly and passes that same list to the listener after each
 * change.
 */
class WeatherFeedPresenter(private val context: Context,
                           private var items: MutableList<FeedItem>,
                           private val weatherController: WeatherController,
                           private val weatherFeedPresenterEvent: WeatherFeedPresenterEvent?)
    : TrendingKeywordsManager.OnKeywordsLoadedListener {
    private var buzzWordsLoaded: Boolean = false
    /**
     * A single instance is kept, so each refresh rewrites its fields and puts the same object back
     * into the list.
     */
    val todayWeatherCard = TodayWeatherCard()
    /**
     * setWinds fills this from the first hourly period, and addWindWeatherCard appends it. If the
     * hourly load fails or returns no periods, the card keeps whatever values it already held.
     */
    private val windWeatherCard = WindWeatherCard()
    /**
     * setSunTimes sets these during the today step, and addSunWeatherCard adds a card only when
     * both are non-null.
     */
    private var timeSunrise: Time? = null
    private var timeSunset: Time? = null
    /**
     * The presenter registers itself on this shared keyword manager only for the length of one
     * fetch.
     */
    private var tkm = TrendingKeywordsManager.getInstance()

    /**
     * Each position in the notify calls indexes into the list passed with it, after the change has
     * already been applied.
     */
    interface WeatherFeedPresenterEvent {
        fun onWeatherStateReceived(state: WeatherState)
        fun notifyItemChanged(position: Int, items: MutableList<FeedItem>)
        fun notifyItemInserted(position: Int, items: MutableList<FeedItem>)
        fun notifyItemRemoved(position: Int, items: MutableList<FeedItem>)
        fun notifyDataSetChanged(items: MutableList<FeedItem>)
    }

    /**
     * First undoes the registration made in loadBuzzWords. The chain goes on to the hourly card
     * only in two cases: no buzz card existed and ads arrived, or no buzz card existed and the ad
     * list is empty. Replacing or removing an existing buzz card ends the chain here.
     */
    override fun onKeywordsLoaded(buzzWordAds: List<BuzzWordAd>) {
        tkm.removeCompletionListener(this)
        val currentFeedBuzzIndex = indexOfFeedBuzz(items)
        if (!buzzWordAds.isEmpty()) {
            // At most four ads go into the buzz card. For example, six ads give four, and two ads
            // keep both.
            val buzzAds = buzzWordAds.take(4).toMutableList()
            buzzWordsLoaded = true
            if (currentFeedBuzzIndex <= -1) {
                items.add(FeedBuzz(buzzAds))
                weatherFeedPresenterEvent?.notifyItemInserted(items.size - 1, items)
                addHourlyWeatherCard()
                return
            } else {
                items[currentFeedBuzzIndex] = FeedBuzz(buzzAds)
                weatherFeedPresenterEvent?.notifyItemChanged(currentFeedBuzzIndex, items)
            }
        } else if (currentFeedBuzzIndex > -1){
            items.removeAt(currentFeedBuzzIndex)
            weatherFeedPresenterEvent?.notifyItemRemoved(currentFeedBuzzIndex, items)
        } else {
            addHourlyWeatherCard()
        }
    }

    /**
     * Clearing and then notifying a full change means every card is rebuilt. todayWeatherCard is
     * reused, but it is re-added because the list is now empty.
     */
    fun refreshFeed() {
        items.clear()
        weatherFeedPresenterEvent?.notifyDataSetChanged(items)
        addTodayWeatherCard()
    }

    private fun addForecastWeatherCard() {
        val card = ForecastWeatherCard()
        weatherController.get10DayForecast(object : ForecastsTaskCallback {
            override fun onForecastsLoaded(responses: List<ForecastsResponse>) {
                card.forecasts = weatherController.forecastPeriodList
                card.isCelsius = weatherController.isCelsius()
                card.tempUnit = weatherController.tempUnit()
                // Looks for an existing forecast card, so a repeated run swaps it in place instead
                // of adding a second one.
                var index = items.indexOfFirst { it is ForecastWeatherCard }

                if (index < 0) {
                    items.add(card)
                    index = items.size - 1
                    weatherFeedPresenterEvent?.notifyItemInserted(index, items)
                } else {
                    items[index] = card
                    weatherFeedPresenterEvent?.notifyItemChanged(index, items)
                }

                // The ad step runs whether the forecast loaded or failed, so one failed request
                // does not stop the rest of the feed.
                addMediatedAdUnit()
            }

            override fun onForecastsFailed(error: AerisError) {
                addMediatedAdUnit()
            }
        })
    }

    private fun addHourlyWeatherCard() {
        val card = HourlyWeatherCard()
        weatherController.get24HourlyForecast(object : ForecastsTaskCallback {
            override fun onForecastsLoaded(responses: List<ForecastsResponse>) {
                val hourlyItems = ArrayList<HourlyWeatherItem>()
                val hourlyForecastPeriodList = weatherController.hourlyForecastPeriodList
                // If the period list is empty, no hourly card is added and the wind card is not
                // updated, but the chain still goes on to the forecast step.
                if (hourlyForecastPeriodList.isNotEmpty()) {
                    for (period in hourlyForecastPeriodList) {
                        val item = HourlyWeatherItem()
                        item.isCelsius = weatherController.isCelsius()
                        item.tempUnit = weatherController.tempUnit()
                        item.time = period.dateTimeISO
                        val weather = period.icon
                        item.icon = WeatherStateController.getWeatherIcon(weather)
                        if (item.isCelsius) {
                            // Converted with toInt, so a fractional reading such as 21.7 would
                            // become 21.
                            item.temperature = period.tempC.toInt()
                        } else {
                            item.temperature = period.tempF.toInt()
                        }
                        hourlyItems.add(item)
                    }
                    card.forecasts = hourlyItems
                    card.isCelsius = weatherController.isCelsius()
                    card.tempUnit = weatherController.tempUnit()
                    // Wind figures come only from the first hourly period.
                    setWinds(hourlyForecastPeriodList.first())
                    var index = items.indexOfFirst { it is HourlyWeatherCard }
                    if (index < 0) {
                        items.add(card)
                        index = items.size - 1
                        weatherFeedPresenterEvent?.notifyItemInserted(index, items)
                    } else {
                        items[index] = card
                        weatherFeedPresenterEvent?.notifyItemChanged(index, items)
                    }
                }
                addForecastWeatherCard()
            }

            override fun onForecastsFailed(error: AerisError) {
                addForecastWeatherCard()
            }
        })

    }

    private fun addMediatedAdUnit() {
        val mediatedAdUnitFeedItem = FeedAdMediated()
        val index = items.size
        // Both branches append, because inserting at index 0 of an empty list is the same as add.
        if (index == 0)
            items.add(index, mediatedAdUnitFeedItem)
        else
            items.add(mediatedAdUnitFeedItem)

        weatherFeedPresenterEvent?.notifyItemInserted(items.size - 1, items)
        addWindWeatherCard()
    }

    private fun addSunWeatherCard() {
        val card = SunWeatherCard()
        val sunrise = this@WeatherFeedPresenter.timeSunrise
        val sunset = this@WeatherFeedPresenter.timeSunset
        if (sunrise != null && sunset != null) {
            card.sunRise = sunrise
            card.sunSet = sunset
            var index = items.indexOfFirst { it is SunWeatherCard }
            if (index < 0) {
                items.add(card)
                index = items.size - 1
                weatherFeedPresenterEvent?.notifyItemInserted(index, items)
            } else {
                items[index] = card
                weatherFeedPresenterEvent?.notifyItemChanged(index, items)
            }
        }
    }

    private fun addTodayWeatherCard() {
        weatherController.getToday(object : ObservationsTaskCallback {
            // A null or empty response list ends the chain here: neither the card nor the keyword
            // step runs, unlike the failure path, which still loads keywords.
            override fun onObservationsLoaded(responses: List<ObservationResponse>?) {
                if (responses != null && responses.isNotEmpty()) {
                    val obs = responses[0].observation
                    val weatherState = WeatherStateController.getWeather(obs.icon)
                    // With Celsius chosen, a reading of 21.5 is stored as the text 21.5, and the
                    // unit is kept separately in unit.
                    this@WeatherFeedPresenter.todayWeatherCard.temp = if (this@WeatherFeedPresenter.weatherController.isCelsius()) obs.tempC.toString() else obs.tempF.toString()
                    this@WeatherFeedPresenter.todayWeatherCard.unit = this@WeatherFeedPresenter.weatherController.tempUnit()
                    this@WeatherFeedPresenter.todayWeatherCard.status = obs.weatherShort
                    this@WeatherFeedPresenter.todayWeatherCard.icon = weatherState.weatherIcon
                    // A feels-like value of 19 in the chosen scale becomes 19 followed by a space
                    // and a degree sign.
                    this@WeatherFeedPresenter.todayWeatherCard.feels = (if (this@WeatherFeedPresenter.weatherController.isCelsius()) obs.feelslikeC.toString() else obs.feelslikeF.toString()) + " \u00B0"
                    // A humidity of 65 becomes 65%, and a null humidity leaves an empty string.
                    this@WeatherFeedPresenter.todayWeatherCard.humidity = obs.humidity?.let { it.toString() + "%" } ?: ""
                    this@WeatherFeedPresenter.todayWeatherCard.animation = weatherState.iconAnimation
                    // Sun times are stored before the card is placed, so the sun step at the end
                    // of the chain can read them.
                    this@WeatherFeedPresenter.setSunTimes(obs)
                    val index = items.indexOfFirst { it is TodayWeatherCard }
                    if (index < 0) {
                        items.add(todayWeatherCard)
                        weatherFeedPresenterEvent?.notifyItemInserted(items.size - 1, items)
                    } else {
                        items[index] = todayWeatherCard
                        weatherFeedPresenterEvent?.notifyItemChanged(index, items)
                    }

                    // The listener gets the weather state only after the today card is already in
                    // the list.
                    weatherFeedPresenterEvent?.onWeatherStateReceived(weatherState)

                    loadBuzzWords()
                }
            }

            override fun onObservationsFailed(error: AerisError?) {
                if (error != null) {
                    // Only a non-null error is tracked, and keywords load in either case.
                    val errorInfo = HashMap<String, String?>()
                    errorInfo["error_description"] = error.description
                    errorInfo["error_code"] = error.code
                    Utils.trackEvent("aeris_error", null, errorInfo, false)
                }

                loadBuzzWords()
            }
        })
    }

    /**
     * Unlike the forecast and sun steps, this step does not search for an existing wind card
     * before appending.
     */
    private fun addWindWeatherCard() {
        val index = items.size
        if (index == 0)
            items.add(index, windWeatherCard)
        else
            items.add(windWeatherCard)

        weatherFeedPresenterEvent?.notifyItemInserted(items.size - 1, items)
        addSunWeatherCard()
    }

    /**
     * Scans from the start and returns the first FeedBuzz position, or -1 when there is none,
     * which is the value onKeywordsLoaded tests.
     */
    private fun indexOfFeedBuzz(items: List<FeedItem>): Int {
        for (i in 0 until items.size) {
            if (items[i] is FeedBuzz) {
                return i
            }
        }
        return -1
    }

    /**
     * Registers before fetching so the result reaches onKeywordsLoaded, which then removes this
     * registration.
     */
    private fun loadBuzzWords() {
        tkm.addCompletionListener(this)
        tkm.fetchKeywords()
    }

    /**
     * Formats the sunrise and sunset ISO texts with the patterns H and mm and builds a Time from
     * the two numbers. For example, a sunrise at 06:05 gives "6" and "05", which become Time(6,
     * 5).
     */
    private fun setSunTimes(obs: Observation) {
        var sH: Int
        var sM: Int
        val sunriseH = WeatherUtil.getFormatFromISO(obs.sunriseISO, "H")
        val sunriseM = WeatherUtil.getFormatFromISO(obs.sunriseISO, "mm")
        val sunsetH = WeatherUtil.getFormatFromISO(obs.sunsetISO, "H")
        val sunsetM = WeatherUtil.getFormatFromISO(obs.sunsetISO, "mm")
        // String.toInt throws NumberFormatException if the formatted text is not a whole number.
        sH = sunriseH.toInt()
        sM = sunriseM.toInt()
        timeSunrise = Time(sH, sM)

        sH = sunsetH.toInt()
        sM = sunsetM.toInt()
        timeSunset = Time(sH, sM)
    }

    /**
     * The units are fixed to millibars and miles per hour, matching the pressureMB and
     * windSpeedMPH fields that are read.
     */
    private fun setWinds(forecast: ForecastPeriod) {
        windWeatherCard.pressure = forecast.pressureMB.toFloat()
        windWeatherCard.pressureUnits = "mb"
        windWeatherCard.speed = forecast.windSpeedMPH.toFloat()
        windWeatherCard.speedUnits = "mph"
    }
}
