/*
 * A FrameLayout card that shows one subscription price offer, with its child views inflated
 * through a binding. Two styled attribute arrays are read first by the property initializers and
 * then by init, which recycles both arrays at its end. Most property setters write straight into
 * child views, and offerSelected repaints the card's background, elevation, border, dot, typeface
 * and price colors. setFromSku and setFromEmailSku build price strings from an AugmentedSkuDetails
 * and keep it, so that a click can pass it to onSkuClicked.
 */
package com.veldaren.rocketl.iap.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.mobi.sportshub.R
import com.veldaren.rocketl.R.styleable
import com.veldaren.rocketl.databinding.ItemIapSubscriptionDiscountBinding
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.util.Utils

import androidx.core.content.ContextCompat

class DiscountIapSubscriptionOfferView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = ItemIapSubscriptionDiscountBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kotlin runs property initializers and the init block in source order, so every read from
     * these arrays above happens before init recycles them at its end.
     */
    private val styles: TypedArray = context.theme.obtainStyledAttributes(attrs, styleable.IapSubscriptionOfferView, defStyleAttr, 0)
    private val rectangleStyles: TypedArray = context.theme.obtainStyledAttributes(attrs, styleable.RectangleIapSubscriptionOfferView, defStyleAttr, 0)
    private var sku: AugmentedSkuDetails? = null
    /**
     * Without the attribute, this falls back to 8dp converted to pixels, and it is used as the
     * card elevation only while the offer is selected.
     */
    var defaultElevation = styles.getDimension(0, Utils.convertDpToPixels(8).toFloat())
    var selectedBackgroundColor = styles.getColor(17,
        ContextCompat.getColor(context, R.color.messenger_iap_walkthrough_bg))
    var unselectedBackgroundColor = styles.getColor(20, 0)
    var selectedBorderColor = styles.getColor(18,
        ContextCompat.getColor(context, R.color.messenger_iap_walkthrough_selected))
    var unselectedBorderColor = styles.getColor(21, Color.WHITE)
    var price: String?
        get() = binding.priceText.text.toString()
        set(value) {
            binding.priceText.text = value
        }
    var oldPrice: String?
        get() = binding.oldPrice.text.toString()
        set(value) {
            // Null or blank text hides the view, so clear() and the monthly non-discount branch,
            // which passes "", collapse the old-price line.
            binding.oldPrice.visibility = if (!value.isNullOrBlank()) View.VISIBLE else View.GONE
            binding.oldPrice.text = value
        }

    /**
     * Assigning the initial value does not run the setter, so init paints the strikethrough line
     * itself.
     */
    var oldPriceStrikethroughColor = selectedBorderColor
        set(value) {
            field = value
            binding.oldPriceLine.setBackgroundColor(value)
        }

    var oldPriceStrikethroughEnabled: Boolean
        get() = binding.oldPriceLine.visibility == View.VISIBLE
        set(value) {
            binding.oldPriceLine.visibility = if (value) View.VISIBLE else View.GONE
        }

    var emboldenUnselectedText = styles.getBoolean(1, true)

    /**
     * Falls back to selectedBorderColor, so that property must be declared above this one.
     */
    var bestOfferBackgroundColor = styles.getColor(7, selectedBorderColor)

    var dotEnabled: Boolean = false
        get() = binding.offerDot.visibility == View.VISIBLE
        set(value) {
            field = value
            binding.offerDot.visibility = if (value) View.VISIBLE else View.GONE
        }
    var textColor = styles.getColor(22, Color.BLACK)
        set(value) {
            field = value
            invalidate()
        }
    /**
     * These three fall back to textColor as it was read at construction, so later changes to
     * textColor do not carry over to them.
     */
    var selectedTextColor = styles.getColor(19, textColor)
    var offerTextColor = styles.getColor(9, textColor)
    var oldPriceTextColor = styles.getColor(14, textColor)

    var bestOfferLabelVisible: Boolean
        get() = binding.bestDealBanner.visibility == View.VISIBLE
        set(value) {
            binding.bestDealBanner.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Every assignment reapplies all state-dependent styling, even if the value is unchanged, so
     * reassigning it refreshes the views after other color properties change.
     */
    var offerSelected = false
        set(value) {
            field = value
            binding.bestDealText.setTextColor(offerTextColor)
            val tint = if (value) {
                binding.rootCard.setCardBackgroundColor(selectedBackgroundColor)
                binding.rootCard.cardElevation = defaultElevation
                binding.subscriptionConstraintRoot.backgroundTintList = ColorStateList.valueOf(selectedBorderColor)
                binding.offerDot.backgroundTintList = ColorStateList.valueOf(selectedBorderColor)
                // Typeface.create derives from the current typeface, so the font family is kept
                // and only the style switches.
                binding.priceText.typeface = Typeface.create(binding.priceText.typeface, Typeface.BOLD)
                selectedTextColor
            } else {
                binding.rootCard.setCardBackgroundColor(unselectedBackgroundColor)
                binding.rootCard.cardElevation = 0f
                binding.subscriptionConstraintRoot.backgroundTintList = ColorStateList.valueOf(unselectedBorderColor)
                // When unselected, the dot takes the plain text color instead of a border color.
                binding.offerDot.backgroundTintList = ColorStateList.valueOf(textColor)
                val typefaceStyle = if (emboldenUnselectedText) Typeface.BOLD else Typeface.NORMAL
                binding.priceText.typeface = Typeface.create(binding.priceText.typeface, typefaceStyle)
                textColor
            }
            binding.priceText.setTextColor(tint)
            binding.oldPrice.setTextColor(tint)
        }

    /**
     * Resets only the text and the label and strikethrough flags, while selection, the dot and the
     * colors stay as they are.
     */
    fun clear() {
        sku = null
        price = null
        oldPrice = null
        oldPriceStrikethroughEnabled = false
        bestOfferLabelVisible = false
    }

    /**
     * Defaults to a no-op and is called only when a sku has been set.
     */
    var onSkuClicked: (AugmentedSkuDetails) -> (Unit) = {}

    /**
     * For example, pricePerMonth 5 with length "Yearly" and a discount shows "Special Premium
     * Offer" above "billed annually $60/Year". Without a discount it shows "$60" above "$60/year",
     * and a monthly plan shows "Monthly $5" with the old price hidden.
     */
    fun setFromSku(skuDetails: AugmentedSkuDetails?) {
        if (skuDetails == null) {
            clear()
            return
        }
        sku = skuDetails
        val pricingInformation = skuDetails.pricingInformation
        // With null pricing, the sku is still stored for clicks, but the texts shown before stay
        // as they were.
        if (pricingInformation != null) {
            val pricingPeriod = if (pricingInformation.length == "Yearly") {
                "12 Month"
            } else {
                "Monthly"
            }
            val monthlyPrice = pricingInformation.pricePerMonth
            val yearlyPrice = pricingInformation.pricePerMonth * 12
            val priceText = pricingPeriod + " $" + pricingInformation.pricePerMonth + "/month"
            price = priceText
            if (pricingInformation.isDiscount) {
                val originalPriceText = "Special Premium Offer"
                oldPrice = originalPriceText
                oldPriceStrikethroughEnabled = false
                val annualPriceText = "billed annually $" + yearlyPrice + "/Year"
                val monthPriceText = "billed monthly $" + monthlyPrice + "/Month"
                val finalText = if (pricingInformation.length == "Yearly") annualPriceText else monthPriceText
                price = finalText
            } else {
                oldPriceStrikethroughEnabled = false
                oldPrice = if (pricingInformation.length == "Yearly") {
                    "$$yearlyPrice"
                } else {
                    ""
                }
                val yearlyPriceText = "$$yearlyPrice/year"
                val monthlyPriceText = "Monthly $$monthlyPrice"
                price = if (pricingInformation.length == "Yearly") yearlyPriceText else monthlyPriceText
            }
        }
    }

    /**
     * Unlike setFromSku, this changes only the price text and its size, and leaves oldPrice, the
     * strikethrough and the label as they were.
     */
    fun setFromEmailSku(skuDetails: AugmentedSkuDetails?) {
        if (skuDetails == null) {
            clear()
            return
        }
        sku = skuDetails
        val pricingInformation = skuDetails.pricingInformation
        if (pricingInformation != null) {
            val pricingPeriod = if (pricingInformation.length == "Yearly") {
                "Yearly"
            } else {
                "Monthly"
            }
            val monthlyPrice = pricingInformation.pricePerMonth
            val yearlyPrice = pricingInformation.pricePerMonth * 12
            with(binding.priceText) {
                // textSize is in scaled pixels and persists on the view, including after later
                // setFromSku calls.
                textSize = 22f
                val yearlyPriceTest = "$pricingPeriod $$yearlyPrice"
                val finalText = if (pricingInformation.length == "Yearly") {
                    yearlyPriceTest
                } else {
                    "$pricingPeriod $$monthlyPrice"
                }
                // Inside with(binding.priceText), price still resolves to this view's property, so
                // the setter writes the text; for example, a yearly 5-per-month plan shows "Yearly
                // $60".
                price = finalText
            }
        }
    }

    init {
        price = styles.getString(15)
        oldPrice = styles.getString(10)
        // The strikethrough line gets the styled color while the property keeps the selected border color
        binding.oldPriceLine.setBackgroundColor(styles.getColor(12,
            ContextCompat.getColor(context, R.color.messenger_iap_walkthrough_selected)))
        // The border corners are 3dp tighter than the card radius so the stroke sits inside the
        // rounded card.
        binding.subscriptionConstraintRoot.background =
            createBorderDrawable(binding.rootCard.radius - Utils.convertDpToPixels(3))
        binding.bestDealBanner.backgroundTintList = ColorStateList.valueOf(bestOfferBackgroundColor)
        dotEnabled = rectangleStyles.getBoolean(0, false)
        // This is set after the dot and the label tint so that the selection styling runs once all
        // colors are resolved.
        offerSelected = styles.getBoolean(16, false)
        bestOfferLabelVisible =
            styles.getBoolean(3, false)
        oldPriceStrikethroughEnabled =
            styles.getBoolean(13, false)
        // Clicks before any sku is set, or after clear(), do nothing.
        binding.root.setOnClickListener { sku?.let { onSkuClicked(it) } }
        rectangleStyles.recycle()
        styles.recycle()
    }

    /**
     * The drawable has a transparent fill and a 4dp stroke in selectedBorderColor, and
     * offerSelected later recolors it through backgroundTintList.
     */
    private fun createBorderDrawable(cornerRadius: Float): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(ColorStateList.valueOf(Color.TRANSPARENT))
        drawable.setStroke(Utils.convertDpToPixels(4), selectedBorderColor)
        drawable.cornerRadius = cornerRadius
        return drawable
    }
}
