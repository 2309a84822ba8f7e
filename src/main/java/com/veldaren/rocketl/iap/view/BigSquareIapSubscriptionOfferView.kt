/*
 * Draws one subscription offer as a card and passes that offer to a callback when the card is
 * tapped. The price text and colours switch between a selected and an unselected look. Colours,
 * elevation and flags come from the IapSubscriptionOfferView styled attributes, with fallbacks,
 * and are all read during construction before init recycles the TypedArray. setFromSku stores the
 * offer and rewrites the price. The offerSelected setter repaints the card, the border tint and
 * every text and check icon with one chosen colour.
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
import com.veldaren.rocketl.databinding.ItemIapSubscriptionBigSquareBinding
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.util.Utils

class BigSquareIapSubscriptionOfferView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Read by every property initializer below and recycled at the end of init, so it must not be
     * used after construction.
     */
    private val styles: TypedArray = context.theme.obtainStyledAttributes(
        attrs, styleable.IapSubscriptionOfferView, 0, 0
    )
    val binding: ItemIapSubscriptionBigSquareBinding =
        ItemIapSubscriptionBigSquareBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until setFromSku receives an offer; while it is null, taps on the card do nothing.
     */
    private var sku: AugmentedSkuDetails? = null

    var onSkuClicked: (AugmentedSkuDetails) -> Unit = {}

    var price: String?
        get() = binding.priceText.text.toString()
        set(value) {
            binding.priceText.text = value
        }

    var defaultElevation: Float = styles.getDimension(
        0,
        Utils.convertDpToPixels(8).toFloat()
    )
    var selectedBackgroundColor: Int = styles.getColor(
        17,
        ContextCompat.getColor(context, R.color.messenger_iap_walkthrough_yellow)
    )
    var unselectedBackgroundColor: Int = styles.getColor(
        20, 0x00000000
    )
    var selectedBorderColor: Int = styles.getColor(
        18,
        ContextCompat.getColor(context, R.color.messenger_iap_walkthrough_yellow)
    )
    var unselectedBorderColor: Int = styles.getColor(
        21, Color.WHITE
    )
    var emboldenUnselectedText: Boolean = styles.getBoolean(
        1, true
    )
    var textColor: Int = styles.getColor(
        22, Color.BLACK
    )
    var selectedTextColor: Int = styles.getColor(
        19, Color.WHITE
    )
    var offerSelected: kotlin.Boolean = styles.getBoolean(
        16, false
    )
        set(value) {
            field = value

            binding.run {
                // When selected, the card uses the selected background and border colours, the
                // default elevation and a bold price. When unselected, it has no elevation, uses
                // the unselected colours, and bolds the price only if emboldenUnselectedText is
                // true. The colour picked here is then applied to all text, the divider and the
                // check icons below.
                val textColor = if (value) {
                    rootCard.setCardBackgroundColor(selectedBackgroundColor)
                    rootCard.cardElevation = defaultElevation
                    subscriptionConstraintRoot.backgroundTintList = ColorStateList.valueOf(selectedBorderColor)

                    priceText.typeface = Typeface.create(priceText.typeface, Typeface.BOLD)
                    selectedTextColor
                } else {
                    rootCard.setCardBackgroundColor(unselectedBackgroundColor)
                    rootCard.cardElevation = 0f
                    subscriptionConstraintRoot.backgroundTintList = ColorStateList.valueOf(unselectedBorderColor)

                    priceText.typeface = Typeface.create(priceText.typeface, if (emboldenUnselectedText) Typeface.BOLD.toInt() else 0)
                    this@BigSquareIapSubscriptionOfferView.textColor
                }

                priceText.setTextColor(textColor)
                divLine.setBackgroundColor(textColor)

                checkZero.setColorFilter(textColor)
                checkOne.setColorFilter(textColor)
                checkThree.setColorFilter(textColor)
                checkTwo.setColorFilter(textColor)

                titleTv.setTextColor(textColor)
                subtitleTv.setTextColor(textColor)

                descriptionTitle.setTextColor(textColor)
                descriptionLineZero.setTextColor(textColor)
                descriptionLineOne.setTextColor(textColor)
                descriptionLineTwo.setTextColor(textColor)
                descriptionLineThree.setTextColor(textColor)
            }
        }
    /**
     * The setter only stores the value. The hidden rows are decided once in init, so changing this
     * later shows or hides nothing.
     */
    var isAdFree: Boolean = styles.getBoolean(
        2, false
    )
        set(value) {
            field = value
        }

    init {
        price = styles.getString(15)

        // The border is stroked 4dp wide in selectedBorderColor, with corners 3dp tighter than the
        // card's radius. The offerSelected setter later recolours it through the background tint.
        binding.subscriptionConstraintRoot.background =
            createBorderDrawable(binding.rootCard.radius - Utils.convertDpToPixels(3))

        textColor = styles.getColor(
            22, Color.BLACK
        )
        selectedTextColor = styles.getColor(
            19, Color.WHITE
        )
        // Reassigned here so the setter runs and applies the starting look; the property
        // initializer alone does not call the setter.
        offerSelected = styles.getBoolean(
            16, false
        )
        isAdFree = styles.getBoolean(2, false)

        // When not ad-free, the first check icon and description line are removed from the layout.
        if (!isAdFree) {
            binding.checkZero.visibility = View.GONE
            binding.descriptionLineZero.visibility = View.GONE
        }

        binding.rootCard.setOnClickListener {
            sku?.run(onSkuClicked)
        }

        // Must stay last, since every property initializer and every read above uses styles.
        styles.recycle()
    }

    private fun createBorderDrawable(innerCornerRadius: Float): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(ColorStateList.valueOf(Color.TRANSPARENT))
        setStroke(Utils.convertDpToPixels(4), selectedBorderColor)
        cornerRadius = innerCornerRadius
    }

    fun clear() {
        sku = null
    }

    /**
     * A null offer only drops the stored one through clear() and leaves the price text as it was.
     * A non-null offer without pricing information is stored but also leaves the price unchanged.
     */
    fun setFromSku(sku: AugmentedSkuDetails?) {
        if (sku == null) {
            clear()
        } else {
            this.sku = sku

            sku.pricingInformation?.apply {
                val monthlyPrice = pricePerMonth
                val annualPrice = pricePerMonth * 12

                // With pricePerMonth 5, a "Yearly" length shows "$" followed by 60. Any other
                // length shows "$" followed by 5 and "/month".
                price = if (length == "Yearly") {
                    "$${annualPrice}"
                } else {
                    "$${monthlyPrice}/month"
                }
            }
        }
    }
}
