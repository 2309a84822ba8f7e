/*
 * Holds the chat customization state (sent and received text colors, font, text size, background
 * and a locally chosen image) in companion variables that every instance shares, and lists the
 * available choices as enums whose display names also serve as the stored preference values.
 * Constructing the class opens one private preferences file and at once reloads the stored names
 * into the shared variables. Each name is mapped back to an enum constant, and a premium entry is
 * kept only when the settings presenter reports a purchase. The save methods write the shared
 * variables back as names. The track functions send preview, apply, cancel and custom background
 * events through Utils.trackEvent.
 */
package com.veldaren.rocketl.customcontent.sms.customizetheme

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

import java.util.HashMap

/**
 * Every instance reads and writes the same companion state. Constructing another instance
 * therefore replaces unsaved in-memory selections with whatever is stored, but only for keys that
 * are present.
 */
class CustomThemeUtility(context: Context) {

    /**
     * These values live for the whole process, not per instance. The current values here are also
     * the fallbacks the lookup methods return when a stored name is unknown or locked.
     */
    companion object {
        /** The values below hold the saved chat customization settings; the defaults are also here */
        var currentSentTextColor: Color = Color.WHITE
        var currentReceivedTextColor: Color = Color.BLACK
        var currentFont: CustomThemeUtility.Companion.Font = CustomThemeUtility.Companion.Font.ROBOTO
        var currentSize: Size = Size.REGULAR
        var currentBackground: Background = Background.WHITE

        /** Uri of the locally chosen image used as the chat background */
        var currentLocalBackground: String = "unknown"
            /**
             * Only savedTheme assigns this, from the stored uri or "unknown" when absent.
             * saveLocallyChosenImage does not update it, so a newly saved uri shows up here only
             * after the next instance is constructed.
             */
            private set

        // Storage path of the locally chosen background image
        var lastLocalBackgroundResource: String = "unknown"

        /** Which kind of background should be used: 1 -> color background | 2 -> local image background */
        var backgroundPriority: Int = 1

        /** Analytics tracking functions */
        fun trackBackground(background: Background, preview: Boolean) {

            // A new map is built on every call; the premium flag is sent as the string "true" or
            // "false".
            val trackingMap = HashMap<String, String>()

            trackingMap["backgroundName"] = background.backgroundName
            trackingMap["backgroundType"] = background.backgroundType
            trackingMap["isBackgroundPremium"] = background.isPremium.toString()

            // The preview flag picks the event name: true gives "background_preview", false gives
            // "background_applied". The properties are the same in both cases.
            Utils.trackEvent(if (preview) "background_preview" else "background_applied",
                    "chat_customization",
                    trackingMap,
                    false)
        }

        /**
         * Follows the same pattern as trackBackground. colorType records whether the color belongs
         * to the sent group or the received group.
         */
        fun trackTextColor(color: Color, preview: Boolean) {

            val trackingMap = HashMap<String, String>()

            trackingMap["colorName"] = color.colorName
            trackingMap["colorType"] = color.colorType
            trackingMap["isColorPremium"] = color.isPremium.toString()

            Utils.trackEvent(if (preview) "text_color_preview" else "text_color_applied",
                    "chat_customization",
                    trackingMap,
                    false)
        }

        /**
         * Fonts carry no type field, so only the name and premium flag are sent; preview chooses
         * between "font_preview" and "font_applied".
         */
        fun trackFont(font: Font, preview: Boolean) {

            val trackingMap = HashMap<String, String>()

            trackingMap["fontName"] = font.fontName
            trackingMap["isFontPremium"] = font.isPremium.toString()

            Utils.trackEvent(if (preview) "font_preview" else "font_applied",
                    "chat_customization",
                    trackingMap,
                    false)
        }

        /**
         * Preview chooses between "text_size_preview" and "text_size_applied". The numeric font
         * size is not included.
         */
        fun trackSize(size: Size, preview: Boolean) {

            val trackingMap = HashMap<String, String>()

            trackingMap["sizeName"] = size.sizeName
            trackingMap["isSizePremium"] = size.isPremium.toString()

            Utils.trackEvent(if (preview) "text_size_preview" else "text_size_applied",
                    "chat_customization",
                    trackingMap,
                    false)
        }

        /**
         * Bundles all five selections into one map. The sent and received colors add only their
         * name and premium flag, not their colorType, and their key prefixes keep the two apart.
         */
        fun trackApplied(
            sentColor: Color,
            receivedColor: Color,
            size: Size,
            font: Font,
            background: Background,
            shown: Boolean
        ) {

            val trackingMap = HashMap<String, String>()

            trackingMap["backgroundName"] = background.backgroundName
            trackingMap["backgroundType"] = background.backgroundType
            trackingMap["isBackgroundPremium"] = background.isPremium.toString()

            trackingMap["sentColorName"] = sentColor.colorName
            trackingMap["isSentColorPremium"] = sentColor.isPremium.toString()

            trackingMap["receivedColorName"] = receivedColor.colorName
            trackingMap["isReceivedColorPremium"] = receivedColor.isPremium.toString()

            trackingMap["fontName"] = font.fontName
            trackingMap["isFontPremium"] = font.isPremium.toString()

            trackingMap["sizeName"] = size.sizeName
            trackingMap["isSizePremium"] = size.isPremium.toString()

            // Both branches send the same map. Only the event name tells a plain apply click
            // ("apply_clicked") from a case where shown is true ("subscription_shown").
            if (!shown) {
                Utils.trackEvent("apply_clicked",
                        "chat_customization",
                        trackingMap,
                        false)
            } else {
                Utils.trackEvent("subscription_shown",
                        "chat_customization",
                        trackingMap,
                        false)
            }
        }

        fun trackCancelled() {
            // Uses the single-argument overload, so no property map and no "chat_customization"
            // string are passed.
            Utils.trackEvent("sms_chat_customization cancel_clicked")
        }

        fun trackCustomBackgroundClick() {
            // Uses a three-argument overload with no property map, unlike the other track
            // functions that pass the string "chat_customization".
            Utils.trackEvent("custom_background_clicked",
                    "chat_customization",
                    false)
        }

        fun trackCustomBackgroundApplied() {
            Utils.trackEvent("custom_background_applied")
        }

        /**
         * The group is encoded only in colorType: the first ten constants are received colors and
         * the last ten are sent colors, and the first two of each group are free. colorId is a
         * color resource id. getColorByName matches on colorName alone across both groups, so
         * display names must stay unique among all twenty.
         */
        enum class Color(val colorName: String, val colorId: Int, val colorType: String, val isPremium: Boolean) {
            BLACK("Black", R.color.cs_black, "received_color_type", false),
            BLACKISH("Blackish", R.color.cs_blackish, "received_color_type", false),
            DARKER_GREY("Darker Grey", R.color.cs_darker_grey, "received_color_type", true),
            DARK_GREY("Dark Grey", R.color.cs_dark_grey, "received_color_type", true),
            DARK_BROWN("Dark Brown", R.color.cs_dark_brown, "received_color_type", true),
            DARK_PURPLE("Dark Purple", R.color.cs_dark_purple, "received_color_type", true),
            DARK_PINK("Dark Pink", R.color.cs_dark_pink, "received_color_type", true),
            DARK_BLUE("Dark Blue", R.color.cs_dark_blue, "received_color_type", true),
            DARK_ORANGE("Dark Orange", R.color.cs_dark_orange, "received_color_type", true),
            DARK_GREEN("Dark Green", R.color.cs_dark_green, "received_color_type", true),

            WHITE("White", R.color.cs_white, "sent_color_type", false),
            WHITISH("Whitish", R.color.cs_whitish, "sent_color_type", false),
            GREY("Grey", R.color.cs_grey, "sent_color_type", true),
            LIGHT_BROWN("Light Brown", R.color.cs_light_brown, "sent_color_type", true),
            LIGHT_BLUE("Light Blue", R.color.cs_light_blue, "sent_color_type", true),
            BRIGHT_YELLOW("Bright Yellow", R.color.cs_bright_yellow, "sent_color_type", true),
            PINK("Pink", R.color.cs_pink, "sent_color_type", true),
            LIGHT_PURPLE("Light Purple", R.color.cs_light_purple, "sent_color_type", true),
            LIGHT_ORANGE("Light Orange", R.color.cs_light_orange, "sent_color_type", true),
            LIGHT_GREEN("Light Green", R.color.cs_light_green, "sent_color_type", true)
        }

        /**
         * The first three fonts are free. fontName is the stored value, so changing a display name
         * makes previously saved selections fall back to the current font on the next load.
         */
        enum class Font(val fontName: String, val fontId: Int, val isPremium: Boolean) {
            ROBOTO("Roboto", R.font.cs_roboto, false),
            QUICKSAND("Quicksand", R.font.cs_quicksand, false),
            PATUA_ONE("Patua One", R.font.cs_patua_one, false),
            NOVA_ROUND("Nova Round", R.font.cs_nova_round, true),
            OSWALD("Oswald", R.font.cs_oswald, true),
            PATRICK_HAND("Patrick Hand", R.font.cs_patrick, true),
            CHEWY("Chewy", R.font.cs_chewy, true),
            GERMANIA_ONE("Germania One", R.font.cs_germania_one, true),
            LEDGER("Ledger", R.font.cs_ledger, true),
            ATOMIC_AGE("Atomic Age", R.font.cs_atomic_age, true),
            MAGRA("Magra", R.font.cs_magra, true),
            INKNUT_ANTIQUA("Inknut Antiqua", R.font.cs_inknut, true),
            SUPERMERCADO_ONE("Super Mercado One", R.font.cs_supermercado, true),
            BOOGALO("Boogalo", R.font.cs_boogalo, true),
            COURGETTE("Courgette", R.font.cs_courgette, true)
        }

        /**
         * No size is premium, so getSizeByName never rejects a match. Declaration order is not
         * size order: REGULAR is 16, SMALL is 12, MEDIUM is 18 and LARGE is 24.
         */
        enum class Size(val sizeName: String, val fontSize: Float, val isPremium: Boolean) {
            REGULAR("Regular", 16F, false),
            SMALL("Small", 12F, false),
            MEDIUM("Medium", 18F, false),
            LARGE("Large", 24F, false)
        }

        /**
         * background is typed Any. It holds an Int color resource for "color_type" entries and a
         * String address for "image_type" entries, so consumers must branch on backgroundType or
         * the runtime type. It is also a var, so assigning it changes that constant for the whole
         * process.
         */
        enum class Background(val backgroundName: String, var background: Any, val backgroundType: String, val isPremium: Boolean) {
            /** WHITE is the default background */
            WHITE("White Bg", R.color.cs_white, "color_type", false),
            BLUE("Blue Bg", R.color.cs_bg_light_blue, "color_type", false),
            GREEN("Green Bg", R.color.cs_bg_green, "color_type", false),
            PURPLE("Purple Bg", R.color.cs_bg_purple, "color_type", false),
            RED("Red Bg", R.color.cs_bg_red, "color_type", false),
            ORANGE("Orange Bg", R.color.cs_bg_orange, "color_type", false),
            DARK_GREY("Dark Grey Bg", R.color.cs_bg_dark_grey, "color_type", false),
            LIGHT_GREY("Light Grey Bg", R.color.cs_bg_light_grey, "color_type", false),
            YELLOW("Yellow Bg", R.color.cs_bg_yellow, "color_type", false),
            /**
             * From here on every entry is an image and premium. A stored image background survives
             * savedTheme only when a purchase is reported.
             */
            SPACE_C("Space C", "https://images.unsplash.com/photo-1467106015942-a0ea2960655a?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=932&q=80", "image_type", true),
            SPACE_D("Space D", "https://images.unsplash.com/photo-1525215351243-2ba501f3442c?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=934&q=80", "image_type", true),
            NATURE_A("Nature A", "https://images.unsplash.com/photo-1539730144555-a032906b59da?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=934&q=80", "image_type", true),
            NATURE_B("Nature B", "https://images.unsplash.com/photo-1535459370898-f16e2ce76cb5?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=934&q=80", "image_type", true),
            NATURE_C("Nature C", "https://images.unsplash.com/photo-1593170886585-cde20cbfc548?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=975&q=80", "image_type", true),
            NATURE_D("Nature D", "https://images.unsplash.com/photo-1593593807052-68eb4f9a813f?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=882&q=80", "image_type", true),
            NATURE_E("Nature E", "https://images.unsplash.com/photo-1592901714436-adeb16395a23?ixlib=rb-1.2.1&auto=format&fit=crop&w=975&q=80", "image_type", true),
            ABSTRACT_A("Abstract A", "https://images.unsplash.com/photo-1578150483102-306544541d48?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=975&q=80", "image_type", true),
            ABSTRACT_B("Abstract B", "https://images.unsplash.com/photo-1567095761054-7a02e69e5c43?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=934&q=80", "image_type", true),
            ABSTRACT_C("Abstract C", "https://images.unsplash.com/photo-1531169509526-f8f1fdaa4a67?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=934&q=80", "image_type", true),
            ABSTRACT_D("Abstract D", "https://images.unsplash.com/photo-1543857778-c4a1a3e0b2eb?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=953&q=80", "image_type", true),
            ABSTRACT_E("Abstract E", "https://images.unsplash.com/photo-1482881497185-d4a9ddbe4151?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=1001&q=80", "image_type", true),
            ABSTRACT_F("Abstract F", "https://images.unsplash.com/photo-1534254910684-68bdc1d69cf7?ixlib=rb-1.2.1&auto=format&fit=crop&w=934&q=80", "image_type", true),
            SPACE_A("Space A", "https://images.unsplash.com/photo-1531306728370-e2ebd9d7bb99?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=934&q=80", "image_type", true),
            SPACE_B("Space B", "https://images.unsplash.com/photo-1507499739999-097706ad8914?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=935&q=80", "image_type", true),
            RM_BG_A("RM_BG_A","https://firebasestorage.googleapis.com/v0/b/project-bucket.example/o/MH_Customization_Backgrounds%2FPremium-Blue.png?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER","image_type",true),
            RM_BG_B("RM_BG_B","https://firebasestorage.googleapis.com/v0/b/project-bucket.example/o/MH_Customization_Backgrounds%2FPremium-Dark.png?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER","image_type",true),
            RM_BG_C("RM_BG_C","https://firebasestorage.googleapis.com/v0/b/project-bucket.example/o/MH_Customization_Backgrounds%2FPremium-Green.png?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER","image_type",true),
            RM_BG_D("RM_BG_D","https://firebasestorage.googleapis.com/v0/b/project-bucket.example/o/MH_Customization_Backgrounds%2FPremium-Light.png?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER","image_type",true),
            RM_BG_E("RM_BG_E","https://firebasestorage.googleapis.com/v0/b/project-bucket.example/o/MH_Customization_Backgrounds%2FPremium-Orange.png?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER","image_type",true),
            RM_BG_F("RM_BG_F","https://firebasestorage.googleapis.com/v0/b/project-bucket.example/o/MH_Customization_Backgrounds%2FPremium-Purple.png?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER","image_type",true),
            RM_BG_G("RM_BG_G","https://firebasestorage.googleapis.com/v0/b/project-bucket.example/o/MH_Customization_Backgrounds%2FPremium-Red.png?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER","image_type",true),
            RM_BG_H("RM_BG_H","https://firebasestorage.googleapis.com/v0/b/project-bucket.example/o/MH_Customization_Backgrounds%2FPremium-Yellow.png?alt=media&token=DOWNLOAD_TOKEN_PLACEHOLDER","image_type",true)
        }
    }

