/*
 * Sealed result of comparing two coin statuses; the earlier status may be null when none was read.
 */
package com.veldaren.rocketl.iap.lifecycle

import com.veldaren.rocketl.iap.localdb.CoinsStatus

sealed class CoinChangeEvent {
    data class NoChange(val status: CoinsStatus?) : CoinChangeEvent()
    data class Increase(val old: CoinsStatus?, val new: CoinsStatus) : CoinChangeEvent()
    data class Decrease(val old: CoinsStatus?, val new: CoinsStatus) : CoinChangeEvent()
}
