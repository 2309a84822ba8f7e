/*
 * Picks the AdMob interstitial ad unit id for a given placement, first by which launcher flavour
 * LauncherUtils reports and then by placement. getAdUnitId is the only public entry, and it
 * dispatches to one private lookup. Each lookup reads bundled string resources through a weakly
 * held context, and some placements prefer a non-blank id supplied by ExperimentManager. The
 * messenger lookup also consults SettingsItemPresenter and yields an empty id when the user is
 * ad-free. Callers get null when the context has been collected, and an empty string for
 * placements the flavour does not map.
 */
package com.veldaren.rocketl.ads

import android.content.Context
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.experiments.ExperimentManager
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import java.lang.ref.WeakReference

class AdmobInterstitialManagerUtils(private val context: Context) {
    /**
     * Resource lookups go through this weak reference. Once the referent is cleared, resources is
     * null and every resource-backed branch returns null instead of an id.
     */
    private var contextReference: WeakReference<Context?>
    /**
     * Fetched once at construction from the LauncherAppState singleton and reused for every lookup
     * that checks an experiment override.
     */
    private var experimentManager: ExperimentManager
    /**
     * Only the messenger lookup reads it, for its ad-free flag.
     */
    private val settingsItemPresenter: SettingsItemPresenter

    init {
        contextReference = WeakReference(context)
        experimentManager = LauncherAppState.getInstance().experimentManager
        settingsItemPresenter = SettingsItemPresenter.getInstance(this.context)
    }

    /**
     * The flavour checks run in this order and the first true one wins, so if both the email and
     * sports checks were true, email ids would be used. When none match, the default table
     * applies.
     */
    fun getAdUnitId(placement: Placement): String? {
        return if (LauncherUtils.isEmailLauncher()) {
            getEmailAdUnitId(placement)
        } else if (LauncherUtils.isMessengerHomeLauncher()) {
            getMessengerAdUnitId(placement)
        } else if (LauncherUtils.isMessengerLiteLauncher()) {
            getMessengerLiteAdUnitId(placement)
        } else if (LauncherUtils.isSportsLauncher()) {
            getSportsAdUnitId(placement)
        } else {
            getDefaultAdUnitId(placement)
        }
    }

    /**
     * This is a plain resource table with no experiment or ad-free checks. Placements outside the
     * eight listed, such as SPORTS_HUB or FAN_CAM_SAVE, fall to the empty string.
     */
    private fun getDefaultAdUnitId(placement: Placement): String? {
        val resources = contextReference.get()?.resources
        return when (placement) {
            Placement.NEWS_TAB -> resources?.getString(R.string.admob_news_tab_interstitial_unit_id)
            Placement.SEARCH -> resources?.getString(R.string.admob_search_interstitial_unit_id)
            Placement.HOME_BUTTON_SEARCH -> resources?.getString(R.string.admob_home_button_search_interstitial_unit_id)
            Placement.WEATHER_TAB -> resources?.getString(R.string.admob_weather_tab_interstitial_unit_id)
            Placement.UNIQUE_CONTENT -> resources?.getString(R.string.admob_unique_content_interstitial_unit_id)
            Placement.STORE -> resources?.getString(R.string.admob_store_interstitial_unit_id)
            Placement.WALKTHROUGH -> resources?.getString(R.string.admob_walkthrough_interstitial_unit_id)
            Placement.OAUTH_FALLBACK -> resources?.getString(R.string.admob_oauth_fallback_interstitial_unit_id)
            else -> ""
        }
    }

    // Non-blank ad unit ids from experiments take precedence over the bundled resource ids.
    private fun getEmailAdUnitId(placement: Placement): String? {
        val resources = contextReference.get()?.resources
        when (placement) {
            Placement.NEWS_TAB -> return resources?.getString(R.string.admob_news_tab_interstitial_unit_id)
            Placement.SEARCH -> {
                val emailSearchAdId = experimentManager.getEmailSearchAdId()
                // isBlank rejects whitespace-only ids as well, so an experiment value of three
                // spaces falls back to the bundled search id, just as null does.
                return if (emailSearchAdId != null && !emailSearchAdId.isBlank()) {
                    experimentManager.getEmailSearchAdId()
                } else {
                    resources?.getString(R.string.admob_search_interstitial_unit_id)
                }
            }
            // Only the email flavour lets an experiment override the home-button search id. The
            // messenger and messenger lite lookups always use the bundled one.
            Placement.HOME_BUTTON_SEARCH -> {
                val emailHomeBtnSearchAdId = experimentManager.getEmailHomeBtnSearchAdId()
                return if (emailHomeBtnSearchAdId != null && !emailHomeBtnSearchAdId.isBlank()) {
                    experimentManager.getEmailHomeBtnSearchAdId()
                } else {
                    resources?.getString(R.string.admob_home_button_search_interstitial_unit_id)
                }
            }
            Placement.WEATHER_TAB -> return resources?.getString(R.string.admob_weather_tab_interstitial_unit_id)
            Placement.UNIQUE_CONTENT -> {
                val emailUniqueContentAdId = experimentManager.getEmailUniqueContentAdId()
                return if (emailUniqueContentAdId != null && !emailUniqueContentAdId.isBlank()) {
                    experimentManager.getEmailUniqueContentAdId()
                } else {
                    resources?.getString(R.string.admob_unique_content_interstitial_unit_id)
                }
            }
            Placement.STORE -> return resources?.getString(R.string.admob_store_interstitial_unit_id)
            Placement.WALKTHROUGH -> return resources?.getString(R.string.admob_walkthrough_interstitial_unit_id)
            Placement.OAUTH_FALLBACK -> return resources?.getString(R.string.admob_oauth_fallback_interstitial_unit_id)
            else -> return ""
        }
    }

