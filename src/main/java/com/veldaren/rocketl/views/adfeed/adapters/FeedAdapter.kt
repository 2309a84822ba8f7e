package com.veldaren.rocketl.views.adfeed.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lannebex.aeris.util.WeatherUtil
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdMediationManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.FeaturedContent
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.ads.TrendingKeywordsManager
import com.veldaren.rocketl.customcontent.weather.adapters.HourlyWeatherAdapter
import com.veldaren.rocketl.customcontent.weather.adapters.SparkLineAdapter
import com.veldaren.rocketl.customcontent.weather.cards.AlertWeatherCard
import com.veldaren.rocketl.customcontent.weather.cards.ForecastWeatherCard
import com.veldaren.rocketl.customcontent.weather.cards.HourlyWeatherCard
import com.veldaren.rocketl.customcontent.weather.cards.SunWeatherCard
import com.veldaren.rocketl.customcontent.weather.cards.TodayWeatherCard
import com.veldaren.rocketl.customcontent.weather.cards.WindWeatherCard
import com.veldaren.rocketl.customcontent.weather.managers.WeatherStateController
import com.veldaren.rocketl.keyboard.KeyboardUtils
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.views.adfeed.feeds.FeedAdMediated
import com.veldaren.rocketl.views.adfeed.feeds.FeedApps
import com.veldaren.rocketl.views.adfeed.feeds.FeedBuzz
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem
import com.veldaren.rocketl.views.sparkline.SparkView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The rows of a content feed: a row of buzz words, a row of sponsored apps, then article cards. A shown card is reported
 * to the listener; a tapped one opens in the browser. The weather feed adds its cards (today, the coming hours, ten
 * days, wind, sun, an alert) and a mediated ad.
 */
