/*
 * Feeds integer temperatures to the sparkline: the count follows the list size, and each point's y
 * value is that temperature as a float.
 */
package com.veldaren.rocketl.customcontent.weather.adapters

import com.veldaren.rocketl.views.sparkline.SparkAdapter

class SparkLineAdapter : SparkAdapter() {

    var temperatures: MutableList<Int> = arrayListOf()

    override fun getCount(): Int {
        return temperatures.size
    }

    override fun getItem(index: Int): Any {
        return temperatures[index]
    }

    override fun getY(index: Int): Float {
        return temperatures[index].toFloat()
    }

}
