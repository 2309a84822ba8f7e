/*
 * Turns a JSON response into a list of sponsored AppInfo entries, one for each object in its
 * "Tiles" array. Each tile is read through SponsoredApp and mapped to a title, an icon URL, a view
 * intent on the click URL and an impression URL. Bad input never throws: a string that will not
 * parse, or a missing array, gives an empty list.
 */
package com.veldaren.rocketl.ads.sponsoredapps

import android.content.Intent
import android.net.Uri
import com.veldaren.rocketl.AppInfo
import org.json.JSONException
import org.json.JSONObject

object SponsoredAppsParser {
    fun parseAppInfoList(jsonString: String): List<AppInfo> {
        val appInfoList: MutableList<AppInfo> = ArrayList()
        var jsonObject: JSONObject?
        try {
            jsonObject = JSONObject(jsonString)
        } catch (e: JSONException) {
            e.printStackTrace()
            jsonObject = null
        }
        if (jsonObject == null) {
            return appInfoList
        }
        val jsonArray = jsonObject.optJSONArray("Tiles") ?: return appInfoList
        for (i in 0 until jsonArray.length()) {
            try {
                // A non-object element throws here, and the catch below skips only that tile while
                // keeping the rest.
                val sponsoredAppJSONObject = jsonArray.getJSONObject(i)
                val sponsoredApp = SponsoredApp(sponsoredAppJSONObject)
                val appInfo = AppInfo()
                appInfo.title = sponsoredApp.name
                // Image URLs without a scheme (e.g. protocol-relative) get "http:" prepended
                appInfo.iconUrl = if (sponsoredApp.imageUrl.startsWith("http")) sponsoredApp.imageUrl else "http:" + sponsoredApp.imageUrl
                appInfo.sponsored = true
                val uri = Uri.parse(sponsoredApp.clickUrl)
                appInfo.intent = Intent(Intent.ACTION_VIEW, uri)
                appInfo.impressionUrl = sponsoredApp.impressionUrl
                appInfoList.add(appInfo)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return appInfoList
    }
}