class FeedAdapter(private val context: Context, private val items: List<FeedItem>, private val placement: Placement,
                  private val listener: OnFeaturedContentListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnFeaturedContentListener {
        fun onFeaturedContentShown(featuredContent: FeaturedContent)
        fun onFeaturedContentClick()
    }

    interface WeatherCardClickListener {
        fun alertCardClicked()
        fun radarCardClicked()
    }

    private var weatherCardClickListener: WeatherCardClickListener? = null

    /** The weather feed's mediated ads, made on its first ad. */
    private val adManager by lazy { AdMediationManager(LauncherApp.application!!, placement) }

    fun setWeatherCardClickListener(listener: WeatherCardClickListener) {
        weatherCardClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is FeedBuzz -> TYPE_BUZZ
        is FeedApps -> TYPE_APPS
        is TodayWeatherCard -> TYPE_WEATHER_TODAY
        is HourlyWeatherCard -> TYPE_WEATHER_HOURLY
        is ForecastWeatherCard -> TYPE_WEATHER_FORECAST
        is WindWeatherCard -> TYPE_WEATHER_WIND
        is SunWeatherCard -> TYPE_WEATHER_SUN
        is FeedAdMediated -> TYPE_AD_MEDIATED
        is AlertWeatherCard -> TYPE_WEATHER_ALERT
        else -> TYPE_FEATURED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType in WEATHER_LAYOUTS) {
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(WEATHER_LAYOUTS.getValue(viewType), parent, false)) {}
            } else if (viewType != TYPE_FEATURED) {
                object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    orientation = LinearLayout.HORIZONTAL
                }) {}
            } else {
                FeaturedHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_new_search_featured_content_view, parent, false))
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is FeedBuzz) {
            bindBuzzWords(holder.itemView as LinearLayout, item)
        } else if (item is FeedApps) {
            bindApps(holder.itemView as LinearLayout, item)
        } else if (holder is FeaturedHolder) {
            holder.bind(item as FeaturedContent)
            listener?.onFeaturedContentShown(item)
        } else {
            bindWeather(holder.itemView, item)
        }
    }

    private fun bindWeather(view: View, item: FeedItem) {
        fun text(id: Int, value: CharSequence?) {
            view.findViewById<TextView>(id).text = value ?: ""
        }
        when (item) {
            is TodayWeatherCard -> {
                view.findViewById<ImageView>(R.id.weather_today_icon_iv).setImageResource(item.icon)
                text(R.id.weather_today_temp_tv, item.temp + item.unit)
                text(R.id.weather_today_status_tv, item.status)
                text(R.id.weather_today_details_tv, context.getString(R.string.weather_today_details, item.feels, item.humidity))
            }
            is HourlyWeatherCard -> {
                view.findViewById<SparkView>(R.id.material_weather_hourly_chart).adapter =
                        SparkLineAdapter().apply { temperatures = item.forecasts.map { it.temperature }.toMutableList() }
                val hours = view.findViewById<RecyclerView>(R.id.material_weather_hourly_rv)
                hours.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                hours.adapter = HourlyWeatherAdapter().apply {
                    hourlyForecasts = item.forecasts
                    onHourlyItemEvent = object : HourlyWeatherAdapter.OnHourlyItemEvent {
                        override fun onHourlyItemClicked(temperature: Int, position: Int) {}
                    }
                }
            }
            is ForecastWeatherCard -> {
                val days = view.findViewById<LinearLayout>(R.id.new_weather_forecast_rv)
                days.removeAllViews()
                for (period in item.forecasts) {
                    val row = LayoutInflater.from(view.context).inflate(R.layout.item_weather_forecast_day, days, false)
                    row.findViewById<TextView>(R.id.new_forecast_weekday_tv).text = WeatherUtil.getFormatFromISO(period.dateTimeISO, "EEE")
                    row.findViewById<TextView>(R.id.new_forecast_date_tv).text = WeatherUtil.getFormatFromISO(period.dateTimeISO, "MMM d")
                    row.findViewById<ImageView>(R.id.new_forecast_icon_iv).setImageResource(WeatherStateController.getWeatherIcon(period.icon))
                    row.findViewById<TextView>(R.id.new_forecast_status_tv).text = period.weather ?: ""
                    row.findViewById<TextView>(R.id.new_forecast_hi_tv).text = "${(if (item.isCelsius) period.maxTempC else period.maxTempF)?.toInt()}${item.tempUnit}"
                    row.findViewById<TextView>(R.id.new_forecast_lo_tv).text = "${(if (item.isCelsius) period.minTempC else period.minTempF)?.toInt()}${item.tempUnit}"
                    days.addView(row)
                }
            }
            is WindWeatherCard -> {
                text(R.id.weather_wind_speed_tv, "${item.speed} ${item.speedUnits}")
                text(R.id.weather_wind_pressure_tv, "${item.pressure} ${item.pressureUnits}")
            }
            is SunWeatherCard -> {
                text(R.id.weather_sunrise_tv, context.getString(R.string.weather_sunrise, String.format(Locale.US, "%d:%02d", item.sunRise?.hour, item.sunRise?.minute)))
                text(R.id.weather_sunset_tv, context.getString(R.string.weather_sunset, String.format(Locale.US, "%d:%02d", item.sunSet?.hour, item.sunSet?.minute)))
            }
            is AlertWeatherCard -> {
                text(R.id.weather_alert_name_tv, item.name)
                text(R.id.weather_alert_time_tv, item.time)
                view.setOnClickListener { weatherCardClickListener?.alertCardClicked() }
            }
            is FeedAdMediated -> {
                // the ad already shown stays: a rebind (each change of the feed) asks for none again
                val container = view as FrameLayout
                if (container.childCount > 0) return
                adManager.getAd(object : AdManager.AdCallback {
                    override fun onAdFetched(ad: AdUnit) {
                        val layout = LayoutInflater.from(context).inflate(R.layout.item_new_search_mobile_ad_feed, container, false)
                        container.removeAllViews()
                        container.addView(ad.wrapView(context, layout, adManager))
                    }

                    override fun onAdError(t: Throwable) {}
                })
            }
        }
    }

    private fun bindBuzzWords(row: LinearLayout, buzz: FeedBuzz) {
        row.removeAllViews()
        for (word in buzz.buzzWords) {
            row.addView(TextView(row.context).apply {
                text = word.keyword
                val pad = Utils.convertDpToPixels(8)
                setPadding(pad, pad / 2, pad, pad / 2)
                word.textColor?.let { setTextColor(it) }
                word.bgColor?.let { background = GradientDrawable().apply { setColor(it); cornerRadius = pad.toFloat() } }
                setOnClickListener {
                    if (TextUtils.isEmpty(word.clickUrl)) return@setOnClickListener
                    TrendingKeywordsManager.getInstance().reportClick(word)
                    Utils.trackEvent("buzz_word_click", placement.location, false)
                    openInBrowser(Uri.parse(word.clickUrl).buildUpon().appendQueryParameter("eventsource", placement.location).build())
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = Utils.convertDpToPixels(4)
            })
        }
    }

    private fun bindApps(row: LinearLayout, feedApps: FeedApps) {
        row.removeAllViews()
        for (app in feedApps.apps) {
            row.addView(TextView(row.context).apply {
                text = app.title
                val pad = Utils.convertDpToPixels(8)
                setPadding(pad, pad, pad, pad)
                setOnClickListener {
                    Utils.trackEvent("sponsored_app_click", placement.location, mapOf("app" to app.title.toString()), false)
                    app.intent?.let { context.startActivity(it) }
                }
            })
        }
    }

    private fun openInBrowser(uri: Uri) {
        val intent = KeyboardUtils.getBrowserActivityForBigKeyboard(context)
        intent.data = uri
        intent.putExtra("source", placement.location)
        context.startActivity(intent)
    }

    inner class FeaturedHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.imageViewUrl)
        private val headline: TextView = view.findViewById(R.id.textViewHeadline)
        private val body: TextView = view.findViewById(R.id.textViewBody)
        private val date: TextView = view.findViewById(R.id.textViewDate)
        private val displayUrl: TextView = view.findViewById(R.id.textViewDisplayUrl)

        init {
            view.findViewById<View>(R.id.adOverlay).visibility = View.GONE
        }

        fun bind(content: FeaturedContent) {
            headline.text = content.title ?: ""
            body.text = content.description ?: ""
            displayUrl.text = content.displayUrl ?: ""
            date.text = try {
                if (content.date == null) "" else SIMPLE_DATE_FORMAT.format(DATE_PARSE_FORMAT.parse(content.date!!)!!)
            } catch (e: ParseException) {
                ""
            }
            if (!TextUtils.isEmpty(content.imageUrl)) {
                Glide.with(image.context).load(content.imageUrl).into(image)
            } else {
                Glide.with(image.context).clear(image)
                image.setImageDrawable(null)
            }
            itemView.setOnClickListener {
                Utils.trackEvent("featured_content_clicked", placement.location, mapOf("content_id" to content.contentId), false)
                listener?.onFeaturedContentClick()
                content.clickUrl?.let { openInBrowser(Uri.parse(it)) }
            }
        }
    }

    companion object {
        const val TYPE_FEATURED = 0
        const val TYPE_BUZZ = 1
        const val TYPE_APPS = 2
        const val TYPE_WEATHER_TODAY = 7
        const val TYPE_WEATHER_HOURLY = 8
        const val TYPE_WEATHER_FORECAST = 9
        const val TYPE_WEATHER_WIND = 10
        const val TYPE_WEATHER_SUN = 11
        const val TYPE_AD_MEDIATED = 12
        const val TYPE_WEATHER_ALERT = 13

        private val WEATHER_LAYOUTS = mapOf(
                TYPE_WEATHER_TODAY to R.layout.item_weather_today,
                TYPE_WEATHER_HOURLY to R.layout.item_weather_hourly,
                TYPE_WEATHER_FORECAST to R.layout.item_weather_forecast,
                TYPE_WEATHER_WIND to R.layout.item_weather_wind,
                TYPE_WEATHER_SUN to R.layout.item_weather_sun,
                TYPE_AD_MEDIATED to R.layout.item_feed_ad_mediated,
                TYPE_WEATHER_ALERT to R.layout.item_weather_alert)

        @JvmField
        val DATE_PARSE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        @JvmField
        val SIMPLE_DATE_FORMAT = SimpleDateFormat("MMM d, yyyy", Locale.US)
    }
}
