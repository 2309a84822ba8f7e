package com.veldaren.rocketl.lockscreen.newlockscreen.data

/**
 * How the pin pad of ShieldLockscreenFragment behaves: mode 0 creates a code (entered twice when
 * isNewCodeValidation is set), mode 1 logs in with it, by pin or, with useFingerprint, fingerprint.
 */
class LockscreenConfiguration private constructor(builder: Builder) {
    val title = builder.title
    val newCodeValidationTitle = builder.newCodeValidationTitle
    val codeLength = builder.codeLength
    val leftButton = builder.leftButton
    val isNewCodeValidation = builder.isNewCodeValidation
    val useFingerprint = builder.useFingerprint
    val mode = builder.mode

    class Builder {
        var title = ""
        var newCodeValidationTitle = ""
        var codeLength = 4
        var leftButton = ""
        var isNewCodeValidation = false
        var useFingerprint = false
        var mode = MODE_CREATE

        fun build() = LockscreenConfiguration(this)
    }

    companion object {
        const val MODE_CREATE = 0
        const val MODE_AUTH = 1
    }
}
