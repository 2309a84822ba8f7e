package com.veldaren.rocketl.lockscreen.newlockscreen.data

import android.content.Context
import android.util.Base64
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.lockscreen.newlockscreen.data.interfaces.PinCodeHelperCallback
import com.veldaren.rocketl.lockscreen.newlockscreen.data.models.LockscreenResult
import com.veldaren.rocketl.lockscreen.newlockscreen.data.models.LockscreenSecurityError
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Encodes the lock screen's pin code with a secret key, so that only the encoded form is stored,
 * and checks an entered code against it. The key is the one the PFLockScreen library keeps (the
 * same preferences and name), so that deleting it there voids every encoded code here too.
 */
class LockscreenSecurityManager private constructor() {

    val pinCodeHelper = PinCodeHelper()

    class PinCodeHelper {

        /** Creates the key on first use. */
        fun encodePin(context: Context, pin: String, callback: PinCodeHelperCallback<String>) {
            val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            var key = preferences.getString(KEY, null)
            if (key == null) {
                key = Base64.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
                preferences.edit().putString(KEY, key).apply()
            }
            callback.onResult(LockscreenResult(encode(key!!, pin)))
        }

        /** Answers false for a wrong code, and an error when there is no key to check with. */
        fun checkPin(context: Context, encodedPin: String, pin: String, callback: PinCodeHelperCallback<Boolean>) {
            val key = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY, null)
            callback.onResult(if (key == null) {
                LockscreenResult(error = LockscreenSecurityError("No pin code key", ERROR_NO_KEY))
            } else {
                LockscreenResult(encode(key, pin) == encodedPin)
            })
        }

        fun delete(callback: PinCodeHelperCallback<Boolean>) {
            LauncherApp.application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(KEY).apply()
            callback.onResult(LockscreenResult(true))
        }

        fun isPinCodeEncryptionKeyExist(callback: PinCodeHelperCallback<Boolean>) {
            callback.onResult(LockscreenResult(
                    LauncherApp.application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).contains(KEY)))
        }

        private fun encode(key: String, pin: String): String {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "HmacSHA256"))
            return Base64.encodeToString(mac.doFinal(pin.toByteArray()), Base64.NO_WRAP)
        }
    }

    companion object {
        private const val PREFERENCES = "pf_lockscreen"
        private const val KEY = "pin_code_key"
        private const val ERROR_NO_KEY = 1

        private val sharedInstance by lazy { LockscreenSecurityManager() }

        @JvmStatic
        fun getInstance(): LockscreenSecurityManager = sharedInstance
    }
}
