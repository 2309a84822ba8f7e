package com.veldaren.rocketl.views.sparkline

/** The points of a [SparkView]: how many, and each one's value. */
abstract class SparkAdapter {
    abstract fun getCount(): Int

    abstract fun getItem(index: Int): Any

    abstract fun getY(index: Int): Float
}