    /**
     * Assigned once, in init. Every key this class reads, writes or removes lives in this single
     * file.
     */
    private var sharedPreferences: SharedPreferences
    private val settingsItemPresenter: SettingsItemPresenter

    init {
        sharedPreferences = context.getSharedPreferences("com.mobi.sportshub.prefs", Context.MODE_PRIVATE)
        // The presenter comes from the application object rather than the passed context. It is
        // used only for the purchase check in the lookup methods.
        settingsItemPresenter = SettingsItemPresenter.getInstance(LauncherApp.application)
        // Must run after both fields are assigned, because the lookup methods call
        // settingsItemPresenter. Moving this call above them would read properties that are not
        // yet set.
        savedTheme()
    }

    /**
     * Stores display names, not ordinals or resource ids, so reordering enum constants does not
     * affect saved data. apply() updates the in-memory preferences immediately and writes to disk
     * asynchronously. Local image data and backgroundPriority are not written here.
     */
    fun saveChangesToSharedPreferences() {
        val editor = sharedPreferences.edit()

        editor.putString("custom_theme_sent_text_color", currentSentTextColor.colorName)
        editor.putString("custom_theme_received_text_color", currentReceivedTextColor.colorName)
        editor.putString("custom_theme_font_name", currentFont.fontName)
        editor.putString("custom_theme_text_size", currentSize.sizeName)
        editor.putString("custom_theme_chosen_background", currentBackground.backgroundName)

        editor.apply()
    }

