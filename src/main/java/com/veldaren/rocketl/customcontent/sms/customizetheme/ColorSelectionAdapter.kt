/*
 * Shows a list of colors as tappable swatches and tracks two holders: the one showing the applied
 * color and the one tapped but not yet confirmed. Binding marks the holder whose color is the same
 * instance as currentSelectedColor as both applied and pending. Taps move the overlays between
 * these two holders and update the activity's preview. confirmMayApplyColor makes the pending
 * holder the applied one.
 */
package com.veldaren.rocketl.customcontent.sms.customizetheme

import android.content.res.ColorStateList
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.R.id
import com.veldaren.rocketl.customcontent.sms.customizetheme.CustomThemeUtility.Companion.Color
import com.veldaren.rocketl.settings.SettingsItemPresenter

class ColorSelectionAdapter(
        private val customizeThemeActivity: CustomizeThemeActivity,
        private val colors: List<Color>,
        currentSelectedColor: Color) : RecyclerView.Adapter<ColorSelectionAdapter.ColorHolder>() {

    /**
     * Only confirmMayApplyColor changes this. bindColor compares it by identity, so it must be the
     * same instance found in colors for a swatch to show as applied.
     */
    var currentSelectedColor: Color = currentSelectedColor
        private set

    inner class ColorHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        /**
         * Assigned on every bind. The safe calls in onClick skip the activity updates while it is
         * still null.
         */
        private var customizeThemeActivity: CustomizeThemeActivity? = null
        var color: Color? = null
            private set
        val view: View = v

        init {
            v.setOnClickListener(this)
        }

        fun bindColor(customizeThemeActivity: CustomizeThemeActivity, color: Color) {
            this.color = color
            this.customizeThemeActivity = customizeThemeActivity

            //set the color
            if (color.colorId != R.color.cs_white) {
                // White swatches skip this step and keep the tint the layout already has.
                view.findViewById<ImageView>(id.color_selected).backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(view.context, color.colorId))
            }

            //override if we got one of the darkest colors
            if (color.colorId == R.color.cs_darker_grey) {
                // The darker grey swatch uses the darkest variant of the premium overlay.
                view.findViewById<ImageView>(id.premium_overlay).background = view.context.getDrawable(R.drawable.color_selector_premium_overlay_darkest)
            }

            //if applied color -> show color_when_selected
            if (color === currentSelectedColor) {
                view.findViewById<ImageView>(id.color_when_selected).visibility = VISIBLE

                // Binding the current color points both references at this holder, so any earlier
                // pending tap is replaced by it.
                appliedColorRef = this
                mayApplyColorRef = appliedColorRef
            }

            //show overlay if premium
            if (color.isPremium) {
                // The overlay appears only when the purchase is missing at bind time;
                // isMayApplyColorPremium later reads this visibility.
                if (!settingsItemPresenter.isIapPurchased) {
                    view.findViewById<ImageView>(id.premium_overlay).visibility = VISIBLE
                }
            }

            // Swatches of this type use white variants of the selected and check overlays.
            if (color.colorType == "received_color_type") {
                view.findViewById<ImageView>(id.color_when_selected).background = view.context.getDrawable(R.drawable.color_selector_applied_white)
                view.findViewById<ImageView>(id.check_overlay).background = view.context.getDrawable(R.drawable.color_selector_check_overlay_white)
            }
        }

        /**
         * The holder for the applied color must have been bound before any tap; otherwise reading
         * the lateinit reference throws.
         */
        override fun onClick(v: View) {
            // Example: A is applied and B is pending. Tapping C hides B's intermediate overlay,
            // shows C's, keeps the check on A and makes C pending. Tapping A then clears every
            // pending mark and restores A's selected marker.
            if (appliedColorRef != this) {
                //track the color selected
                CustomThemeUtility.trackTextColor(color!!, true)

                //remove applied color overlay
                appliedColorRef.view.findViewById<ImageView>(id.color_when_selected).visibility = GONE
                // Clears the previous pending swatch's marker before this one is marked.
                mayApplyColorRef.view.findViewById<ImageView>(id.intermediate_overlay).visibility = GONE

                view.findViewById<ImageView>(id.intermediate_overlay).visibility = VISIBLE

                //show check overlay on applied
                appliedColorRef.view.findViewById<ImageView>(id.check_overlay).visibility = VISIBLE

                //we tapped on a different color -> it mayBeApplied
                mayApplyColorRef = this
            } else {
                //show color_when_selected on the applied color
                appliedColorRef.view.findViewById<ImageView>(id.color_when_selected).visibility = VISIBLE
                appliedColorRef.view.findViewById<ImageView>(id.intermediate_overlay).visibility = GONE
                appliedColorRef.view.findViewById<ImageView>(id.check_overlay).visibility = GONE

                mayApplyColorRef.view.findViewById<ImageView>(id.intermediate_overlay).visibility = GONE

                //we tapped on applied color -> revert
                mayApplyColorRef = appliedColorRef
            }

            //set the text color
            customizeThemeActivity?.setPreviewTextColor(color!!)

            // Both branches reach this point after the preview shows the tapped color.
            customizeThemeActivity?.showOrHideSaveBar()
        }
    }

    /**
     * The applied reference and the pending reference refer to the same holder whenever no
     * different color is pending.
     */
    lateinit var appliedColorRef: ColorHolder
    lateinit var mayApplyColorRef: ColorHolder

    /**
     * The premium overlay decision in bindColor reads the purchase state from this.
     */
    private val settingsItemPresenter = SettingsItemPresenter.getInstance(LauncherApp.application)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder {
        // Not attached here, because RecyclerView adds the item view itself.
        return ColorHolder(parent.inflate(R.layout.item_color_selector, false))
    }

    override fun getItemCount() = colors.size

    override fun onBindViewHolder(holder: ColorHolder, position: Int) {
        holder.bindColor(customizeThemeActivity, colors[position])
    }

    val appliedColor: Color
        get() {
            // Falls back to currentSelectedColor until the holder for that color has been bound.
            if (::appliedColorRef.isInitialized) {
                return appliedColorRef.color!!
            }
            return currentSelectedColor
        }

    val mayApplyColor: Color
        get() {
            if (::mayApplyColorRef.isInitialized) {
                return mayApplyColorRef.color!!
            }
            return currentSelectedColor
        }
    //TODO: may apply color and applied color could not exist
    val isMayApplyColorPremium: Boolean
        get() {
            // This checks the overlay rather than isPremium, so a premium color counts only if the
            // purchase was missing when it was bound. The fallback ignores the purchase.
            return if (::mayApplyColorRef.isInitialized) {
                mayApplyColorRef.view.findViewById<ImageView>(id.premium_overlay).visibility == VISIBLE
            } else {
                currentSelectedColor.isPremium
            }
        }

    fun confirmMayApplyColor() {
        // Both references are first set together in bindColor, so an initialized pending reference
        // means the applied one exists as well.
        if (::mayApplyColorRef.isInitialized) {
            appliedColorRef.view.findViewById<ImageView>(id.check_overlay).visibility = GONE
            mayApplyColorRef.view.findViewById<ImageView>(id.intermediate_overlay).visibility = GONE
            mayApplyColorRef.view.findViewById<ImageView>(id.color_when_selected).visibility = VISIBLE

            // After these two steps both references point to the confirmed holder, which is the
            // no-pending state onClick relies on.
            appliedColorRef = mayApplyColorRef
            mayApplyColorRef = appliedColorRef

            // Keeps the identity check in bindColor in step, so a rebind marks the confirmed
            // swatch.
            currentSelectedColor = mayApplyColorRef.color!!
        }
    }
}
