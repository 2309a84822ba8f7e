/*
 * Marks a purchase event as unconsumed, or as consumed with a source plus optional parameters and
 * event suffixes.
 */
package com.veldaren.rocketl.iap

sealed class PurchaseEventAcknowledgement {
    object Unconsumed : PurchaseEventAcknowledgement()
    data class Consumed(val source: String, val additionalParams: Map<String, String> = emptyMap(), val eventSuffix: List<String> = emptyList()) :
        PurchaseEventAcknowledgement()
}