    /**
     * A null uri writes nothing and keeps the previous entries. A non-null uri stores both values
     * as given. savedTheme treats any stored path other than "unknown" as an existing image.
     */
    fun saveLocallyChosenImage(currentLocalStorageUri: Uri?, imagePath: String) {

        if (currentLocalStorageUri != null) {
            val editor = sharedPreferences.edit()

            editor.putString("custom_theme_local_image_uri", currentLocalStorageUri.toString())
            editor.putString("custom_theme_local_storage_path", imagePath)

            editor.apply()
        }
    }

    /**
     * After removal, the next savedTheme reads the "unknown" defaults and sets backgroundPriority
     * to 1. The companion variables themselves keep their values until then.
     */
    fun removeLocallyChosenImage() {
        val editor = sharedPreferences.edit()

        editor.remove("custom_theme_local_image_uri")
        editor.remove("custom_theme_local_storage_path")

        editor.apply()
    }

    /**
     * Each getString default is the current in-memory value, so a missing key leaves that setting
     * unchanged. For example, with a stored font "Chewy" and no purchase, getFontByName returns
     * the current font, which is ROBOTO at first launch.
     */
    private fun savedTheme() {

        val myFontName = sharedPreferences.getString("custom_theme_font_name", currentFont.fontName)!!
        currentFont = getFontByName(myFontName)

        val myTextSize = sharedPreferences.getString("custom_theme_text_size", currentSize.sizeName)!!
        currentSize = getSizeByName(myTextSize)

        // Colors need the type argument only to pick the right fallback. Reading received before
        // sent does not matter, because each falls back to its own current value.
        val myReceivedTextColor = sharedPreferences.getString("custom_theme_received_text_color", currentReceivedTextColor.colorName)!!
        currentReceivedTextColor = getColorByName(myReceivedTextColor, "received_color_type")

        val mySentTextColor = sharedPreferences.getString("custom_theme_sent_text_color", currentSentTextColor.colorName)!!
        currentSentTextColor = getColorByName(mySentTextColor, "sent_color_type")

        val myChosenBackground = sharedPreferences.getString("custom_theme_chosen_background", currentBackground.backgroundName)!!
        currentBackground = getBackgroundByName(myChosenBackground)

        // The local uri and path are loaded whatever background is selected; only the path decides
        // the priority below.
        val myLocalImageUri = sharedPreferences.getString("custom_theme_local_image_uri", "unknown")!!
        currentLocalBackground = myLocalImageUri

        val myLocalStoragePath = sharedPreferences.getString("custom_theme_local_storage_path", "unknown")!!
        lastLocalBackgroundResource = myLocalStoragePath
        // A stored local image takes precedence over the color background
        if (lastLocalBackgroundResource != "unknown"){
            backgroundPriority = 2
        } else {
            backgroundPriority = 1
        }
    }

