package com.veldaren.rocketl.iap

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.iap.localdb.CoinsStatus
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
}
