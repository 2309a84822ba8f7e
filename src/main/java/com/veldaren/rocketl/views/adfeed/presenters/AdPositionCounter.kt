package com.veldaren.rocketl.views.adfeed.presenters

/**
 * Tracks ad slots in a feed. adFrequency is both the first ad position and the spacing between
 * ads.
 */
class AdPositionCounter(private val adFrequency: Int) {
    private var currentAdPosition = adFrequency

    private var itemsLeftOver: Int = 0

    fun getNextAdPosition(listSize: Int): Int {
        // The value returned is the position held before this call. The loop below only moves it
        // on for the next call.
        val retAdPosition = currentAdPosition

        //edge case: if there aren't enough items to render any ads then an invalid
        // index may be returned
        if (listSize < adFrequency) {
            itemsLeftOver %= adFrequency

            if(itemsLeftOver % adFrequency > listSize) {
                return -1
            }
        } else if (listSize >= 0) {

            //otherwise, we need to cycle through the ad positions until we come up to
            // the nth position of a list before returning it
            for (pos in 0..listSize) {
                if ((itemsLeftOver + 1) % adFrequency == 0) {
                    currentAdPosition = (currentAdPosition + adFrequency) % listSize
                    itemsLeftOver = 0
                } else {
                    itemsLeftOver++
                }
            }
        }

        //this keeps the returned ad position index within the range of the list size
        return if (listSize == 0) -1 else retAdPosition % listSize
    }
}
