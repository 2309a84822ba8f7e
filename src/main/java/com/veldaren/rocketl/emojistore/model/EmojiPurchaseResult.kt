package com.veldaren.rocketl.emojistore.model

/**
 * Why an emoji could not be bought with coins: the offer must open, or the coins are too few.
 */
enum class EmojiPurchaseResult {
    IAPRedirect,
    MissingCoins
}
