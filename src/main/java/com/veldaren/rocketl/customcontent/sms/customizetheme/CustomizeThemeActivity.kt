/*
 * Each selection adapter is given this activity and one setting's choices, and keeps a pending
 * choice alongside the applied one. The activity previews choices on the two sample messages and
 * shows the save bar while any pending choice differs from its applied one. On apply it confirms
 * all five settings, copies the confirmed colours, font and size into CustomThemeUtility's shared
 * current values, and saves. Opening the screen starts the preview at the saved theme.
 */
package com.veldaren.rocketl.customcontent.sms.customizetheme

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sms.customizetheme.CustomThemeUtility.Companion.Background
import com.veldaren.rocketl.customcontent.sms.customizetheme.CustomThemeUtility.Companion.Color
import com.veldaren.rocketl.customcontent.sms.customizetheme.CustomThemeUtility.Companion.Font
import com.veldaren.rocketl.customcontent.sms.customizetheme.CustomThemeUtility.Companion.Size
import com.veldaren.rocketl.iap.IAPOrigin
import com.veldaren.rocketl.iap.IapActivity
import com.veldaren.rocketl.settings.SettingsItemPresenter

/**
 * The chat themes: the received and sent text colours, the font, the text size and the background,
 * previewed on two messages as they are tapped. Apply keeps the choices (a premium one only after
 * the in-app purchase; without it the premium offer opens), Cancel goes back to the applied ones.
 */
class CustomizeThemeActivity : AppCompatActivity() {

