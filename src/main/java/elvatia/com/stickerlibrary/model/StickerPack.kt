package elvatia.com.stickerlibrary.model

import android.graphics.drawable.Drawable

/**
 * Class that represents a sticker pack
 *
 * `name` the displayable name for the pack
 * `pkg` is the name of the package where the content provider lives (for querying)
 * `icon` is the image to be used for the tab icon
 */

class StickerPack(var name: String?, var pkg: String?, var icon: Drawable)
