/*
 * Receives a pin code operation's LockscreenResult, holding its value or its error.
 */
package com.veldaren.rocketl.lockscreen.newlockscreen.data.interfaces

import com.veldaren.rocketl.lockscreen.newlockscreen.data.models.LockscreenResult

interface PinCodeHelperCallback<T> {
    fun onResult(result: LockscreenResult<T>)
}