    private lateinit var customThemeUtility: CustomThemeUtility
    /**
     * Each adapter holds a pending and an applied choice for one setting; the save bar and apply
     * compare and confirm them.
     */
    private lateinit var receivedColors: ColorSelectionAdapter
    private lateinit var sentColors: ColorSelectionAdapter
    private lateinit var fonts: FontSelectionAdapter
    private lateinit var sizes: SizeSelectionAdapter
    private lateinit var backgrounds: BackgroundSelectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customize_theme)
        // Reads the saved theme into CustomThemeUtility's current values.
        customThemeUtility = CustomThemeUtility(this)

        // Colours are split by colorType; one whose type is neither of these two strings appears
        // in neither list.
        receivedColors = ColorSelectionAdapter(this, Color.values().filter { it.colorType == "received_color_type" },
            CustomThemeUtility.currentReceivedTextColor)
        sentColors = ColorSelectionAdapter(this, Color.values().filter { it.colorType == "sent_color_type" },
            CustomThemeUtility.currentSentTextColor)
        fonts = FontSelectionAdapter(this, Font.values().toList(), CustomThemeUtility.currentFont)
        sizes = SizeSelectionAdapter(this, Size.values().toList(), CustomThemeUtility.currentSize)
        backgrounds = BackgroundSelectionAdapter(this, Background.values().toList())
        findViewById<RecyclerView>(R.id.customize_theme_received_colors).adapter = receivedColors
        findViewById<RecyclerView>(R.id.customize_theme_sent_colors).adapter = sentColors
        findViewById<RecyclerView>(R.id.customize_theme_fonts).adapter = fonts
        findViewById<RecyclerView>(R.id.customize_theme_sizes).adapter = sizes
        findViewById<RecyclerView>(R.id.customize_theme_backgrounds).adapter = backgrounds

        // Run before the buttons are wired, so the preview starts from the saved theme rather than
        // the layout's defaults.
        showApplied()
        findViewById<View>(R.id.customize_theme_apply).setOnClickListener { apply() }
        findViewById<View>(R.id.customize_theme_cancel).setOnClickListener {
            // Nothing is saved or copied into the shared values on cancel; the pending choices are
            // dropped with the activity.
            CustomThemeUtility.trackCancelled()
            finish()
        }
    }

    private fun showApplied() {
        setPreviewTextColor(CustomThemeUtility.currentReceivedTextColor)
        setPreviewTextColor(CustomThemeUtility.currentSentTextColor)
        setPreviewTextFont(CustomThemeUtility.currentFont)
        setPreviewTextSize(CustomThemeUtility.currentSize)
        setPreviewBackground(CustomThemeUtility.currentBackground, false)
    }

    fun setPreviewTextColor(color: Color) {
        // Any colorType other than the received one tints the sent message.
        val text = if (color.colorType == "received_color_type") R.id.customize_theme_received_text else R.id.customize_theme_sent_text
        findViewById<TextView>(text).setTextColor(ContextCompat.getColor(this, color.colorId))
    }

    fun setPreviewTextFont(font: Font) {
        val typeface = ResourcesCompat.getFont(this, font.fontId)
        findViewById<TextView>(R.id.customize_theme_received_text).typeface = typeface
        findViewById<TextView>(R.id.customize_theme_sent_text).typeface = typeface
    }

    fun setPreviewTextSize(size: Size) {
        // Sizes are in scaled pixels, so the user's system font scale still applies.
        findViewById<TextView>(R.id.customize_theme_received_text).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.fontSize)
        findViewById<TextView>(R.id.customize_theme_sent_text).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.fontSize)
    }

    /** A colour fills the preview; a picture is loaded over it. */
    fun setPreviewBackground(background: Background, preview: Boolean) {
        val image = findViewById<ImageView>(R.id.customize_theme_preview_image)
        // background holds a colour resource id for the colour type and an image string otherwise;
        // the cast fails if an entry breaks this pairing.
        if (background.backgroundType == "color_type") {
            // The image is hidden so the colour of the frame shows through.
            image.visibility = View.GONE
            findViewById<FrameLayout>(R.id.customize_theme_preview)
                .setBackgroundColor(ContextCompat.getColor(this, background.background as Int))
        } else {
            image.visibility = View.VISIBLE
            Glide.with(this).load(background.background as String).into(image)
        }
        // showApplied passes false, so only the backgrounds the user previews are tracked.
        if (preview) CustomThemeUtility.trackBackground(background, true)
    }

    /** The bar shows while any choice differs from the applied one. */
    fun showOrHideSaveBar() {
        // Example: with only a different font pending, the font pair differs, changed is true and
        // the bar shows.
        val changed = receivedColors.mayApplyColor != receivedColors.appliedColor ||
                sentColors.mayApplyColor != sentColors.appliedColor ||
                fonts.mayApplyFont != fonts.appliedFont ||
                sizes.getMayApplySize() != sizes.getAppliedSize() ||
                backgrounds.getMayApplyBackground() != backgrounds.getAppliedBackground()
        findViewById<View>(R.id.customize_theme_save_bar).visibility = if (changed) View.VISIBLE else View.GONE
    }

    private fun apply() {
        // A single premium pending choice is enough to require the purchase.
        val premium = receivedColors.isMayApplyColorPremium || sentColors.isMayApplyColorPremium ||
                fonts.isMayApplyFontPremium || sizes.isMayApplySizePremium() || backgrounds.isMayApplyBackgroundPremium()
        val purchased = SettingsItemPresenter.getInstance(this).isIapPurchased
        // Tracked before the purchase check, with the last flag saying whether apply was blocked,
        // so refused attempts are recorded too.
        CustomThemeUtility.trackApplied(sentColors.mayApplyColor, receivedColors.mayApplyColor, sizes.getMayApplySize(),
            fonts.mayApplyFont, backgrounds.getMayApplyBackground(), premium && !purchased)
        // When blocked, nothing is confirmed, so the pending choices and the save bar stay as they
        // were while the purchase screen is open.
        if (premium && !purchased) {
            startActivity(Intent(this, IapActivity::class.java).putExtra("event_source", IAPOrigin.CHAT_CUSTOMIZATION.name))
            return
        }
        // Confirmed before the applied values are read below, so those reads return the new
        // choices.
        receivedColors.confirmMayApplyColor()
        sentColors.confirmMayApplyColor()
        fonts.confirmMayApplyFont()
        sizes.confirmMayApplySize()
        backgrounds.confirmMayApplyBackground()
        CustomThemeUtility.currentReceivedTextColor = receivedColors.appliedColor
        CustomThemeUtility.currentSentTextColor = sentColors.appliedColor
        CustomThemeUtility.currentFont = fonts.appliedFont
        CustomThemeUtility.currentSize = sizes.getAppliedSize()
        // Saved once the shared current values hold the new choices.
        customThemeUtility.saveChangesToSharedPreferences()
        // Rechecked so the bar reflects the now confirmed choices.
        showOrHideSaveBar()
    }
}
