package elvatia.com.stickerlibrary.model

/**
 * A GIF found through the GIF API: where it is and its title.
 */
class Gif(var url: String?, var title: String?) : KeyboardItem
