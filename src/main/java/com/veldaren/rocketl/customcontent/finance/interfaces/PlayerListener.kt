package com.veldaren.rocketl.customcontent.finance.interfaces

/** Told when the learning video has played to its end. */
interface PlayerListener {
    fun onVideoEnded()
}
