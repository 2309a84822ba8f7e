package com.veldaren.rocketl.lockscreen.newlockscreen.data.models

/**
 * The outcome of a pin code operation: its value, or the error that stopped it.
 */
class LockscreenResult<T>(val result: T? = null, val error: LockscreenSecurityError? = null)
