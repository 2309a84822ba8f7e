package com.veldaren.rocketl.localsearch.managers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.localsearch.model.SuggestionItem
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Every fetch on an instance reuses the same parser and factory, so one instance should run one
 * fetch at a time.
 */
open class GoogleSuggestionsManager {

    //will return only the first 5 autocomplete terms available
    fun fetchSuggestions(query: String): MutableList<SuggestionItem> {

        val rChar = " "
        val nWithPlusChar = "+"
        val suggestions: MutableList<SuggestionItem> = ArrayList()

        //replacing all spaces with a '+' for URL search syntax and converting to ASCII
        var searchQuery = query
        try {
            val nQuery = query.replace(rChar, nWithPlusChar)
            // The URL-encoded query is the one used, for example "a b" becomes "a+b". The plain
            // '+' replacement is only a fallback if encoding throws.
            searchQuery = try {
                URLEncoder.encode(query, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                nQuery
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        //this eliminates making a web request for every single input - it actually downloads a file where suggestions are hosted and then we read from it here
        val file = downloadSuggestionsForQuery(searchQuery)
        // There is no file when nothing was cached and the request failed or the device was
        // offline, so the result is an empty list.
        if (!file.exists()) return suggestions

        //parsing through the downloaded xml file
        var input: InputStream? = null
        try {
            input = BufferedInputStream(FileInputStream(file))
            if (mFactory == null) {
                mFactory = XmlPullParserFactory.newInstance()
                mFactory?.isNamespaceAware = true
            }
            // The parser is created once and reused, and setInput points it at the new stream each
            // time.
            if (mXpp == null) mXpp = mFactory?.newPullParser()
            mXpp?.setInput(input, ENCODING)
            var eventType: Int? = mXpp?.eventType
                var count = 0
                // The loop stops at the end of the document or after the fifth suggestion.
                while (eventType == null || eventType != XmlPullParser.END_DOCUMENT){
                    if (eventType != null && eventType == XmlPullParser.START_TAG){
                        if ("suggestion" == mXpp?.name){
                            // This is null when a suggestion tag has no data attribute.
                            val suggestionText = mXpp?.getAttributeValue(null, "data")
                            suggestions.add(SuggestionItem("Search for \"$suggestionText\"", suggestionText, R.drawable.ic_search))
                            count++

                            if (count >= 5) break
                        }
                    }
                    eventType = mXpp?.next()
                }
        } catch (e: Exception) {
        } finally {
            if (input != null) try {
                input.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return suggestions
    }

    //how long a downloaded suggestions file stays valid
    private val INTERVAL_DAY = (24 * 60 * 60 * 1000).toLong()
    /**
     * This charset is used to read the downloaded XML.
     */
    private val ENCODING = "ISO-8859-1"

    private fun downloadSuggestionsForQuery(query: String): File{
        val outDir = LauncherApp.application.cacheDir
        // There is one cache file per encoded query, named after its hashCode. A negative hash
        // gives a name like "-42.sgg".
        val fileName = query.hashCode().toString() + ".sgg"
        val file = File(outDir, fileName)

        //if the file has been saved in the last 24 hours - return it
        if (System.currentTimeMillis() - INTERVAL_DAY < file.lastModified()) return file

        //if there is no network connection - return the file on the disk
        if (!isNetworkConnected(LauncherApp.application)) return file

        try { //connecting to the remote file, lookup for autocomplete terms
            // The query is already URL-encoded, so it is inserted as is.
            val u = "$SUGGEST_HOST/complete/search?q=$query&output=toolbar&hl=en"
            val url = URL(u)

            val urlConnection = url.openConnection() as HttpURLConnection
            try {
                urlConnection.doInput = true
                urlConnection.connect()

                urlConnection.inputStream?.use { input ->
                    try {
                        FileOutputStream(file).use { output ->
                            var data: Int = input.read()
                            while (data != -1){
                                output.write(data)
                                data = input.read()
                            }
                            output.flush()
                        }
                    } catch (e: Throwable) {
                        // A partial download is not kept as the cached answer.
                        file.delete()
                        throw e
                    }
                }
                // This restarts the 24-hour window from this download.
                file.setLastModified(System.currentTimeMillis())
            } finally {
                urlConnection.disconnect()
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
        return file
    }

    private var mFactory: XmlPullParserFactory? = null
    private var mXpp: XmlPullParser? = null

    private fun isNetworkConnected(context: Context): Boolean {
        val networkInfo = getActiveNetworkInfo(context)
        return networkInfo != null && networkInfo.isConnected
    }

    private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo
    }

    companion object {
        /** The address of the suggestion server. */
        var SUGGEST_HOST = "https://google.com"
    }
}
