/*
 * Renders one subscription offer as a card inside a FrameLayout. The init block inflates the
 * layout and reads colors, texts and flags from two styled-attribute sets. It then pushes these
 * through the property setters, which restyle the child views. Callers fill the card with
 * setFromSku or setFromEmailSku, which format price text from the item's pricing information and
 * remember the item, while clear resets it. offerSelected switches between the selected and
 * unselected colors already loaded, so they must be set before it is assigned; a tap hands the
 * remembered item to onSkuClicked.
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

import androidx.core.content.ContextCompat

import com.mobi.sportshub.R
import com.veldaren.rocketl.R.styleable
import com.veldaren.rocketl.databinding.ItemIapWalkthroughSubscriptionBinding
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.util.Utils

class RectangleIapSubscriptionOfferView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
    context, set, defStyleAttr) {

    // region Initializers and properties
    val binding: ItemIapWalkthroughSubscriptionBinding

    /**
     * Both arrays are recycled at the end of init, so they cannot be read after construction.
     */
    private val styles: TypedArray
    private val rectangleStyles: TypedArray

    // Styling properties
    var defaultElevation = 0f
    var selectedBackgroundColor = 0
    var unselectedBackgroundColor = 0
    var selectedBorderColor = 0
    var unselectedBorderColor = 0
    var emboldenUnselectedText = false

    var selectedTextColor = 0
    var offerTextColor = 0
    var oldPriceTextColor = 0
    /**
     * The three ad-free flags switch the banner text to AD FREE in init, and any of them picks the
     * monthly wording branch in setFromSku.
     */
    var isAdFree = false
    var isPremiumPlusAdFree = false
    var isLifeTimeAdFree = false

    var bestOfferLabelVisible: Boolean
        get() = binding.bestDealBanner.visibility == View.VISIBLE
        set(visible) {
            binding.bestDealBanner.visibility = if (visible) View.VISIBLE else View.GONE
        }
    /**
     * Each assignment reapplies every selection style, even when the value is unchanged, and
     * repaints the strikethrough line with the chosen text color. Selected uses defaultElevation,
     * the selected colors and a bold price. Unselected uses zero elevation and
     * unselectedBorderColor for the border, with textColor for the dot and all price texts.
     */
    var offerSelected = false
        set(value) {
            field = value
            with(binding){
                bestDealText.setTextColor(offerTextColor)
                val color: Int
                if (value) {
                    rootCard.setCardBackgroundColor(selectedBackgroundColor)
                    rootCard.cardElevation = defaultElevation
                    // The tint recolors the border drawable that init installs as this view's
                    // background.
                    subscriptionConstraintRoot.backgroundTintList = ColorStateList.valueOf(selectedBorderColor)
                    offerDot.backgroundTintList = ColorStateList.valueOf(selectedBorderColor)
                    priceText.typeface = Typeface.create(priceText.typeface, Typeface.BOLD)
                    color = selectedTextColor
                } else {
                    rootCard.setCardBackgroundColor(unselectedBackgroundColor)
                    rootCard.cardElevation = 0f
                    subscriptionConstraintRoot.backgroundTintList = ColorStateList.valueOf(unselectedBorderColor)
                    offerDot.backgroundTintList = ColorStateList.valueOf(textColor)
                    priceText.typeface = Typeface.create(priceText.typeface, Typeface.NORMAL)
                    color = textColor
                }
                priceText.setTextColor(color)
                oldPrice.setTextColor(color)
                oldPriceLine.setBackgroundColor(color)
            }
    }

    /**
     * Reading never yields null; after a null is set, the view reports an empty string.
     */
    var price: String?
        get() = binding.priceText.text.toString()
        set(value) {
            binding.priceText.text = value
        }

    var oldPrice: String?
        get() = binding.oldPrice.text.toString()
        set(value) {
            binding.oldPrice.text = value
        }

    var oldPriceEnabled: Boolean
        get() = binding.oldPrice.visibility == View.VISIBLE
        set(enabled) {
            binding.oldPrice.visibility = if (enabled) View.VISIBLE else View.GONE
        }

    var oldPriceStrikethroughEnabled: Boolean
        get() = binding.oldPriceLine.visibility == View.VISIBLE
        set(enabled) {
            binding.oldPriceLine.visibility = if (enabled) View.VISIBLE else View.GONE
        }

    /**
     * The getter reads the dot's visibility, so the backing field is written but never read.
     */
    var dotEnabled: Boolean = false
        get() = binding.offerDot.visibility == View.VISIBLE
        set (value_) {
            field = value_
            binding.offerDot.visibility = if (value_) View.VISIBLE else View.GONE
        }

    /**
     * Changing it only requests a redraw; the child views pick up the new color the next time
     * offerSelected is assigned.
     */
    var textColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    // endregion

    private var sku: AugmentedSkuDetails? = null

    /**
     * Dropping sku turns taps into no-ops until another item is set; the dot and selection state
     * are left as they are.
     */
    fun clear() {
        sku = null
        price = null
        oldPrice = null
        oldPriceStrikethroughEnabled = false
        oldPriceEnabled = false
        bestOfferLabelVisible = false
    }


    /**
     * A null item clears the card. An item without pricing information is kept for clicks but
     * leaves the current texts untouched.
     */
    fun setFromSku(sku: AugmentedSkuDetails?) {
        if (sku != null) {
            this.sku = sku
            val currentPricing = sku.pricingInformation
            if (currentPricing != null) {
                // Any length other than the three named ones falls back to Monthly.
                val period = when (currentPricing.length) {
                    "Yearly" -> "12 Month"
                    "Lifetime" -> "Lifetime"
                    "Premium Plus" -> "Premium Plus"
                    else -> "Monthly"
                }
                // dec is the yearly total, e.g. 2.5 per month gives 30.0.
                val dec = currentPricing.pricePerMonth * 12
                price = period + " $"+currentPricing.pricePerMonth+"/month"
                // A discount outranks the period: a yearly item at 2.5 per month reads "billed
                // annually $30.0/Year", and any other length reads "billed monthly $2.5/Month".
                if (currentPricing.isDiscount) {
                    binding.oldPrice.text = "Special Premium Offer"
                    oldPriceStrikethroughEnabled = false
                    price = if (currentPricing.length == "Yearly") {
                        "billed annually $${dec}/Year"
                    } else "billed monthly $${currentPricing.pricePerMonth}/Month"
                } else if (period == "Lifetime") {
                    // The per-month figure is shown unscaled, e.g. "Lifetime $2.5".
                    price = "Lifetime $${currentPricing.pricePerMonth}"
                } else if (period == "Premium Plus") {
                    // Shows the yearly total, e.g. "Premium Plus $30.0/year".
                    price = "$period $${dec}/year"
                } else {
                    // Yearly plans show a struck-through reference price derived from the yearly total
                    binding.oldPrice.text = if (currentPricing.length == "Yearly") "\$" + String.format("%.2f", dec / 0.7139) else ""
                    // Yearly gives only the total, e.g. "$30.0/year". Other lengths give "Monthly
                    // $2.5" whichever ad-free flags are set.
                    price = if (currentPricing.length == "Yearly") {
                        if (isLifeTimeAdFree || isPremiumPlusAdFree){
                            "$${dec}/year"
                        }else {
                            "$${dec}/year"
                        }
                    } else if (isAnyOfAdFree()){
                         "Monthly $${currentPricing.pricePerMonth}"
                    }else "Monthly $"+currentPricing.pricePerMonth
                }
                // Runs on every priced path, so the old price and its line end up hidden whatever
                // text was set above.
                binding.oldPrice.visibility = View.GONE
                binding.oldPriceLine.visibility = View.GONE
            }
        } else {
            clear()
        }
    }

    /**
     * Uses only Yearly or Monthly wording, e.g. 2.5 per month reads "Yearly $30.0" or "Monthly
     * $2.5". It enlarges the price text to 22 sp, which stays until changed, and leaves the old
     * price views alone.
     */
    fun setFromEmailSku(sku: AugmentedSkuDetails?) {
        if (sku != null) {
            this.sku = sku
            val currentPricing = sku.pricingInformation
            if (currentPricing != null) {
                val period = when {
                    currentPricing.length=="Yearly" -> "Yearly"
                    else -> "Monthly"
                }
                val dec = currentPricing.pricePerMonth * 12
                binding.priceText.textSize = 22f
                price = if (currentPricing.length == "Yearly") {
                    "$period $${dec}"
                } else "$period $${currentPricing.pricePerMonth}"
            }
        } else {
            clear()
        }
    }

    /**
     * Builds a transparent rounded rectangle with a 3 dp stroke in selectedBorderColor, so it must
     * be called after that color is loaded.
     */
    private fun createBorderDrawable(cornerRadius: Float): Drawable {
        val selectedShape = GradientDrawable()
        with(selectedShape) {
            shape = GradientDrawable.RECTANGLE
            setColor(ColorStateList.valueOf(Color.TRANSPARENT))
            setStroke(Utils.convertDpToPixels(3), selectedBorderColor)
            this.cornerRadius = cornerRadius
        }
        return selectedShape
    }

    /**
     * Order matters throughout: colors are read before the border drawable is built, and before
     * offerSelected applies them.
     */
    init {
        binding = ItemIapWalkthroughSubscriptionBinding.inflate(LayoutInflater.from(context), this, true)
        // Each attribute resolves from the XML set first, then from the defStyleAttr theme style;
        // values below are read by styleable index.
        styles = context.theme.obtainStyledAttributes(set, styleable.IapSubscriptionOfferView, defStyleAttr, 0)
        rectangleStyles =
            context.theme.obtainStyledAttributes(set, styleable.RectangleIapSubscriptionOfferView, defStyleAttr, 0)
        with(styles) {
            defaultElevation = getDimension(
                0, Utils.convertDpToPixels(4).toFloat()
            )
            selectedBackgroundColor = getColor(
                17,
                ContextCompat.getColor(context, R.color.messenger_iap_walkthrough_yellow)
            )
            unselectedBackgroundColor =
                getColor(20, Color.TRANSPARENT)
            selectedBorderColor = getColor(
                18,
                ContextCompat.getColor(context, R.color.messenger_iap_walkthrough_yellow)
            )
            unselectedBorderColor =
                getColor(21, Color.WHITE)
            // These go through the property setters, so the child views update at once.
            price = getString(15)
            oldPrice = getString(10)
            oldPriceStrikethroughColor = getColor(
                12,
                ContextCompat.getColor(context, R.color.black)
            )
            emboldenUnselectedText = getBoolean(1, true)

            // The corner radius is the card's radius less the 3 dp stroke width.
            binding.subscriptionConstraintRoot.background = createBorderDrawable(
                binding.rootCard.radius - Utils.convertDpToPixels(3).toFloat()
            )
            textColor = getColor(22, Color.BLACK)
            selectedTextColor =
                getColor(19, textColor)
            offerTextColor =
                getColor(9, textColor)
            oldPriceTextColor = getColor(14, textColor)

            // Assigned after every color above is read, because its setter applies those colors
            // immediately.
            offerSelected = getBoolean(16, false)
            bestOfferLabelVisible =
                getBoolean(3, false)
            oldPriceStrikethroughEnabled =
                getBoolean(13, false)
            // The old price shows when the layout gives one.
            oldPriceEnabled = hasValue(10)
            dotEnabled = rectangleStyles.getBoolean(0, false)
            isAdFree = getBoolean(2, false)
            isPremiumPlusAdFree = getBoolean(6, false)
            isLifeTimeAdFree = getBoolean(5, false)
            if(isAnyOfAdFree()){
                binding.bestDealText.text = "AD FREE"
            }

        }

        // The lambda reads sku and onSkuClicked only at tap time, so values assigned after
        // construction take effect.
        binding.root.setOnClickListener {
            sku?.let { onSkuClicked(it) }
        }

        // Recycling returns the arrays to the framework; no reads may follow.
        rectangleStyles.recycle()
        styles.recycle()


    }

    // The initializer stores the value without touching the strikethrough view
    var oldPriceStrikethroughColor: Int = selectedBorderColor
        set(value) {
            // The init block calls this setter before this property's initializer runs, because
            // Kotlin runs initializers and init blocks in declaration order.
            field = value
            // Any later offerSelected assignment repaints this line with the text color, replacing
            // the value set here.
            binding.oldPriceLine.setBackgroundColor(value)
        }

    /**
     * Defaults to a no-op, so taps on a card with an item do nothing until a handler is assigned.
     */
    var onSkuClicked: (AugmentedSkuDetails) -> Unit = {}

    private fun isAnyOfAdFree() = isAdFree || isPremiumPlusAdFree || isLifeTimeAdFree

}
