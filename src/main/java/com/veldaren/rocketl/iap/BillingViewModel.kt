package com.veldaren.rocketl.iap

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.emojistore.model.Emoji
import com.veldaren.rocketl.emojistore.model.EmojiPurchaseResult
import com.veldaren.rocketl.emojistore.model.EmojiType
import com.veldaren.rocketl.iap.localdb.CoinsStatus
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.lifecycle.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * What the purchase screens need of [BillingRepository]: its purchase results and coins, which
 * sku is which kind, and starting a purchase.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = BillingRepository.getInstance(application)

    val purchaseEvents: LiveData<Event<BillingEvent>> = repository.purchaseEvents

    val coinsStatusLiveData: LiveData<CoinsStatus> = repository.coinsStatusLiveData

    suspend fun getCurrentCoinStatus(): CoinsStatus? = withContext(Dispatchers.IO) { repository.getCoinsStatus() }

    fun makePurchase(activity: Activity, sku: AugmentedSkuDetails) = repository.launchBillingFlow(activity, sku)

    fun isDiscountSku(sku: String) = repository.isDiscountSku(sku)

    fun isConsumableSku(sku: String) = repository.isConsumableSku(sku)

    fun isSubscriptionSku(sku: String) = repository.isSubscriptionSku(sku)

    /**
     * Pays for sending the emoji: free when it is bought, one of the top ones, or the user has
     * premium; else it costs [EMOJI_PRICE] coins. Without coins the answer is the offer
     * (IAPRedirect), with too few of them MissingCoins.
     */
    fun purchaseEmoji(emoji: Emoji, coins: CoinsStatus?, callback: (Boolean, EmojiPurchaseResult?) -> Unit) {
        val free = emoji.purchased || emoji.type == EmojiType.SEASONAL.toString() ||
                SettingsItemPresenter.getInstance(getApplication()).isIapPurchased()
        when {
            free -> callback(true, null)
            (coins?.amount ?: 0) == 0 -> callback(false, EmojiPurchaseResult.IAPRedirect)
            repository.spendCoins(EMOJI_PRICE) -> callback(true, null)
            else -> callback(false, EmojiPurchaseResult.MissingCoins)
        }
    }

    companion object {
        /** The coins that sending a paid emoji costs. */
        const val EMOJI_PRICE = 10
    }
}
