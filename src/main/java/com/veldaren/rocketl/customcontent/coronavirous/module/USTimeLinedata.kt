package com.veldaren.rocketl.customcontent.coronavirous.module

/** The whole US's figures on one day, the date as yyyyMMdd. */
data class USTimeLinedata(val date: Int?, val positive: Int?, val death: Int?)
