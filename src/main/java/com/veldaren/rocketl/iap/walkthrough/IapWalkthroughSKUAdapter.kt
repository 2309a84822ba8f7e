/*
 * Declares no members of its own. It only nests an empty listener interface.
 */
package com.veldaren.rocketl.iap.walkthrough

interface IapWalkthroughSKUAdapter {
    interface SkuInteractionListener {
    }
}
