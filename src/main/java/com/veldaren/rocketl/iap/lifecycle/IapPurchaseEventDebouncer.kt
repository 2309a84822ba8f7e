package com.veldaren.rocketl.iap.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.distinctUntilChanged

import com.veldaren.rocketl.iap.BillingEvent
import com.veldaren.rocketl.iap.BillingViewModel
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.lifecycle.Event

/**
 * Forwards the purchase events of the `billingViewModel` only while a purchase is in progress,
 * i.e. after `purchaseFlowStarted` was called and until the next resume.
 *
 * An event is forwarded when the sku being purchased matches one of the types enabled on the
 * [IapPurchaseHandler] (subscription, consumable, discount) or when its `shouldForwardEvent`
 * returns true; otherwise the value is cleared to null.
 */
class IapPurchaseEventDebouncer(
    private val billingViewModel: BillingViewModel,
    private val handler: IapPurchaseHandler,
) : LifecycleObserver {

    private val billingEvents = MediatorLiveData<Event<BillingEvent>>()
    private var skuBeingPurchased: AugmentedSkuDetails? = null

    fun observe(
        owner: LifecycleOwner,
        eventObserver: Observer<Event<BillingEvent>>
    ) {
        owner.lifecycle.addObserver(this)
        // Each event is checked against the sku in progress at that moment. With no sku set, the
        // event is dropped and the previous value stays.
        billingEvents.addSource(billingViewModel.purchaseEvents) { event ->
            debounceBillingEvents(skuBeingPurchased, event)
        }

        // Suppresses an equal value being set again, for example by onResume, so the observer does
        // not receive it twice.
        val currentStatus = billingEvents.distinctUntilChanged()
        currentStatus.observe(owner, eventObserver)
    }

    private fun debounceBillingEvents(
        sku: AugmentedSkuDetails?,
        event: Event<BillingEvent>?
    ) = when {
        sku != null -> {
            // Here we can react to purchase events depending on the setup of things being set
            val shouldSendEvent = (handler.isDiscount && billingViewModel.isDiscountSku(sku.sku))
                    || (handler.isConsumable && billingViewModel.isConsumableSku(sku.sku))
                    || (handler.isSubscription && billingViewModel.isSubscriptionSku(sku.sku))
                    || handler.shouldForwardEvent(sku)
            // Null clears any earlier forwarded event, so a sku type that is not enabled never
            // reaches the observer.
            billingEvents.value = if (shouldSendEvent) event else null
        }
        else -> {
            // do nothing
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // re-evaluate the latest purchase event for the sku being purchased
        debounceBillingEvents(skuBeingPurchased, billingViewModel.purchaseEvents.value)
        // well, let's reset! as soon as the app resumes we can go back to normal
        skuBeingPurchased = null
    }

    /**
     * Call this before the purchase starts. Otherwise its events arrive with no sku and are
     * dropped.
     */
    fun purchaseFlowStarted(sku: AugmentedSkuDetails) {
        skuBeingPurchased = sku
    }
}
