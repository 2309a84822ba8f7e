/*
 * Lists font sizes as selectable rows for theme customization and tracks two choices: the size
 * currently applied and a size tapped but not yet confirmed. Binding marks the row equal to
 * currentSelectedSize as applied and points both holder references at it. A tap moves the pending
 * reference, repaints the rows, and has CustomizeThemeActivity preview the size and update its
 * save bar. confirmMayApplySize then promotes the pending row to applied and updates
 * currentSelectedSize.
 */
package com.veldaren.rocketl.customcontent.sms.customizetheme

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.settings.SettingsItemPresenter
import kotlinx.android.synthetic.main.item_size_selector.view.*

class SizeSelectionAdapter(
    private val customizeThemeActivity: CustomizeThemeActivity,
    private val sizes: List<CustomThemeUtility.Companion.Size>,
    currentSelectedSize: CustomThemeUtility.Companion.Size
) :
    RecyclerView.Adapter<SizeSelectionAdapter.SizeHolder>() {

    // Written after construction only by confirmMayApplySize; bindSize compares each row's size
    // against it to decide which row starts as applied.
    var currentSelectedSize: CustomThemeUtility.Companion.Size = currentSelectedSize
        private set
    private val settingsItemPresenter: SettingsItemPresenter

    init {
        // Queried in bindSize for whether the in-app purchase is owned, which decides whether
        // premium rows show the premium icon.
        settingsItemPresenter = SettingsItemPresenter.getInstance(LauncherApp.application)
    }

    // Holder of the size in use, and holder of the size picked but not yet confirmed
    lateinit var appliedSizeRef: SizeHolder
    lateinit var mayApplySizeRef: SizeHolder

    // Falls back to the constructor's size until a row matching it has been bound, so callers get
    // a value before the list is laid out.
    fun getAppliedSize(): CustomThemeUtility.Companion.Size {
        return if(::appliedSizeRef.isInitialized) appliedSizeRef.size!! else currentSelectedSize
    }

    fun getMayApplySize(): CustomThemeUtility.Companion.Size {
        return if(::mayApplySizeRef.isInitialized) mayApplySizeRef.size!! else currentSelectedSize
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SizeHolder(
            parent.inflate(
                R.layout.item_size_selector,
                false
            )
        )

    override fun getItemCount() = sizes.size

    override fun onBindViewHolder(holder: SizeHolder, position: Int) {
        val size = sizes[position]
        holder.bindSize(customizeThemeActivity, size)
    }

    // Does nothing until a row with the current size has been bound. Moves the check icon from the
    // old applied row to the pending row, hides the pending row's premium icon, and makes the
    // pending size current, so later binds mark it as applied.
    fun confirmMayApplySize() {
        if (!::mayApplySizeRef.isInitialized) return
        appliedSizeRef.view.check_icon.visibility = View.GONE
        appliedSizeRef.view.premium_icon.visibility = View.INVISIBLE
        mayApplySizeRef.view.check_icon.visibility = View.VISIBLE
        mayApplySizeRef.view.premium_icon.visibility = View.GONE
        mayApplySizeRef.view.check_icon.background =
            mayApplySizeRef.view.context.getDrawable(R.drawable.baseline_check_circle_white_24)
        appliedSizeRef = mayApplySizeRef
        mayApplySizeRef = mayApplySizeRef
        currentSelectedSize = mayApplySizeRef.size!!
    }

    // Uses the same fallback as the getters above, so the result reflects the current size until a
    // row has been bound.
    fun isMayApplySizePremium(): Boolean {
        return if(::mayApplySizeRef.isInitialized) mayApplySizeRef.size!!.isPremium else currentSelectedSize.isPremium
    }

    inner class SizeHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        val view: View = v
        var size: CustomThemeUtility.Companion.Size? = null
            private set
        private var customizeThemeActivity: CustomizeThemeActivity? = null
        private var isPremium: Boolean? = false

        init {
            v.setOnClickListener(this)
        }

        fun bindSize(
            customizeThemeActivity: CustomizeThemeActivity,
            size: CustomThemeUtility.Companion.Size
        ) {
            this.size = size
            this.customizeThemeActivity = customizeThemeActivity
            setTextAndSize()
            // A row equal to currentSelectedSize becomes both applied and pending, which is what
            // lets onClick and confirmMayApplySize read the two references.
            if (size == currentSelectedSize) {
                view.check_icon.visibility = View.VISIBLE
                view.premium_icon.visibility = View.GONE
                view.backgroundTintList = ContextCompat.getColorStateList(view.context, R.color.cs_elem_selected)
                view.size_name.setTextColor(ContextCompat.getColorStateList(view.context, R.color.cs_white))
                appliedSizeRef = this
                mayApplySizeRef = this
            } else {
                // The premium icon shows only for premium sizes while the purchase is not owned;
                // the applied row never shows it here.
                if (size.isPremium && !settingsItemPresenter.isIapPurchased) {
                    view.premium_icon.visibility = View.VISIBLE
                    isPremium = true
                }
            }
        }

        private fun setTextAndSize() {
            view.size_name.text = size!!.sizeName
            view.size_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size!!.fontSize)
        }

        /**
         * Reads appliedSizeRef and mayApplySizeRef directly, so a row matching currentSelectedSize
         * must have been bound first or the read throws.
         */
        override fun onClick(v: View) {
            if (appliedSizeRef != this) {
                // An earlier pending row that differs from the applied one goes back to the
                // unselected tint and black text before this row takes its place.
                if(mayApplySizeRef != appliedSizeRef) {
                    mayApplySizeRef.view.backgroundTintList =
                        ContextCompat.getColorStateList(view.context, R.color.cs_elem_selector)
                    mayApplySizeRef.view.size_name.setTextColor(ContextCompat.getColorStateList(view.context, R.color.black))
                }
                CustomThemeUtility.trackSize(size!!, true)
                mayApplySizeRef = this
                mayApplySizeRef.view.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, R.color.cs_elem_selected)
                mayApplySizeRef.view.size_name.setTextColor(ContextCompat.getColorStateList(view.context, R.color.cs_white))
                // The applied row loses its highlight but keeps a black check, so it still reads
                // as the saved size while the tapped row is highlighted.
                appliedSizeRef.view.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, R.color.cs_elem_selector)
                appliedSizeRef.view.size_name.setTextColor(ContextCompat.getColorStateList(view.context, R.color.black))
                appliedSizeRef.view.check_icon.background =
                    appliedSizeRef.view.context.getDrawable(R.drawable.baseline_check_circle_black_24)
            } else {
                // Tapping the applied row cancels the pending choice: the applied row regains its
                // highlight and white check, the pending row is unhighlighted, and the pending
                // reference returns to the applied row.
                appliedSizeRef.view.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, R.color.cs_elem_selected)
                appliedSizeRef.view.size_name.setTextColor(ContextCompat.getColorStateList(view.context, R.color.cs_white))
                appliedSizeRef.view.check_icon.background =
                    appliedSizeRef.view.context.getDrawable(R.drawable.baseline_check_circle_white_24)
                mayApplySizeRef.view.backgroundTintList =
                    ContextCompat.getColorStateList(view.context, R.color.cs_elem_selector)
                mayApplySizeRef.view.size_name.setTextColor(ContextCompat.getColorStateList(view.context, R.color.black))
                mayApplySizeRef = appliedSizeRef
            }
            // Runs after both branches, so every tap previews this row's size and lets the
            // activity re-evaluate the save bar.
            customizeThemeActivity?.setPreviewTextSize(size!!)
            customizeThemeActivity?.showOrHideSaveBar()
        }
    }
}
