package com.veldaren.rocketl.emojistore.model

/**
 * The kind of an emoji pack, stored as its value: the seasonal packs are the free "top" ones, the
 * others are paid for.
 */
enum class EmojiType(private val value: String) {
    SEASONAL("top"),
    PAID("paid");

    override fun toString() = value
}
