package com.veldaren.rocketl.customcontent.coronavirous.module

/** A US state's current figures: positive cases, deaths and recoveries (null where not reported). */
data class USdataByState(val state: String?, val positive: Int?, val death: Int?, val recovered: Int?)
