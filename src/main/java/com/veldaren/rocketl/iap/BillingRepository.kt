/*
 * Connecting starts in init, and once setup succeeds the product details and the owned purchases
 * are queried. launchBillingFlow can only start a purchase whose details were cached by then. Each
 * owned purchase, whether new or found by a query, goes through handlePurchase, which either
 * consumes a coin pack and adds its coins or acknowledges a premium product and sets the flags.
 * All LiveData is updated with postValue, since billing callbacks may arrive off the main thread.
 * The single instance is shared through getInstance.
 */
package com.veldaren.rocketl.iap

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.iap.localdb.CoinsStatus
import com.veldaren.rocketl.iap.localdb.PricingInformation
import com.veldaren.rocketl.lifecycle.Event
import com.veldaren.rocketl.settings.SettingsItemPresenter
import timber.log.Timber

/**
 * The app's products on Google Play. It connects the Play Billing client, lists the products with
 * the pricing the offer cards show, starts purchases, and records what the user owns: a premium
 * product turns on the premium and ad-free flags of [SettingsItemPresenter], a coin pack adds its
 * coins. Without Play's billing service nothing can be bought and every purchase fails.
 */
class BillingRepository private constructor(application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * enablePendingPurchases must be called before building. Pending purchases then arrive with a
     * state other than PURCHASED, and handlePurchase skips them.
     */
    private val playStoreBillingClient: BillingClient = BillingClient.newBuilder(application)
        .enablePendingPurchases()
        .setListener(this)
        .build()
    private val settings = SettingsItemPresenter.getInstance(application)
    private val coinPrefs = application.getSharedPreferences(COINS_PREFS, Context.MODE_PRIVATE)
    /**
     * Play's details per sku, filled by querySkuDetails and read by launchBillingFlow. Empty until
     * setup succeeds.
     */
    private val playSkuDetails = HashMap<String, SkuDetails>()

    private val subsLiveData = MutableLiveData<List<AugmentedSkuDetails>>()
    private val subsAndLifeTimeLiveData = MutableLiveData<List<AugmentedSkuDetails>>()
    private val emailLiveData = MutableLiveData<List<AugmentedSkuDetails>>()
    private val coinsLiveData = MutableLiveData(CoinsStatus(coinPrefs.getInt(KEY_COINS, 0)))
    private val purchaseEventsLiveData = MutableLiveData<Event<BillingEvent>>()

    val subsSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> = subsLiveData
    val subsAndLifeTimeSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> = subsAndLifeTimeLiveData
    val emailStartFreshLiveData: LiveData<List<AugmentedSkuDetails>> = emailLiveData
    val coinsStatusLiveData: LiveData<CoinsStatus> = coinsLiveData
    val purchaseEvents: LiveData<Event<BillingEvent>> = purchaseEventsLiveData

    init {
        // Published before connecting, so the offer lists are filled even when Play never
        // connects.
        publishSkus()
        playStoreBillingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Timber.d("Billing setup finished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // A failed setup queries nothing: the offers stay listed, but no details get cached, so
        // every launch fails.
        if (billingResult.responseCode != BillingResponseCode.OK) return
        querySkuDetails(SkuType.SUBS)
        querySkuDetails(SkuType.INAPP)
        queryPurchasesAsync()
    }

    override fun onBillingServiceDisconnected() {
        Timber.d("Billing service disconnected")
    }

    private fun querySkuDetails(type: String) {
        // Takes only the catalogue entries of the requested type: for example, the five
        // subscription skus for SUBS, or three skus for INAPP.
        val skus = CATALOGUE.filter { it.type == type }.map { it.sku }
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build()
        playStoreBillingClient.querySkuDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingResponseCode.OK) {
                // A failed query or a null list leaves the cache as it was.
                details?.forEach { playSkuDetails[it.sku] = it }
            }
        }
    }

    /**
     * Lists the offers again for what the user owns, then asks Play what the user owns and handles
     * every purchase not handled yet. Premium that Play no longer lists (a lapsed subscription)
     * turns the premium flags off again.
     */
    fun queryPurchasesAsync() {
        // Republished first, so canPurchase follows the flags even when the client is not ready.
        publishSkus()
        if (!playStoreBillingClient.isReady) return
        // The INAPP query is nested inside the SUBS callback, so both lists are in hand together.
        playStoreBillingClient.queryPurchasesAsync(SkuType.SUBS) { subsResult, subs ->
            playStoreBillingClient.queryPurchasesAsync(SkuType.INAPP) { inappResult, inapps ->
                if (subsResult.responseCode == BillingResponseCode.OK && inappResult.responseCode == BillingResponseCode.OK) {
                    val owned = subs + inapps
                    // With no premium product among the owned ones, as with a lapsed subscription,
                    // the flags go off. Coin packs that are still owned are handled next.
                    if (owned.none { isPremiumPurchase(it) }) setPremium(false)
                    owned.forEach { handlePurchase(it) }
                }
            }
        }
    }

    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        val skuDetails = playSkuDetails[augmentedSkuDetails.sku]
        // A sku without cached details, as when setup has not succeeded, becomes a
        // SERVICE_UNAVAILABLE result instead of a launch.
        val result = if (skuDetails == null) {
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.SERVICE_UNAVAILABLE)
                .setDebugMessage("Google Play does not offer ${augmentedSkuDetails.sku}").build()
        } else {
            playStoreBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
        }
        // Any non-OK result, whether built here or returned by Play, goes through
        // onPurchasesUpdated with no purchases, so observers see it as a failure event. On OK, the
        // flow's outcome comes back from Play through the listener.
        if (result.responseCode != BillingResponseCode.OK) onPurchasesUpdated(result, null)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val event = when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                // A null list counts as no purchases and still produces a NewPurchase event.
                val bought = purchases.orEmpty()
                bought.forEach { handlePurchase(it) }
                BillingEvent.NewPurchase(billingResult, bought)
            }
            BillingResponseCode.USER_CANCELED -> BillingEvent.Failure.UserCancelled
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Re-reads ownership, so an item that Play reports as owned gets recorded here
                // too.
                queryPurchasesAsync()
                BillingEvent.ItemAlreadyOwned
            }
            BillingResponseCode.ERROR -> BillingEvent.Failure.UnknownFailure
            else -> BillingEvent.Failure.FailedPurchase
        }
        Timber.d("Purchase result ${billingResult.responseCode}: $event")
        purchaseEventsLiveData.postValue(Event(event))
    }

    private fun handlePurchase(purchase: Purchase) {
        // Pending or unspecified purchases do nothing until a later query sees them bought.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        // The coins are the pack sizes of all skus times the quantity: for example, coins_500
        // bought twice gives 1000. Non-coin skus count as 0.
        val coins = purchase.skus.sumOf { COIN_PACKS[it] ?: 0 } * purchase.quantity
        if (coins > 0) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // Coins are added only after Play confirms consumption. A failed consume adds nothing,
            // and the purchase shows up again in a later query.
            playStoreBillingClient.consumeAsync(params) { result, _ ->
                if (result.responseCode == BillingResponseCode.OK) addCoins(coins)
            }
            // A consumed pack needs no separate acknowledge, because consuming also acknowledges
            // it.
            return
        }
        if (isPremiumPurchase(purchase)) setPremium(true)
        // Play refunds purchases left unacknowledged, so each handled purchase not yet
        // acknowledged is acknowledged here.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            playStoreBillingClient.acknowledgePurchase(params) { result ->
                Timber.d("Acknowledged ${purchase.skus}: ${result.responseCode}")
            }
        }
    }

    private fun isPremiumPurchase(purchase: Purchase) =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.skus.any { it in PREMIUM_SKUS }

    private fun setPremium(premium: Boolean) {
        // Skips the writes and the republishing when both flags already match, as with
        // setPremium(false) for a user who never had premium.
        if (settings.isIapPurchased() == premium && settings.isAdFree() == premium) return
        settings.setIapIsPurchased(premium)
        settings.setAdFree(premium)
        publishSkus()
    }

    /**
     * Synchronized with spendCoins, so the read, add and write of the count cannot interleave.
     */
    @Synchronized
    private fun addCoins(coins: Int) {
        val amount = coinPrefs.getInt(KEY_COINS, 0) + coins
        coinPrefs.edit().putInt(KEY_COINS, amount).apply()
        coinsLiveData.postValue(CoinsStatus(amount))
    }

    fun getCoinsStatus(): CoinsStatus = CoinsStatus(coinPrefs.getInt(KEY_COINS, 0))

    /** Takes the coins from those the user holds; false, taking none, when there are not enough. */
    @Synchronized
    fun spendCoins(coins: Int): Boolean {
        val amount = coinPrefs.getInt(KEY_COINS, 0)
        if (amount < coins) return false
        // apply writes in the background, but the in-memory value changes at once, so the next
        // read under the lock sees it.
        coinPrefs.edit().putInt(KEY_COINS, amount - coins).apply()
        coinsLiveData.postValue(CoinsStatus(amount - coins))
        return true
    }

    /** Premium products can be bought only while the user owns no premium. */
    private fun publishSkus() {
        val canBuyPremium = !settings.isIapPurchased()
        // Non-premium entries, such as the coin packs, stay purchasable; premium ones are
        // purchasable only while the flag is off.
        val skus = CATALOGUE.map { it.copy(canPurchase = canBuyPremium || it.sku !in PREMIUM_SKUS) }
        subsLiveData.postValue(skus.filter { it.sku in SUBSCRIPTION_SKUS })
        // && binds before ||, so this keeps subscriptions whose pricing is not a discount, plus
        // lifetime. An entry with no pricing fails the == false test.
        subsAndLifeTimeLiveData.postValue(skus.filter { it.sku in SUBSCRIPTION_SKUS && it.pricingInformation?.isDiscount == false || it.sku == LIFETIME })
        emailLiveData.postValue(skus.filter { it.sku in EMAIL_SKUS })
    }

    fun isSubscriptionSku(sku: String) = sku in SUBSCRIPTION_SKUS || sku in EMAIL_SKUS

    fun isConsumableSku(sku: String) = sku in COIN_PACKS

    fun isDiscountSku(sku: String) = CATALOGUE.any { it.sku == sku && it.pricingInformation?.isDiscount == true }

    companion object {
        private const val COINS_PREFS = "iap_coins"
        private const val KEY_COINS = "coins"

        private const val LIFETIME = "premium_lifetime"
        private val SUBSCRIPTION_SKUS = setOf("premium_monthly", "premium_yearly", "premium_yearly_discount")
        private val EMAIL_SKUS = setOf("email_start_fresh_monthly", "email_start_fresh_yearly")
        /**
         * Every subscription, every email plan and the lifetime product: six skus in all.
         */
        private val PREMIUM_SKUS = SUBSCRIPTION_SKUS + EMAIL_SKUS + LIFETIME
        /** The coins that each coin pack holds. */
        private val COIN_PACKS = mapOf("coins_100" to 100, "coins_500" to 500)

        private val CATALOGUE = listOf(
            AugmentedSkuDetails("premium_monthly", SkuType.SUBS, true, PricingInformation("Monthly", 4.99, false)),
            AugmentedSkuDetails("premium_yearly", SkuType.SUBS, true, PricingInformation("Yearly", 2.99, true)),
            AugmentedSkuDetails("premium_yearly_discount", SkuType.SUBS, true, PricingInformation("Yearly", 1.99, true, true, 2.99)),
            AugmentedSkuDetails(LIFETIME, SkuType.INAPP, true, PricingInformation("Lifetime", 49.99, false)),
            AugmentedSkuDetails("email_start_fresh_monthly", SkuType.SUBS, true, PricingInformation("Monthly", 2.99, false)),
            AugmentedSkuDetails("email_start_fresh_yearly", SkuType.SUBS, true, PricingInformation("Yearly", 1.99, true)),
            AugmentedSkuDetails("coins_100", SkuType.INAPP, true, null),
            AugmentedSkuDetails("coins_500", SkuType.INAPP, true, null)
        )

        @Volatile
        private var instance: BillingRepository? = null

        /**
         * Double-checked under the companion lock. The Volatile field lets the first unlocked read
         * see a finished instance, and the application given on the first call is the one kept.
         */
        fun getInstance(application: Application): BillingRepository =
            instance ?: synchronized(this) {
                instance ?: BillingRepository(application).also { instance = it }
            }
    }
}
