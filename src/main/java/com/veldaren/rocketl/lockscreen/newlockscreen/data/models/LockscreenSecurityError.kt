/*
 * Holds a lockscreen security error made of a message and a code.
 */
package com.veldaren.rocketl.lockscreen.newlockscreen.data.models

class LockscreenSecurityError(private val message: String, private var code: Int)
