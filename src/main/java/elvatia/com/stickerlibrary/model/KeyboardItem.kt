package elvatia.com.stickerlibrary.model

/**
 * An item that the sticker keyboard lists: a [Sticker] of a pack or a [Gif].
 */
interface KeyboardItem
