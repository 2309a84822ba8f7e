/*
 * Strips every non-digit from an address, then drops one leading "1", so "+1 (555) 123-4567"
 * becomes "5551234567".
 */
package com.veldaren.rocketl.customcontent.sms.favoritecontact

object ContactUtils {

    fun formatPhoneNumber(address: String): String {
        return address.replace("[^0-9]".toRegex(), "")
                .let { if(it.startsWith("1")) it.substring(1) else it }
    }
}
