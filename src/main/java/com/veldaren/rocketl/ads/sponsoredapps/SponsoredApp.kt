/*
 * Copies one sponsored tile's JSON fields into read-only properties, and optString gives an empty
 * string for any missing key.
 */
package com.veldaren.rocketl.ads.sponsoredapps

import org.json.JSONObject

class SponsoredApp(jsonObject: JSONObject) {
    private val id = jsonObject.optInt("ID")
    val name: String = jsonObject.optString("Name")
    val clickUrl: String = jsonObject.optString("Click_Url")
    val imageUrl: String = jsonObject.optString("Image_Url")
    val impressionUrl: String = jsonObject.optString("Impression_Url")
}