    private fun getMessengerAdUnitId(placement: Placement): String? {
        val resources = contextReference.get()?.resources
        val adFree = settingsItemPresenter.isAdFree
        // The ad-free check comes before the placement switch. An ad-free user therefore gets an
        // empty id for every placement, even when the context is gone and other branches would
        // have yielded null.
        if (adFree) return ""
        when (placement) {
            Placement.NEWS_TAB -> return resources?.getString(R.string.admob_news_tab_interstitial_unit_id)
            // Search and unique content take a non-blank experiment id first, with the same
            // null-or-blank fallback to resources as the email flavour.
            Placement.SEARCH -> {
                val messengerSearchAdId = experimentManager.getMessengerSearchAdId()
                return if (messengerSearchAdId != null && !messengerSearchAdId.isBlank()) {
                    experimentManager.getMessengerSearchAdId()
                } else {
                    resources?.getString(R.string.admob_search_interstitial_unit_id)
                }
            }
            Placement.HOME_BUTTON_SEARCH -> return resources?.getString(R.string.admob_home_button_search_interstitial_unit_id)
            Placement.WEATHER_TAB -> return resources?.getString(R.string.admob_weather_tab_interstitial_unit_id)
            Placement.UNIQUE_CONTENT -> {
                val messengerUniqueContentAdId = experimentManager.getMessengerUniqueContentAdId()
                return if (messengerUniqueContentAdId != null && !messengerUniqueContentAdId.isBlank()) {
                    experimentManager.getMessengerUniqueContentAdId()
                } else {
                    resources?.getString(R.string.admob_unique_content_interstitial_unit_id)
                }
            }
            Placement.STORE -> return resources?.getString(R.string.admob_store_interstitial_unit_id)
            Placement.WALKTHROUGH -> return resources?.getString(R.string.admob_walkthrough_interstitial_unit_id)
            Placement.OAUTH_FALLBACK -> return resources?.getString(R.string.admob_oauth_fallback_interstitial_unit_id)
            else -> return ""
        }
    }

    /**
     * Only unique content can be overridden by an experiment here. Every other mapped placement
     * comes straight from resources, and no ad-free check is made.
     */
    private fun getMessengerLiteAdUnitId(placement: Placement): String? {
        val resources = contextReference.get()?.resources
        when (placement) {
            Placement.NEWS_TAB -> return resources?.getString(R.string.admob_news_tab_interstitial_unit_id)
            Placement.SEARCH -> return resources?.getString(R.string.admob_search_interstitial_unit_id)
            Placement.HOME_BUTTON_SEARCH -> return resources?.getString(R.string.admob_home_button_search_interstitial_unit_id)
            Placement.WEATHER_TAB -> return resources?.getString(R.string.admob_weather_tab_interstitial_unit_id)
            Placement.UNIQUE_CONTENT -> {
                val messengerLiteUniqueContentAdId = experimentManager.getMessengerLiteUniqueContentAdId()
                return if (messengerLiteUniqueContentAdId != null && !messengerLiteUniqueContentAdId.isBlank()) {
                    experimentManager.getMessengerLiteUniqueContentAdId()
                } else {
                    resources?.getString(R.string.admob_unique_content_interstitial_unit_id)
                }
            }
            Placement.STORE -> return resources?.getString(R.string.admob_store_interstitial_unit_id)
            Placement.WALKTHROUGH -> return resources?.getString(R.string.admob_walkthrough_interstitial_unit_id)
            Placement.OAUTH_FALLBACK -> return resources?.getString(R.string.admob_oauth_fallback_interstitial_unit_id)
            else -> return ""
        }
    }

    /**
     * Sports maps a narrower set than the other flavours. NEWS_TAB, WEATHER_TAB, STORE and other
     * unlisted placements return an empty string. FAN_CAM_SAVE, SPORTS_SEARCH and SPORTS_HUB get
     * ids only in this lookup.
     */
    private fun getSportsAdUnitId(placement: Placement): String? {
        val resources = contextReference.get()?.resources
        when (placement) {
            Placement.SEARCH -> return resources?.getString(R.string.admob_search_interstitial_unit_id)
            Placement.FAN_CAM_SAVE -> return resources?.getString(R.string.admob_fancamera_interstitial_unit_id)
            Placement.WALKTHROUGH -> return resources?.getString(R.string.admob_walkthrough_interstitial_unit_id)
            // This id is a fixed literal rather than a resource, so it stays non-null even after
            // the context has been cleared.
            Placement.SPORTS_SEARCH -> return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            // The sports hub reuses the unique content resource id rather than having its own.
            Placement.SPORTS_HUB -> return resources?.getString(R.string.admob_unique_content_interstitial_unit_id)
            else -> return ""
        }
    }
}
