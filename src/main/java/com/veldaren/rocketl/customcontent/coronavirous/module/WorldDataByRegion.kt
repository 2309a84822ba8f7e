package com.veldaren.rocketl.customcontent.coronavirous.module

/** A country's current figures: cases, deaths and recoveries (null where not reported). */
data class WorldDataByRegion(val country: String?, val cases: Int?, val deaths: Int?, val recovered: Int?)
