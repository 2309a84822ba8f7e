/*
 * Shows the theme's fonts as a list of rows and tracks two rows: appliedFontRef, the font
 * currently saved, and mayApplyFontRef, the font the user has picked but not yet confirmed. When
 * the row whose font is currentSelectedFont gets bound, both references point to it. Each click
 * moves the picked reference and restyles the rows, then asks the activity to update its preview
 * and save bar. confirmMayApplyFont makes the picked font the applied one. Premium fonts show an
 * icon while no purchase is recorded.
 */
package com.veldaren.rocketl.customcontent.sms.customizetheme

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.R.id
import com.veldaren.rocketl.settings.SettingsItemPresenter

class FontSelectionAdapter(
    private val customizeThemeActivity: CustomizeThemeActivity,
    private val fonts: List<CustomThemeUtility.Companion.Font>,
    currentSelectedFont: CustomThemeUtility.Companion.Font
) : RecyclerView.Adapter<FontSelectionAdapter.FontHolder>() {
    /**
     * Created in init and read by every holder to check whether premium fonts are unlocked.
     */
    private val settingsItemPresenter: SettingsItemPresenter
    /**
     * Both this and mayApplyFontRef are assigned together in bindFont, so the getters below check
     * only mayApplyFontRef's initialization before reading either.
     */
    lateinit var appliedFontRef: FontHolder
    lateinit var mayApplyFontRef: FontHolder
    /**
     * Changed from outside only through confirmMayApplyFont; bindFont compares against it to
     * decide which row is marked as applied.
     */
    var currentSelectedFont: CustomThemeUtility.Companion.Font
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontHolder {
        val view = parent.inflate(R.layout.item_font_selector, false)
        return FontHolder(view)
    }

    override fun getItemCount(): Int {
        return fonts.size
    }

    override fun onBindViewHolder(holder: FontHolder, position: Int) {
        // The position indexes fonts directly, so list order is display order.
        val font = fonts[position]
        holder.bindFont(
            customizeThemeActivity,
            font
        )
    }

    /**
     * Falls back to the constructor's font until the row holding that font has been bound, for
     * example before it scrolls into view.
     */
    val appliedFont: CustomThemeUtility.Companion.Font
        get() = if (::mayApplyFontRef.isInitialized) {
            appliedFontRef.font!!
        } else {
            currentSelectedFont
        }
    val mayApplyFont: CustomThemeUtility.Companion.Font
        get() = if (::mayApplyFontRef.isInitialized) {
            mayApplyFontRef.font!!
        } else {
            currentSelectedFont
        }

    /**
     * Example: applied A, picked B. A's check is hidden and its premium icon set INVISIBLE, B's
     * check is shown in white and its premium icon hidden, and both references become B. Because
     * the hide steps run before the show steps, confirming when A and B are the same row still
     * leaves its check visible.
     */
    fun confirmMayApplyFont() {
        if (::mayApplyFontRef.isInitialized) {
            val appliedView: ImageView = appliedFontRef.view.findViewById(id.check_icon)
            appliedView.visibility = View.GONE
            val appliedPremiumView: ImageView = appliedFontRef.view.findViewById(id.premium_icon)
            appliedPremiumView.visibility = View.INVISIBLE
            val mayApplyCheckIcon: ImageView = mayApplyFontRef.view.findViewById(id.check_icon)
            mayApplyCheckIcon.visibility = View.VISIBLE
            val mayApplyPremiumIcon: ImageView = mayApplyFontRef.view.findViewById(id.premium_icon)
            mayApplyPremiumIcon.visibility = View.GONE
            val checkIcon: ImageView = mayApplyFontRef.view.findViewById(id.check_icon)
            checkIcon.background = mayApplyFontRef.view.context.getDrawable(R.drawable.baseline_check_circle_white_24)
            appliedFontRef = mayApplyFontRef
            mayApplyFontRef = mayApplyFontRef
            // Later bindings compare fonts by identity against this value, so a rebound row B is
            // marked as applied.
            currentSelectedFont = mayApplyFontRef.font!!
        }
    }

    /**
     * Reports the premium flag of the picked font, or of currentSelectedFont before any row is
     * bound.
     */
    val isMayApplyFontPremium: Boolean
        get() = if (::mayApplyFontRef.isInitialized) {
            mayApplyFontRef.font!!.isPremium
        } else {
            currentSelectedFont.isPremium
        }

    /**
     * An inner class, so that binding and clicks can reassign the adapter's two references
     * directly.
     */
    inner class FontHolder(v: View) : RecyclerView.ViewHolder(
        v
    ), View.OnClickListener {
        private var customizeThemeActivity: CustomizeThemeActivity? = null
        var font: CustomThemeUtility.Companion.Font? = null
            private set
        val view: View
        private var isPremium: Boolean?

        fun bindFont(
            customizeThemeActivity: CustomizeThemeActivity,
            font: CustomThemeUtility.Companion.Font
        ) {
            this.font = font
            this.customizeThemeActivity = customizeThemeActivity
            setFontAndText()
            // Uses identity (===), so only the exact Font instance passed in as
            // currentSelectedFont matches, not an equal copy.
            if (font === currentSelectedFont) {
                val checkIcon: ImageView = view.findViewById(id.check_icon)
                checkIcon.visibility = View.VISIBLE
                val premiumIcon: ImageView = view.findViewById(id.premium_icon)
                premiumIcon.visibility = View.GONE
                view.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, R.color.cs_elem_selected)
                (view.findViewById<View>(id.font_name) as TextView).setTextColor(
                    ContextCompat.getColorStateList(
                        view.context,
                        R.color.cs_white
                    )
                )
                appliedFontRef = this
                mayApplyFontRef = this
            } else {
                // The premium icon appears only for premium fonts while the presenter reports no
                // purchase.
                if (font.isPremium) {
                    if (!settingsItemPresenter.isIapPurchased) {
                        val premiumIcon: ImageView = view.findViewById(id.premium_icon)
                        premiumIcon.visibility = View.VISIBLE
                        isPremium = true
                    }
                }
            }
        }

        /**
         * Loads the typeface from the font's resource id, so each name is drawn in its own font.
         */
        private fun setFontAndText() {
            val typeface: Typeface? = ResourcesCompat.getFont(
                view.context,
                font!!.fontId
            )
            val fontNameView: View = view.findViewById(id.font_name)
            (fontNameView as TextView).typeface = typeface
            val fontNameText = view.findViewById<View>(id.font_name) as TextView
            fontNameText.text = font!!.fontName
        }

        /**
         * Example: applied A. Clicking B highlights B, restores A's normal style, and gives A a
         * black check so it still marks the saved font. Clicking C then resets B and highlights C.
         * Clicking A again re-highlights A with a white check, resets C, and points both
         * references back to A.
         */
        override fun onClick(v: View) {
            if (appliedFontRef !== this) {
                // The previous picked row is reset only when it differs from the applied row; the
                // applied row is restyled separately below.
                if (mayApplyFontRef !== appliedFontRef) {
                    mayApplyFontRef
                        .view.backgroundTintList =
                        (ContextCompat.getColorStateList(
                            view.context,
                            R.color.cs_elem_selector
                        ))
                    (mayApplyFontRef
                        .view.findViewById<View>(id.font_name) as TextView).setTextColor(
                        ContextCompat.getColorStateList(
                            view.context,
                            R.color.black
                        )
                    )
                }
                val companion = CustomThemeUtility.Companion
                // Recorded only when a non-applied font is chosen, not when the user returns to
                // the applied one.
                companion.trackFont(
                    font!!, true
                )
                // Reassigned before the styling below, so the highlight lands on the clicked row.
                mayApplyFontRef = this
                mayApplyFontRef.view.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, R.color.cs_elem_selected)
                (mayApplyFontRef.view.findViewById<View>(id.font_name) as TextView).setTextColor(
                    ContextCompat.getColorStateList(
                        view.context,
                        R.color.cs_white
                    )
                )
                appliedFontRef.view.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, R.color.cs_elem_selector)
                (appliedFontRef.view.findViewById<View>(id.font_name) as TextView).setTextColor(
                    ContextCompat.getColorStateList(
                        view.context,
                        R.color.black
                    )
                )
                val appliedCheckIcon: ImageView = appliedFontRef.view.findViewById(id.check_icon)
                appliedCheckIcon.background = appliedFontRef.view.context.getDrawable(R.drawable.baseline_check_circle_black_24)
            } else {
                appliedFontRef.view.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, R.color.cs_elem_selected)
                (appliedFontRef.view.findViewById<View>(id.font_name) as TextView).setTextColor(
                    ContextCompat.getColorStateList(
                        view.context,
                        R.color.cs_white
                    )
                )
                val appliedCheckIcon: ImageView = appliedFontRef.view.findViewById(id.check_icon)
                appliedCheckIcon.background = appliedFontRef.view.context.getDrawable(R.drawable.baseline_check_circle_white_24)
                mayApplyFontRef
                    .view.backgroundTintList =
                    (ContextCompat.getColorStateList(
                        view.context,
                        R.color.cs_elem_selector
                    ))
                (mayApplyFontRef.view.findViewById<View>(id.font_name) as TextView).setTextColor(
                    ContextCompat.getColorStateList(
                        view.context,
                        R.color.black
                    )
                )
                // Picking the applied row cancels any pending choice, so mayApplyFont again equals
                // appliedFont.
                mayApplyFontRef = appliedFontRef
            }
            // The activity reference stays null until bindFont runs, so a click on a holder that
            // was never bound does not reach the activity. These calls run after the references
            // are updated, so the preview gets the clicked row's font.
            if (customizeThemeActivity != null) {
                customizeThemeActivity!!.setPreviewTextFont(font!!)
            }
            if (customizeThemeActivity != null) {
                customizeThemeActivity!!.showOrHideSaveBar()
            }
        }

        /**
         * The click listener is attached once, when the holder is created; bindFont only swaps the
         * font and activity that the click handler uses.
         */
        init {
            view = v
            isPremium = false
            v.setOnClickListener(this)
        }
    }

    /**
     * Stores the starting font, which becomes the fallback for the getters until the matching row
     * is bound.
     */
    init {
        this.currentSelectedFont = currentSelectedFont
        settingsItemPresenter = SettingsItemPresenter.getInstance(LauncherApp.application)
    }
}
