/*
 * Supplies the weather pager's two pages, built from the same WeatherController. Position 0 is
 * today and any other position is tomorrow, for both the fragment and the title. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
 */
package com.veldaren.rocketl.customcontent.weather.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.weather.fragments.TodayWeatherFragment
import com.veldaren.rocketl.customcontent.weather.fragments.TomorrowWeatherFragment
import com.veldaren.rocketl.customcontent.weather.managers.WeatherController

/** The legacy weather panel's pages: today's weather, then tomorrow's. */
class WeatherPagerAdapter(private val weatherController: WeatherController, fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The pager always has exactly two pages.
     */
    override fun getCount() = 2

    override fun getItem(position: Int): Fragment =
            if (position == 0) TodayWeatherFragment.newInstance(weatherController) else TomorrowWeatherFragment.newInstance(weatherController)

    /**
     * The title is read from the application-wide instance, and !! throws if that instance has not
     * been set yet.
     */
    override fun getPageTitle(position: Int): CharSequence =
            LauncherApp.application!!.getString(if (position == 0) R.string.weather_today else R.string.weather_tomorrow)
}
