/*
 * Called back with the outcome of a fingerprint check: success or error.
 */
package com.veldaren.rocketl.lockscreen.newlockscreen.data.interfaces

interface FingerprintAuthListener {
    fun onAuthenticated()

    fun onError()
}