    /**
     * Filters all constants by exact, case-sensitive name and takes the first match. The premium
     * test comes down to "premium and not purchased", which keeps the current font. Example:
     * "Oswald" without a purchase leaves currentFont unchanged, while "Quicksand" always resolves
     * to QUICKSAND.
     */
    private fun getFontByName(fontName: String): Font {
        val listOfFonts = Font.values().filter { it.fontName == fontName }
        return if (listOfFonts.isNotEmpty()) {
            val currentItem = listOfFonts[0]
            if (currentItem.isPremium && (currentItem.isPremium.not() || settingsItemPresenter.isIapPurchased().not())) {
                currentFont
            } else {
                currentItem
            }
        }
        else currentFont
    }

    /**
     * Since no size is premium, this returns either the matching constant or, for an unknown name
     * such as "Huge", the current size.
     */
    private fun getSizeByName(sizeName: String): Size {
        val listOfSizes = Size.values().filter { it.sizeName == sizeName }
        return if (listOfSizes.isNotEmpty()){
            val currentItem = listOfSizes[0]
            if (currentItem.isPremium && (currentItem.isPremium.not() || settingsItemPresenter.isIapPurchased().not())) {
                currentSize
            } else currentItem
        }
        else currentSize
    }

    /**
     * colorType only chooses the fallback. Any value other than "sent_color_type" falls back to
     * the received color, whether or not a match was found.
     */
    private fun getColorByName(colorName: String, colorType: String): Color {
        val listOfSelected = Color.values().filter { it.colorName == colorName }
        return if (listOfSelected.isNotEmpty()){
            val currentItem = listOfSelected[0]
            if (currentItem.isPremium && (currentItem.isPremium.not() || settingsItemPresenter.isIapPurchased().not())) {
                if (colorType == "sent_color_type") currentSentTextColor else currentReceivedTextColor
            } else currentItem}
        else if (colorType == "sent_color_type") currentSentTextColor else currentReceivedTextColor
    }

    /**
     * Works like the other lookups. Example: "Nature A" without a purchase returns
     * currentBackground, which is WHITE at process start unless it was assigned earlier.
     */
    private fun getBackgroundByName(backgroundName: String): Background {
        val listOfSelected = Background.values().filter { it.backgroundName == backgroundName }
        return if (listOfSelected.isNotEmpty()){
            val currentItem = listOfSelected[0]
            if (currentItem.isPremium && (currentItem.isPremium.not() || settingsItemPresenter.isIapPurchased().not())) {
                currentBackground
            }
            else currentItem
        }
        else currentBackground
    }
}
