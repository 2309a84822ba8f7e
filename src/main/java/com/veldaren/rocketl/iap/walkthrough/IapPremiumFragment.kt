/*
 * Shows the premium benefits in a pager and a card for each purchasable subscription or lifetime
 * sku, and buys the one tapped. Origin and placement come from the Bundle built by arguments(),
 * which EmailIapPremiumFragment.create also uses, so both screens read the same keys.
 * observePurchases, which the purchase screens in this package share, turns each billing event
 * into one of three outcomes: a closing screen, an error dialog or nothing.
 */
package com.veldaren.rocketl.iap.walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.databinding.FragmentIapWalkthroughPremiumBinding
import com.veldaren.rocketl.iap.BillingEvent
import com.veldaren.rocketl.iap.BillingViewModel
import com.veldaren.rocketl.iap.IAPOrigin
import com.veldaren.rocketl.iap.lifecycle.IapPurchaseEventDebouncer
import com.veldaren.rocketl.iap.lifecycle.IapPurchaseHandler
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.iap.ui.IapPurchaseErrorFragment
import com.veldaren.rocketl.iap.view.RectangleIapSubscriptionOfferView
import com.veldaren.rocketl.util.Utils
import timber.log.Timber

/**
 * The premium offer: what premium brings, and a card for each subscription and the lifetime
 * product. A tap on a card buys it; the screen closes once the purchase is made.
 */
class IapPremiumFragment : Fragment() {

    enum class SecondPromptType { NONE }

    private lateinit var binding: FragmentIapWalkthroughPremiumBinding
    private lateinit var billingViewModel: BillingViewModel
    private lateinit var purchases: IapPurchaseEventDebouncer
    private var origin = IAPOrigin.UNKNOWN
    private var placement = Placement.PUSH_NOTIFICATION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When an argument is absent or of another type, origin falls back to UNKNOWN and
        // placement to PUSH_NOTIFICATION.
        origin = arguments?.getSerializable(ARG_ORIGIN) as? IAPOrigin ?: IAPOrigin.UNKNOWN
        placement = arguments?.getSerializable(ARG_PLACEMENT) as? Placement ?: Placement.PUSH_NOTIFICATION
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIapWalkthroughPremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.trackEvent("iap_premium_opened", origin.location, false)
        // The pager pairs the headings with the sub-headings from two string arrays.
        binding.animationsPager.adapter = IAPPremiumAnimationsAdapter(
            resources.getStringArray(R.array.iap_premium_headings).toList(),
            resources.getStringArray(R.array.iap_premium_sub_headings).toList()
        )
        // Close finishes the host activity rather than just removing this fragment.
        binding.ivClose.setOnClickListener { activity?.finish() }

        purchases = observePurchases(billingViewModel, origin) { activity?.finish() }
        ViewModelProvider(this).get(IapPremiumPromptViewModel::class.java).subscriptionAndLifeTimeSkus
            .observe(viewLifecycleOwner, Observer { skus -> showOffers(skus.orEmpty()) })
    }

    private fun showOffers(skus: List<AugmentedSkuDetails>) {
        // Emptying the container first keeps a repeated emission from stacking duplicate cards.
        // Products with canPurchase false, such as an owned premium product, get no card.
        binding.offerContainer.removeAllViews()
        skus.filter { it.canPurchase }.forEach { sku ->
            val offer = RectangleIapSubscriptionOfferView(requireContext())
            offer.setFromSku(sku)
            offer.onSkuClicked = { buy(it) }
            binding.offerContainer.addView(offer)
        }
    }

    private fun buy(sku: AugmentedSkuDetails) {
        // The click is tagged with the placement's location, while the opened event above uses the
        // origin's.
        Utils.trackEvent("iap_premium_sku_clicked", placement.location + "_" + sku.sku, false)
        purchases.purchaseFlowStarted(sku)
        billingViewModel.makePurchase(requireActivity(), sku)
    }

    companion object {
        private const val ARG_ORIGIN = "origin"
        private const val ARG_PLACEMENT = "placement"

        fun create(placement: Placement, origin: IAPOrigin, secondPromptType: SecondPromptType): IapPremiumFragment =
            IapPremiumFragment().apply { arguments = arguments(placement, origin) }

        /**
         * Both values are stored as Serializable, so onCreate reads them back with getSerializable
         * and a safe cast.
         */
        internal fun arguments(placement: Placement, origin: IAPOrigin) = Bundle().apply {
            putSerializable(ARG_PLACEMENT, placement)
            putSerializable(ARG_ORIGIN, origin)
        }
    }
}

/**
 * Reacts to the purchases that this screen starts: a purchase made (or a product already owned)
 * calls [onBought]; a failed one shows [IapPurchaseErrorFragment]; a cancelled one leaves the offer
 * open.
 */
internal fun Fragment.observePurchases(
    billingViewModel: BillingViewModel,
    origin: IAPOrigin,
    onBought: () -> Unit
): IapPurchaseEventDebouncer {
    // shouldForwardEvent returns true for every event, so the handler lets each one through.
    val debouncer = IapPurchaseEventDebouncer(billingViewModel, IapPurchaseHandler(shouldForwardEvent = { true }))
    // Observes with viewLifecycleOwner, so this must be called once the fragment's view exists,
    // from onViewCreated or later; the observer stops with the view.
    debouncer.observe(viewLifecycleOwner, Observer { event ->
        when (val result = event?.content) {
            is BillingEvent.NewPurchase, BillingEvent.ItemAlreadyOwned -> {
                // The success is tracked with the origin's location before the screen reacts.
                Utils.trackEvent("iap_purchase_success", origin.location, false)
                onBought()
            }
            // The when takes the first branch that matches, so UserCancelled is tested before the
            // broader Failure type check and only logs.
            BillingEvent.Failure.UserCancelled -> Timber.d("Purchase cancelled from ${origin.location}")
            is BillingEvent.Failure -> IapPurchaseErrorFragment(origin).show(childFragmentManager, "iap_purchase_error")
            // An event with null content does nothing.
            null -> Unit
        }
    })
    // Returned so the screen can call purchaseFlowStarted on it before each billing flow.
    return debouncer
}
