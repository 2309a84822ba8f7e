/*
 * Shows one subscription offer as a square card, styled from theme attributes and filled from an
 * AugmentedSkuDetails. The init block reads colors, elevation, texts and flags from the
 * IapSubscriptionOfferView styleable, builds a rounded stroke border and applies the starting
 * selection state. setFromSku and setFromEmailSku write the labels from the sku's pricing
 * information and keep the sku, which the card's click listener hands to onSkuClicked. clear
 * empties the texts and banners and drops the sku, so clicks after it do nothing.
 */
package com.veldaren.rocketl.iap.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.mobi.sportshub.R
import com.veldaren.rocketl.R.styleable
import com.veldaren.rocketl.databinding.ItemIapWalkthroughSubscriptionSquareBinding
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.util.Utils

class SquareIapSubscriptionOfferView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * Each assignment re-applies the full selected or unselected style, even for an unchanged
     * value. The style comes from the current color and elevation fields, so changes to those
     * fields show only at the next assignment.
     */
    var offerSelected = false
        set(value) {
            field = value
            binding.bestValueText.setTextColor(offerTextColor)
            binding.bestDealText.setTextColor(offerTextColor)
            val newColor = if (value) {
                binding.rootCard.setCardBackgroundColor(selectedBackgroundColor)
                binding.rootCard.cardElevation = defaultElevation
                binding.subscriptionConstraintRoot.backgroundTintList = ColorStateList.valueOf(selectedBorderColor)
                // Typeface.create derives the bold face from the label's current typeface rather
                // than the default family.
                binding.priceText.setTypeface(Typeface.create(binding.priceText.typeface, Typeface.BOLD))
                selectedTextColor
            } else {
                binding.rootCard.setCardBackgroundColor(unselectedBackgroundColor)
                binding.rootCard.cardElevation = 0f
                binding.subscriptionConstraintRoot.backgroundTintList = ColorStateList.valueOf(unselectedBorderColor)
                // With emboldenUnselectedText true, which is the default, the price stays bold in
                // both states.
                binding.priceText.setTypeface(Typeface.create(binding.priceText.typeface, if (emboldenUnselectedText) Typeface.BOLD else Typeface.NORMAL))
                textColor
            }
            binding.offerLength.setTextColor(newColor)
            binding.priceText.setTextColor(newColor)
            binding.oldPrice.setTextColor(newColor)
        }

    /**
     * Set by setFromSku and setFromEmailSku and nulled by clear; while null, card clicks are
     * ignored.
     */
    private var sku: AugmentedSkuDetails? = null

    var onSkuClicked: (AugmentedSkuDetails) -> Unit = { }

    val binding = ItemIapWalkthroughSubscriptionSquareBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This TypedArray is recycled at the end of init, so it must not be read after construction.
     */
    private val styles = context.theme.obtainStyledAttributes(attributeSet, styleable.IapSubscriptionOfferView, 0, 0)
    var defaultElevation = 0f
    var selectedBackgroundColor = 0
    var unselectedBackgroundColor = 0
    var selectedBorderColor = 0
    var unselectedBorderColor = 0
    var emboldenUnselectedText = true
    var bestOfferBackgroundColor = 0
    var selectedTextColor = 0
    var offerTextColor = 0
    var oldPriceStrikethroughColor = 0
        set(color) {
            field = color
            binding.oldPriceLine.setBackgroundColor(color)
        }
    /**
     * Only redraws the view; label text colors pick up the new value at the next offerSelected
     * assignment.
     */
    var textColor = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Hidden banners use GONE, so they take no space in the layout.
     */
    var bestOfferLabelVisible: Boolean
        get() = binding.bestDealBanner.visibility == View.VISIBLE
        set(visible) {
            binding.bestDealBanner.visibility = if (visible) View.VISIBLE else View.GONE
        }

    var bestValueLabelVisible: Boolean
        get() = binding.bestValueBanner.visibility == View.VISIBLE
        set(visible) {
            binding.bestValueBanner.visibility = if (visible) View.VISIBLE else View.GONE
        }

    /**
     * Setting null leaves the TextView empty, so the getter then returns an empty string, not
     * null.
     */
    var offerLength: String?
        get() = binding.offerLength.text.toString()
        set(length) {
            binding.offerLength.text = length
        }

    var price: String?
        get() = binding.priceText.text.toString()
        set(price) {
            binding.priceText.text = price
        }

    var oldPrice: String?
        get() = binding.oldPrice.text.toString()
        set(price) { binding.oldPrice.text = price }

    init {
        // Attribute values are read by their index in the IapSubscriptionOfferView styleable
        defaultElevation = styles.getDimension(0, Utils.convertDpToPixels(8).toFloat())
        selectedBackgroundColor = styles.getColor(17,
                ContextCompat.getColor(context, R.color.messenger_iap_walkthrough_bg))
        unselectedBackgroundColor = styles.getColor(20,
                Color.TRANSPARENT)
        selectedBorderColor = styles.getColor(18,
                ContextCompat.getColor(context, R.color.messenger_iap_walkthrough_selected))
        unselectedBorderColor = styles.getColor(21,
                Color.WHITE)
        // getString gives null for an absent attribute, which leaves the label empty.
        offerLength = styles.getString(8)
        price = styles.getString(15)
        oldPrice = styles.getString(10)
        oldPriceStrikethroughColor = styles.getColor(12,
                ContextCompat.getColor(context, R.color.messenger_iap_walkthrough_selected))
        emboldenUnselectedText = styles.getBoolean(1, true)
        // Banners default to the selected border color.
        bestOfferBackgroundColor = styles.getColor(7, selectedBorderColor)
        // The border's corner radius is 3dp less than the card's radius. The offerSelected setter
        // then tints this 4dp stroke with the selected or unselected border color.
        binding.subscriptionConstraintRoot.background = createBorderDrawable(binding.rootCard.radius - Utils.convertDpToPixels(3))
        binding.bestDealBanner.backgroundTintList = ColorStateList.valueOf(bestOfferBackgroundColor)
        binding.bestValueBanner.backgroundTintList = ColorStateList.valueOf(bestOfferBackgroundColor)
        // textColor is set before the next two lines because they use it as their default.
        textColor = styles.getColor(22, Color.BLACK)
        selectedTextColor = styles.getColor(19, textColor)
        offerTextColor = styles.getColor(9, textColor)
        bestOfferLabelVisible = styles.getBoolean(3, false)
        bestValueLabelVisible = styles.getBoolean(4, false)
        // Comes last because the offerSelected setter reads every color and elevation field set
        // above.
        offerSelected = styles.getBoolean(16, false)

        binding.rootCard.setOnClickListener {
            sku?.let { skuDetails -> onSkuClicked(skuDetails) }
        }

        styles.recycle()
    }

    var oldPriceStrikethroughEnabled: Boolean
        get() = binding.oldPriceLine.visibility == View.VISIBLE
        set(enabled) {
            binding.oldPriceLine.visibility = if (enabled) View.VISIBLE else View.GONE }

    /**
     * Selection state and colors are left as they are.
     */
    fun clear() {
        this.sku = null
        offerLength = null
        price = null
        bestOfferLabelVisible = false
        bestValueLabelVisible = false
        oldPrice = null
        oldPriceStrikethroughEnabled = false
    }

    /**
     * A non-null sku with null pricing information is stored, but the labels keep their previous
     * content.
     */
    fun setFromSku(sku: AugmentedSkuDetails?) {
        if (sku == null) {
            clear()
        } else {
            this.sku = sku
            val pricingInfo = sku.pricingInformation
            pricingInfo?.let {
                // Any length other than "Yearly" is shown as "Monthly".
                val offerLengthString = if (pricingInfo.length == "Yearly") "Yearly" else "Monthly"
                val pricePerMonth = pricingInfo.pricePerMonth
                // Yearly plans show pricePerMonth times 12, joined to "$" with no formatting; for
                // example, 5 per month gives a yearly figure of 60.
                val fullPrice = pricingInfo.pricePerMonth.times(12)
                offerLength = offerLengthString
                price = if (pricingInfo.length == "Yearly") "$" + fullPrice else  "$" + pricePerMonth + "/month"

                // Both banners follow isYearly, which is checked apart from the length string
                // above.
                bestOfferLabelVisible = pricingInfo.isYearly
                bestValueLabelVisible = pricingInfo.isYearly

                if (pricingInfo.isDiscount) {
                    // The discount price is rounded to two decimals; for example, 3.5 shows as "12
                    // Months: $3.50/m".
                    oldPrice = "12 Months: $"+String.format("%.2f", pricingInfo.discountPrice)+"/m"
                    oldPriceStrikethroughEnabled = true
                } else {
                    oldPriceStrikethroughEnabled = false
                    oldPrice = ""
                }
            }
        }

    }

    /**
     * Unlike setFromSku, the monthly price has no "/month" suffix, the old price and strikethrough
     * are left unchanged, and selection follows isYearly.
     */
    fun setFromEmailSku(sku: AugmentedSkuDetails?) {
        if (sku == null) {
            clear()
        } else {
            this.sku = sku
            val pricingInfo = sku.pricingInformation
            pricingInfo?.let {
                val offerLengthString = if (pricingInfo.length == "Yearly") "Yearly" else "Monthly"
                val pricePerMonth = pricingInfo.pricePerMonth
                val fullPrice = pricingInfo.pricePerMonth.times(12)
                offerLength = offerLengthString
                price = if (pricingInfo.length == "Yearly") "$" + fullPrice else "$" + pricePerMonth

                bestOfferLabelVisible = pricingInfo.isYearly
                bestValueLabelVisible = pricingInfo.isYearly
                offerSelected = pricingInfo.isYearly
            }
        }
    }

    /**
     * A transparent rectangle drawn only as a 4dp outline.
     */
    private fun createBorderDrawable(cornerRadius: Float): Drawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(ColorStateList.valueOf(Color.TRANSPARENT))
        shape.setStroke(Utils.convertDpToPixels(4), selectedBorderColor)
        shape.cornerRadius = cornerRadius
        return shape
    }
}
