/*
 * Sealed set of billing outcomes: a new purchase carrying the billing result and its purchases,
 * three failure kinds grouped under Failure, and an already owned item.
 */
package com.veldaren.rocketl.iap

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

sealed class BillingEvent {
    data class NewPurchase(val billingResult: BillingResult, val purchases: List<Purchase>) :
        BillingEvent()

    sealed class Failure : BillingEvent() {
        object FailedPurchase : Failure()
        object UnknownFailure : Failure()
        object UserCancelled : Failure()
    }

    object ItemAlreadyOwned : BillingEvent()
}
