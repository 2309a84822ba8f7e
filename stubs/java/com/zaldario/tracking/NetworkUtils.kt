// Stand-in for the tracking SDK's network helper (com.zaldario.tracking).
package com.zaldario.tracking

import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtils {
    /** The first non-loopback IPv4 address of this device, or "" when there is none. */
    @JvmStatic
    fun getLocalIpv4Address(): String {
        try {
            for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                for (address in networkInterface.inetAddresses) {
                    if (!address.isLoopbackAddress && address is Inet4Address) return address.hostAddress ?: ""
                }
            }
        } catch (e: Exception) {
        }
        return ""
    }
}
