/*
 * Shows a RecyclerView list of background choices for theme customization, where each choice is
 * either a color swatch or an image loaded with Glide. Two companion references, shared by every
 * adapter instance, track the holder whose background is applied and the holder chosen but not yet
 * confirmed. Binding marks the holder that matches CustomThemeUtility.currentBackground as both
 * applied and pending. A click moves the pending choice, updates the activity's preview and its
 * save bar, and confirmMayApplyBackground commits the pending holder as applied. Clicks do nothing
 * until some bind has set the applied reference.
 */
package com.veldaren.rocketl.customcontent.sms.customizetheme

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mobi.sportshub.R
import kotlinx.android.synthetic.main.item_background_selector.view.*

class BackgroundSelectionAdapter(
    private val customizeThemeActivity: CustomizeThemeActivity,
    private val backgrounds: List<CustomThemeUtility.Companion.Background>) :
    RecyclerView.Adapter<BackgroundSelectionAdapter.BackgroundHolder>() {

    companion object {
        // Shared across adapter instances: the holder whose background is applied and the one pending confirmation
        var appliedBackgroundRef: BackgroundHolder? = null
        var mayApplyBackgroundRef: BackgroundHolder? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundHolder
        = BackgroundHolder(parent.inflate(R.layout.item_background_selector, false))

    override fun getItemCount(): Int = backgrounds.size

    override fun onBindViewHolder(holder: BackgroundHolder, position: Int) {
        val background = backgrounds[position]
        holder.bindBackground(customizeThemeActivity, background)
    }

    // Falls back to CustomThemeUtility.currentBackground when no holder has been bound as applied,
    // for example when the matching item was never bound.
    fun getAppliedBackground(): CustomThemeUtility.Companion.Background {
        appliedBackgroundRef?.let {
            return it.background!!
        }

        return CustomThemeUtility.currentBackground
    }

    // The pending background is returned only when an applied holder exists; otherwise the current
    // stored background is returned.
    fun getMayApplyBackground(): CustomThemeUtility.Companion.Background {
        appliedBackgroundRef?.let {
            return mayApplyBackgroundRef!!.background!!
        }

        return CustomThemeUtility.currentBackground
    }

    // Moves the checkmark from the old applied holder to the pending one, then makes the pending
    // holder the applied one and stores its background as the current background. It does nothing
    // when no choice is pending.
    fun confirmMayApplyBackground() {
        mayApplyBackgroundRef?.let { mayApply ->
            //Disable old checkmark
            appliedBackgroundRef?.let {
                it.view.background_check?.visibility = View.GONE
            }
            //Enable new checkmark
            mayApply.view.background_check?.visibility = View.VISIBLE
            //Check if checkmark color is required to be something else besides the default color
            if (mayApply.background?.backgroundType == "color_type") {
                mayApply.background?.let {
                    // For "color_type" entries the background value is used as an Int color
                    // resource; a white swatch gets a black checkmark tint so it stays visible.
                    if (it.background as Int == R.color.cs_white) {
                        mayApply.view.background_check.backgroundTintList = ContextCompat.getColorStateList(
                            mayApply.view.context, R.color.black)
                    }
                }
            }
            // Applied and pending now point to the same holder, which onClick reads as having no
            // unconfirmed change.
            appliedBackgroundRef = mayApply
            mayApplyBackgroundRef = mayApply
            CustomThemeUtility.currentBackground = mayApply.background!!
        }
    }

    // Reads the premium flag of the pending choice, or of the stored current background if nothing
    // is pending.
    fun isMayApplyBackgroundPremium(): Boolean {
        mayApplyBackgroundRef?.let {
            return it.background!!.isPremium
        }

        return CustomThemeUtility.currentBackground.isPremium
    }

    // Holders are recycled, so all per-item state is reset in bindBackground.
    inner class BackgroundHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        private var customizeThemeActivity: CustomizeThemeActivity? = null
        val view: View = v
        var background: CustomThemeUtility.Companion.Background? = null
            private set
        /**
         * Set after Glide has loaded the image into both views, so switching between selected and
         * unselected states does not reload it.
         */
        private var glided = false

        init {
            v.setOnClickListener(this)
        }

        fun bindBackground(customizeThemeActivity: CustomizeThemeActivity,
                           background: CustomThemeUtility.Companion.Background) {
            this.background = background
            glided = false
            this.customizeThemeActivity = customizeThemeActivity
            // The holder counts as applied when its background value equals the stored current
            // one.
            if (background.background == CustomThemeUtility.currentBackground.background) {
                // The checkmark and selected look appear only when currentLocalBackground is
                // "unknown"; otherwise the item is drawn unselected but is still recorded as
                // applied below.
                if (CustomThemeUtility.currentLocalBackground
                    == "unknown") {
                    view.background_check.visibility = View.VISIBLE
                    if ((background.backgroundType == "color_type") &&
                        (background.background == R.color.cs_white)) {
                        view.background_check.backgroundTintList = ContextCompat.getColorStateList(
                            view.context, R.color.black)
                    }
                    inSelectedState()
                } else {
                    inUnselectedState()
                }
                appliedBackgroundRef = this
                mayApplyBackgroundRef = this
            } else {
                inUnselectedState()
            }
        }

        /**
         * Shows the selection border and sets its stroke width in dp, converted to pixels and
         * truncated: 4.5dp at density 2.0 gives 9 px.
         */
        private fun setStroke(@ColorRes colorResource: Int, size: Float) {
            view.background_solid_selected_border.visibility = View.VISIBLE
            // mutate() keeps the stroke change from affecting other views that share this drawable
            // resource; the cast requires the border background to be a GradientDrawable.
            val border = (view.background_solid_selected_border.background
                .mutate().current as GradientDrawable)
            border.setStroke(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                view.context.resources.displayMetrics).toInt(),
                ContextCompat.getColorStateList(view.context, colorResource))
            view.background_solid_selected_border.background = border
        }

        override fun onClick(v: View) {
            // Three cases: no applied holder, so ignore the click; a different holder was tapped,
            // so it becomes pending; the applied holder was tapped, so the pending choice reverts
            // to it.
            if (appliedBackgroundRef == null) {
                //Do nothing, this is a SNAFU
                return
            } else if (appliedBackgroundRef != this) {
                //Do not run inUnselected on mayApply if it is same as applied
                if (mayApplyBackgroundRef != appliedBackgroundRef) {
                    // The applied holder is left alone here because it is unselected explicitly on
                    // the next lines.
                    mayApplyBackgroundRef?.inUnselectedState()
                }
                // Reports the newly tapped background to CustomThemeUtility before it becomes
                // pending.
                CustomThemeUtility.trackBackground(background!!, true)
                mayApplyBackgroundRef = this
                mayApplyBackgroundRef?.inSelectedState()
                appliedBackgroundRef?.inUnselectedState()
            } else {
                mayApplyBackgroundRef?.inUnselectedState()
                appliedBackgroundRef?.inSelectedState()
                // Reverting makes pending equal applied again, so no unconfirmed change remains.
                mayApplyBackgroundRef = appliedBackgroundRef
            }
            // Runs in every click case that reaches it, after which the preview is redrawn with
            // the pending background.
            CustomThemeUtility.backgroundPriority = 1
            customizeThemeActivity?.setPreviewBackground(mayApplyBackgroundRef?.background!!, true)
            customizeThemeActivity?.showOrHideSaveBar()
        }

        /**
         * White swatches get a thin 1.5dp black stroke plus an extra white border view. Other
         * colors get a 4.5dp stroke in their own color. Images get a 4.5dp black stroke.
         */
        private fun inSelectedState() {
            view.background_solid_unselected.visibility = View.GONE
            view.background_solid_selected.visibility = View.VISIBLE

            if ((background?.backgroundType == "color_type") &&
                (background?.let { it.background as Int == R.color.cs_white } == true)) {
                view.background_solid_selected.backgroundTintList = ContextCompat.getColorStateList(
                    view.context, background?.background as Int)
                setStroke(R.color.black, 1.5f)
                view.background_white_selected_border.visibility = View.VISIBLE
                return
            } else if (background?.backgroundType == "color_type") {
                view.background_solid_selected.backgroundTintList = ContextCompat.getColorStateList(
                    view.context, background?.background as Int)
                setStroke(background?.background as Int, 4.5f)
            } else {
                // Image entries are loaded lazily, on the first state change after binding.
                if (!glided) {
                    glidePhoto()
                }
                setStroke(R.color.black, 4.5f)
            }
        }

        /**
         * A white swatch keeps its thin black stroke even when unselected, so it stays visible
         * against the list; other entries hide the border.
         */
        private fun inUnselectedState() {
            view.background_solid_unselected.visibility = View.VISIBLE
            view.background_solid_selected.visibility = View.GONE

            if ((background?.backgroundType == "color_type") &&
                    background?.let { it.background as Int == R.color.cs_white } == true) {
                view.background_solid_unselected.backgroundTintList = ContextCompat.getColorStateList(
                    view.context, R.color.cs_white)
                setStroke(R.color.black, 1.5f)
                view.background_white_selected_border.visibility = View.GONE
                return
            } else if (background?.backgroundType == "color_type") {
                view.background_solid_selected_border.visibility = View.GONE
                view.background_solid_unselected.backgroundTintList = ContextCompat.getColorStateList(view.context, background?.background as Int)
            } else {
                view.background_solid_selected_border.visibility = View.GONE
                if (!glided) {
                    glidePhoto()
                }
            }
        }

        /**
         * Loads the same image into both the unselected and selected views. It is center-cropped
         * with 12-pixel rounded corners, and Glide caches it on disk. The background value is used
         * as a String here.
         */
        private fun glidePhoto() {
            Glide.with(view.context)
                .load(background?.background as String)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(CenterCrop(), RoundedCorners(12))
                .into(view.background_solid_unselected as ImageView)
            Glide.with(view.context)
                .load(background?.background as String)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(CenterCrop(), RoundedCorners(12))
                .into(view.background_solid_selected as ImageView)
            // Reset to false on each bind, so a recycled holder loads its new item's image.
            glided = true
        }
    }
}
