package com.veldaren.rocketl.customcontent.weather.cards

import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem

/** A card of the weather panel's feed. */
abstract class MaterialWeatherCard : FeedItem
