/*
 * Shows the email subscription offer in a dialog: the monthly sku's price per month on one card
 * and the yearly sku's price per year on the other. The skus come from IapPremiumPromptViewModel,
 * and each emission rewrites both prices and both click handlers. A tap hands the sku to the
 * purchase debouncer and then launches billing. A completed or already-owned purchase, like the
 * close button, calls the callback given to setOnDismiss, which does nothing until one is set.
 */
package com.veldaren.rocketl.iap.walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.databinding.FragmentEmailIapPremiumBinding
import com.veldaren.rocketl.iap.BillingViewModel
import com.veldaren.rocketl.iap.IAPOrigin
import com.veldaren.rocketl.iap.lifecycle.IapPurchaseEventDebouncer
import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails
import com.veldaren.rocketl.util.Utils

/**
 * The email premium offer: the monthly and the yearly email subscription on two cards. A tap on a
 * card buys it; closing the offer or buying calls the dismiss callback.
 */
class EmailIapPremiumFragment : DialogFragment() {

    private lateinit var binding: FragmentEmailIapPremiumBinding
    private lateinit var billingViewModel: BillingViewModel
    private lateinit var purchases: IapPurchaseEventDebouncer
    private var onDismiss: () -> Unit = {}
    private var origin = IAPOrigin.UNKNOWN

    fun setOnDismiss(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the "origin" key that IapPremiumFragment.arguments writes when create builds this
        // fragment; a missing value or one of another type becomes UNKNOWN.
        origin = arguments?.getSerializable("origin") as? IAPOrigin ?: IAPOrigin.UNKNOWN
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEmailIapPremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.trackEvent("iap_email_premium_opened", origin.location, false)
        // The rectangle offer container is hidden; only the two square cards are used here.
        binding.clRectangleIapContainer.visibility = View.GONE
        binding.ivClose.setOnClickListener {
            Utils.trackEvent("iap_email_premium_closed", origin.location, false)
            onDismiss()
        }
        purchases = observePurchases(billingViewModel, origin) { onDismiss() }
        ViewModelProvider(this).get(IapPremiumPromptViewModel::class.java).emailStartFreshSku
            .observe(viewLifecycleOwner, Observer { skus -> showOffers(skus.orEmpty()) })
    }

    /** The monthly offer goes on the normal card, the yearly one on the special card. */
    private fun showOffers(skus: List<AugmentedSkuDetails>) {
        // A sku whose pricingInformation is null matches neither card; when several skus match,
        // the first in list order wins.
        val monthly = skus.firstOrNull { it.pricingInformation?.isYearly == false }
        val yearly = skus.firstOrNull { it.pricingInformation?.isYearly == true }
        // The Double is concatenated as it is. A pricePerMonth of 5.0 gives "$5.0/month", and a
        // yearly sku at 2.5 a month gives 2.5 * 12 = 30.0, shown as "$30.0/year". Without a
        // matching sku the text is set to null.
        binding.tvEmailIapPremiumSquareNormalCost.text = monthly?.pricingInformation?.let { "$" + it.pricePerMonth + "/month" }
        binding.tvEmailIapPremiumSquareSpecialCost.text = yearly?.pricingInformation?.let { "$" + it.pricePerMonth * 12 + "/year" }
        // A card with no matching sku ignores taps.
        binding.cvEmailIapPremiumSquareNormal.setOnClickListener { monthly?.let { buy(it) } }
        binding.cvEmailIapPremiumSquareSpecial.setOnClickListener { yearly?.let { buy(it) } }
    }

    private fun buy(sku: AugmentedSkuDetails) {
        Utils.trackEvent("iap_email_premium_sku_clicked", origin.location + "_" + sku.sku, false)
        purchases.purchaseFlowStarted(sku)
        billingViewModel.makePurchase(requireActivity(), sku)
    }

    companion object {
        fun create(placement: Placement, origin: IAPOrigin, secondPromptType: IapPremiumFragment.SecondPromptType): EmailIapPremiumFragment =
            EmailIapPremiumFragment().apply { arguments = IapPremiumFragment.arguments(placement, origin) }
    }
}
