/*
 * Builds tracking parameters for a product from values cached in a private SharedPreferences file:
 * a random id, a UTC date string, app version, OS, device and screen data. Constructing the helper
 * first copies the id and date stored under old keys in the default preferences into that file.
 * getDataMap fills the cache on first use or after the app version name changes, copies it into an
 * ordered map, adds product fields, the local IP and the advertising id, and passes the map to the
 * callback. getMinifiedJson builds a URL-encoded JSON string instead. With isInGdprZone set, both
 * first ask gdprHelper for location and consent.
 */
package com.zaldario.tracking

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/** Prepares for tracking by generating UUIDs, userclasses etc.  */
class TrackingHelper(
    val context: Context,
    val gdprHelper: GdprHelper
) {

    /**
     * Runs on every construction, so the new file already holds migrated values before any getter
     * or getDataMap reads it.
     */
    init {
        tryMigration()
    }

    /**
     * Each old value is copied only when the private file has no entry under the new key, so an id
     * or date already there is never overwritten, and repeated runs do not change it.
     */
    private fun tryMigration() {
        val oldKeys = PreferenceManager.getDefaultSharedPreferences(context)
        val oldUuid = oldKeys.getString(PREF_KEY_UUID, null)
        val oldUserClass = oldKeys.getString(PREF_KEY_USERCLASS, null)
        val currentKeys = getPrefs(context)
        if (oldUuid != null && !currentKeys.contains(PREF_UUID)) {
            Timber.v("Migrating old UUID: " + oldUuid)
            currentKeys.edit()
                    .putString(PREF_UUID, oldUuid)
                    .remove(PREF_KEY_UUID)
                    .apply()
        }
        if (oldUserClass != null && !currentKeys.contains(PREF_USERCLASS)) {
            Timber.v("Migrating old UserClass: " + oldUserClass)
            currentKeys.edit()
                    .putString(PREF_USERCLASS, oldUserClass)
                    .remove(PREF_KEY_USERCLASS)
                    .apply()
        }
    }

    /**
     * The result is delivered through callback.onReady, not returned. In the GDPR branch, delivery
     * happens only when gdprHelper invokes the location and consent callbacks. The work runs on
     * Dispatchers.IO because it reads preferences, queries package info and may write
     * synchronously.
     */
    suspend fun getDataMap(
        product: Product,
        callback: DataMapCallback,
        isInGdprZone: Boolean = false
    ): Unit = withContext(Dispatchers.IO) {
        // LinkedHashMap keeps insertion order, so cached preference entries come first, followed
        // by product fields, IP and advertising id.
        val dataMap: MutableMap<String, String> = LinkedHashMap()
        // add locally generated data
        val prefs = getPrefs(context)
        // The flag is written only after initializeDataPrefs returns, so if initialization throws,
        // the flag stays false and the next call retries.
        if (!prefs.getBoolean(PREF_INITIALIZED, false)) {
            Timber.v("getDataMap(): Initializing data preferences")
            initializeDataPrefs()
            prefs.edit().putBoolean(PREF_INITIALIZED, true).apply()
        } else if (prefs.getString(PREF_APP_VERSION, "") != getAppVersionName()) {
            Timber.v("getDataMap(): Updating the app version")
            // Rewrites all device and app values. The id and date survive because
            // initializeDataPrefs generates them only when they are empty.
            initializeDataPrefs()
        }
        val preferenceMap = prefs.all
        // The cast below requires every other value in this file to be a String. The boolean
        // initialized flag is skipped for exactly that reason.
        for (key in preferenceMap.keys) {
            if (PREF_INITIALIZED == key) continue
            dataMap[key] = preferenceMap[key] as String
        }
        // add pubid, subid, productid, appname
        dataMap[TRACK_PARAM_PUB_ID] = product.publisherId
        dataMap[TRACK_PARAM_SUB_ID] = product.subId
        dataMap["productid"] = product.productId
        dataMap[TRACK_PARAM_APP_NAME] = product.appName
        // add local device ip address
        dataMap[TRACK_PARAM_REMOTE_IP] = NetworkUtils.getLocalIpv4Address()
        // add device ad id
        dataMap[TRACK_PARAM_ADVERTISING_ID] = product.advertisingId
        // With isInGdprZone false, the map goes out with the IP and advertising id included. With
        // it true, they are kept only when the location is outside the area or consent is granted.
        if (isInGdprZone) {
            gdprHelper.isInEuropeanEconomicArea(object : GdprLocationCallback {
                override fun onLocationDetermined(isInEuropeanEconomicArea: Boolean) {
                    if (isInEuropeanEconomicArea) {
                        gdprHelper.hasGrantedGdprConsent(object :
                            GdprConsentCallback {
                            override fun onConsentGranted() {
                                callback.onReady(dataMap)
                                Timber.d("onConsentGranted()")
                            }

                            override fun onConsentDenied() {
                                Timber.d("onConsentDenied()")
                                // Denial and error both strip the IP and advertising id before
                                // delivery, so only an explicit grant keeps them inside the area.
                                removeGdprParams(dataMap)
                                callback.onReady(dataMap)
                            }

                            override fun onConsentError(error: String?) {
                                Timber.d("onConsentError()")
                                removeGdprParams(dataMap)
                                callback.onReady(dataMap)
                            }
                        })
                    } else {
                        callback.onReady(dataMap)
                    }
                }
            })
        } else {
            callback.onReady(dataMap)
        }
    }

    /**
     * Reads the id and date directly from preferences and never initializes the cache, so before
     * getDataMap has run, either can be null and is written as a JSON null literal. It is not
     * suspending and runs on the caller's thread.
     */
    fun getMinifiedJson(
        product: Product,
        callback: MinifiedJsonCallback,
        additionalParams: String?,
        isInGdprZone: Boolean
    ) {
        // Captured once here so that the asynchronous GDPR callbacks all embed the same values.
        val uuid = getUUID()
        val userClass = userClass
        // In this branch, additionalParams survives as "ss" only on granted consent. Outside the
        // area, and on denial or error, "ss" becomes an empty string.
        if (isInGdprZone) {
            gdprHelper.isInEuropeanEconomicArea(object : GdprLocationCallback {
                override fun onLocationDetermined(isInEuropeanEconomicArea: Boolean) {
                    if (isInEuropeanEconomicArea) {
                        gdprHelper.hasGrantedGdprConsent(object : GdprConsentCallback {
                            override fun onConsentGranted() {
                                callback.onReady(buildJson(additionalParams))
                            }

                            override fun onConsentDenied() {
                                callback.onReady(buildJson(""))
                            }

                            override fun onConsentError(reason: String?) {
                                callback.onReady(buildJson(""))
                            }
                        })
                    } else {
                        callback.onReady(buildJson(""))
                    }
                }

                // URL-encoded minified JSON with the given value as "ss"
                private fun buildJson(ss: String?): String {
                    // Example: uuid ab12, userClass null, productId p and ss empty give {"u":
                    // "ab12","uc":null,"pdid":"p",…,"ss":""}, which is then URL-encoded so that {
                    // becomes %7B and the space becomes +. A null ss appears as the text null
                    // inside quotes.
                    return URLEncoder.encode(
                        "{\"u\": ${if (uuid == null) null else "\"" + uuid + "\""}" +
                            ",\"uc\":${if (userClass != null) "\"" + userClass + "\"" else null}" +
                            ",\"pdid\":\"${product.productId}\"" +
                            ",\"pbid\":\"${product.publisherId}\"" +
                            ",\"subid\":\"${product.subId}\"" +
                            ",\"pcmt\":\"${product.placement}\"" +
                            ",\"ss\":\"$ss\"}"
                    )
                }
            })
        } else {
            // Builds the same string as buildJson, but with additionalParams as "ss", so the two
            // templates must stay in step.
            callback.onReady(
                URLEncoder.encode(
                    "{\"u\": ${if (uuid == null) null else "\"" + uuid + "\""}" +
                        ",\"uc\":${if (userClass != null) "\"" + userClass + "\"" else null}" +
                        ",\"pdid\":\"${product.productId}\"" +
                        ",\"pbid\":\"${product.publisherId}\"" +
                        ",\"subid\":\"${product.subId}\"" +
                        ",\"pcmt\":\"${product.placement}\"" +
                        ",\"ss\":\"$additionalParams\"}"
                )
            )
        }
    }

    /**
     * Keeps any existing id and date, generating them only when they are null or empty, and
     * recomputes every device and app value. commit() writes synchronously before returning, so
     * getDataMap's following read of prefs.all sees the new entries. Because it blocks, it belongs
     * off the main thread, as getDataMap ensures.
     */
    internal fun initializeDataPrefs() {
        val prefs = getPrefs(context)
        var uuid = prefs.getString(PREF_UUID, null)
        var userClass = prefs.getString(PREF_USERCLASS, null)
        // generate and save uuid and userclass in the event of first time
        if (TextUtils.isEmpty(uuid)) {
            uuid = generateUUID()
        }
        if (TextUtils.isEmpty(userClass)) {
            userClass = generateUserClass()
        }
        // These locals read the private getters at this moment, so the cached values reflect the
        // device state when initialization last ran.
        val appVersion = appVersionCode
        val appVersionName = getAppVersionName()
        val osVersion = osVersion
        val apiLevel = getApiLevel()
        val device = device
        val model = model
        val product = product
        val screenHeight = screenHeight
        val screenWidth = screenWidth
        prefs.edit()
                .putString(PREF_UUID, uuid)
                .putString(PREF_USERCLASS, userClass)
                .putString(PREF_APP_VERSION_CODE, appVersion)
                .putString(PREF_APP_VERSION, appVersionName)
                .putString(PREF_OS_VERSION, osVersion)
                .putString(PREF_OS_API_LEVEL, apiLevel)
                .putString(PREF_DEVICE, device)
                .putString(PREF_DEVICE_MODEL, model)
                .putString(PREF_DEVICE_PRODUCT, product)
                .putString(PREF_SCREEN_HEIGHT, screenHeight)
                .putString(PREF_SCREEN_WIDTH, screenWidth)
                .commit()
    }

    /**
     * Produces year, month and day in UTC as plain digits, with month and day zero-padded to two
     * digits. Calendar months start at 0, so January becomes 01 after the +1 and %02d.
     */
    private fun generateUserClass(): String {
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH] + 1 // zero-based
        val day = c[Calendar.DAY_OF_MONTH]
        return String.format(Locale.US, "%d%02d%02d", year, month, day)
    }

    /**
     * Removes the four hyphens from the 36-character random UUID, leaving 32 hex characters.
     */
    private fun generateUUID(): String {
        return UUID.randomUUID().toString().replace("-".toRegex(), "")
    }

    /**
     * Uses one fixed file name, so migration, getDataMap, getMinifiedJson and the getters all
     * share the same store.
     */
    internal fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("rm_tracking_prefs", Context.MODE_PRIVATE)
    }

    /**
     * Null until migration or initializeDataPrefs has stored an id.
     */
    fun getUUID(): String? {
        return getPrefs(context).getString(PREF_UUID, null)
    }

    /**
     * Null until migration or initializeDataPrefs has stored a date.
     */
    val userClass: String?
        get() = getPrefs(context).getString(PREF_USERCLASS, null)

    /**
     * Returns "-1" when the package lookup fails. getDataMap compares this value with the cached
     * one to decide whether to reinitialize.
     */
    internal fun getAppVersionName(): String {
        val manager = context.packageManager
        var version = "-1"
        try {
            val info = manager.getPackageInfo(
                context.packageName, 0
            )
            version = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
        }
        return version
    }

    /**
     * Uses the integer versionCode from package info, converted to a string, or "-1" when the
     * lookup fails.
     */
    private val appVersionCode: String
        private get() {
            val manager = context.packageManager
            var version = "-1"
            try {
                val info = manager.getPackageInfo(
                    context.packageName, 0
                )
                version = info.versionCode.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                Timber.e(e)
            }
            return version
        }
    /**
     * Joins the os.version system property and the build's incremental value as
     * value(incremental). A missing property is concatenated as the text null.
     */
    private val osVersion: String
        private get() = System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")"

    /**
     * Converts the SDK level to a decimal string, because every cached preference must be a
     * String.
     */
    private fun getApiLevel(): String {
        return "" + Build.VERSION.SDK_INT
    }

    /**
     * Device, model and product are URL-encoded here and cached in that form, so getDataMap passes
     * them on already encoded.
     */
    private val device: String
        private get() = URLEncoder.encode(Build.DEVICE)
    private val model: String
        private get() = URLEncoder.encode(Build.MODEL)
    private val product: String
        private get() = URLEncoder.encode(Build.PRODUCT)
    /**
     * Height and width come from the current display metrics in pixels and are cached until the
     * next reinitialization.
     */
    private val screenHeight: String
        private get() {
            val resources = context.resources
            return resources.displayMetrics.heightPixels.toString()
        }
    private val screenWidth: String
        private get() {
            val resources = context.resources
            return resources.displayMetrics.widthPixels.toString()
        }

    /**
     * The PREF keys also become map keys in getDataMap, because cached entries are copied with
     * their preference names. The TRACK_PARAM keys are added to the map afterwards.
     */
    companion object {
        private const val TRACK_PARAM_PUB_ID = "pubid"
        private const val TRACK_PARAM_SUB_ID = "subid"
        private const val TRACK_PARAM_REMOTE_IP = "remoteIp"
        private const val TRACK_PARAM_ADVERTISING_ID = "advId"
        private const val TRACK_PARAM_APP_NAME = "appname"
        private const val PREF_UUID = "uuid"
        private const val PREF_USERCLASS = "userclass"
        private const val PREF_APP_VERSION_CODE = "versionCode"
        private const val PREF_APP_VERSION = "appversion"
        private const val PREF_OS_VERSION = "osVersion"
        private const val PREF_OS_API_LEVEL = "OS_API_Level"
        private const val PREF_DEVICE = "Device"
        private const val PREF_DEVICE_MODEL = "deviceModel"
        private const val PREF_DEVICE_PRODUCT = "deviceProduct"
        private const val PREF_SCREEN_HEIGHT = "screenHeight"
        private const val PREF_SCREEN_WIDTH = "screenWidth"

        /**
         * key of the preference pointing to boolean value describing whether the data preferences have been initialized.
         */
        private const val PREF_INITIALIZED = "pref_initialized"

        /**
         * Old key for the UUID
         */
        private const val PREF_KEY_UUID = "key_uuid"

        /**
         * Old key for the userclass
         */
        private const val PREF_KEY_USERCLASS = "key_userclass"

        /**
         * Removes only the IP and advertising id, leaving the id, date and device values in place.
         * getDataMap calls it on consent denial or error.
         */
        fun removeGdprParams(params: MutableMap<String, String>) {
            params.remove(TRACK_PARAM_REMOTE_IP)
            params.remove(TRACK_PARAM_ADVERTISING_ID)
        }
    }
}
