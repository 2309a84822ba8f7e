/*
 * Shows the discounted subscriptions that can still be bought as cards in one container, and buys
 * the one tapped. The origin from the arguments tags every tracked event. onViewCreated sets up
 * the purchase observer before any card exists, so buy can hand each sku to the debouncer and then
 * launch the billing flow. A completed or already-owned purchase, like the close button, finishes
 * the host activity.
 */
package com.veldaren.rocketl.iap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mobi.sportshub.R
import com.veldaren.rocketl.iap.lifecycle.IapPurchaseEventDebouncer
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.iap.view.DiscountIapSubscriptionOfferView
import com.veldaren.rocketl.iap.walkthrough.IapPremiumPromptViewModel
import com.veldaren.rocketl.iap.walkthrough.observePurchases
import com.veldaren.rocketl.util.Utils

/**
 * The discount offer: a card for each discounted subscription. A tap on a card buys it; the screen
 * closes once the purchase is made.
 */
class IapDiscountFragment : Fragment() {

    private lateinit var billingViewModel: BillingViewModel
    private lateinit var purchases: IapPurchaseEventDebouncer
    private var origin = IAPOrigin.UNKNOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing origin, or a value of another type, falls back to UNKNOWN through the safe
        // cast.
        origin = arguments?.getSerializable("origin") as? IAPOrigin ?: IAPOrigin.UNKNOWN
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_iap_discount, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.trackEvent("iap_discount_opened", origin.location, false)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { activity?.finish() }
        val offers = view.findViewById<LinearLayout>(R.id.offer_container)
        // Must run once the view exists, since observePurchases observes with viewLifecycleOwner;
        // buy needs the debouncer it returns.
        purchases = observePurchases(billingViewModel, origin) { activity?.finish() }
        ViewModelProvider(this).get(IapPremiumPromptViewModel::class.java).subscriptionSkus
            .observe(viewLifecycleOwner, Observer { skus ->
                offers.removeAllViews()
                // The container has just been emptied, so each emission rebuilds the cards from
                // scratch rather than stacking them. A null list shows no cards. A sku is kept
                // only when it can be bought and the repository counts it as a discount sku.
                skus.orEmpty().filter { it.canPurchase && billingViewModel.isDiscountSku(it.sku) }.forEach { sku ->
                    val offer = DiscountIapSubscriptionOfferView(requireContext())
                    offer.setFromSku(sku)
                    offer.onSkuClicked = { buy(it) }
                    offers.addView(offer)
                }
            })
    }

    private fun buy(sku: AugmentedSkuDetails) {
        Utils.trackEvent("iap_discount_sku_clicked", origin.location + "_" + sku.sku, false)
        purchases.purchaseFlowStarted(sku)
        billingViewModel.makePurchase(requireActivity(), sku)
    }

    companion object {
        /**
         * Stores the origin under the same "origin" key that onCreate reads back.
         */
        fun create(origin: IAPOrigin): IapDiscountFragment =
            IapDiscountFragment().apply { arguments = Bundle().apply { putSerializable("origin", origin) } }
    }
}
