/*
 * Shows one coupon, picked by the couponId navigation argument, and reacts to its view model's
 * LiveData. onCreateView builds the view model from the arguments and inflates the data-bound
 * layout. It then wires the coupon and favorite listeners and observes three streams. navBack pops
 * the back stack, webStart opens the coupon URL and records an analytics event, and coupon copies
 * a usable code and sets up the share button. The couponClicked flag links the coupon tap
 * listener, which sets it, to the webStart observer, which reads and clears it.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.facebook.share.model.ShareLinkContent
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.factories.CouponLandingViewModelFactory
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponLandingViewModel
import com.veldaren.rocketl.databinding.FragmentCouponLandingBinding
import timber.log.Timber

class CouponLandingFragment : Fragment() {

    private lateinit var viewModel: CouponLandingViewModel
    private lateinit var binding: FragmentCouponLandingBinding

    // Set when the coupon item itself was tapped, so the next web start is tracked as a layout use
    private var couponClicked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // The view model is assigned only when arguments and a host activity are both present, and
        // every later use of viewModel depends on that. The factory gets the activity and the
        // couponId, which is "0" when the bundle has no such key.
        arguments?.let {
            CouponLandingFragmentArgs.fromBundle(it).also { args ->
                activity?.let { it ->
                    viewModel =
                            ViewModelProvider(this, CouponLandingViewModelFactory(it, args.couponId))
                                    .get(CouponLandingViewModel::class.java)
                }
            }
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupon_landing, container, false)

        // Lets the offer text wrap onto up to three lines on this screen instead of one.
        binding.includedItemCoupon.offer.setSingleLine(false)
        binding.includedItemCoupon.offer.maxLines = 3
        // A tap on the coupon opens its URL at once and sets couponClicked, so the next webStart
        // event is tracked as a layout use rather than a button use.
        binding.includedItemCoupon.couponClickListener = CouponClickListener {
            couponClicked = true
            openWebPage(it.url)
        }

        binding.includedItemCoupon.favoriteClickListener = FavoriteCouponClickListener {
            viewModel.updateCouponFavorite()
        }

        // A lifecycle owner must be set for the layout's bindings to follow LiveData values from
        // landingViewModel.
        binding.lifecycleOwner = this@CouponLandingFragment

        binding.landingViewModel = viewModel

        // navBackDone is called before navigating up, so the view model marks the event handled
        // before the fragment leaves the screen.
        viewModel.navBack.observe(viewLifecycleOwner, Observer { navBack ->
            if (navBack) {
                viewModel.navBackDone()
                this.findNavController().navigateUp()
            }
        })

        // Each true webStart opens the loaded coupon's URL. When couponClicked is false, the start
        // is tracked as a use-button event tagged with this class's simple name. Otherwise it is
        // tracked as a layout use. Nothing opens or is tracked while coupon has no value.
        viewModel.webStart.observe(viewLifecycleOwner, Observer { webStart ->
            if (webStart) {
                viewModel.webStarted()
                viewModel.coupon.value?.let {coupon ->
                    openWebPage(coupon.url)
                    if (!couponClicked) {
                        viewModel.trackCouponUseButton(coupon, CouponLandingFragment::class.java.simpleName)
                    } else {
                        viewModel.trackCouponUseLayout(coupon)
                    }
                }
                // The flag is cleared even when no coupon is loaded, so an old tap cannot change
                // how a later event is tracked.
                couponClicked = false
            }
        })

        viewModel.coupon.observe(viewLifecycleOwner, Observer { coupon ->
            Timber.d("COUPON_ID: ${coupon.id}")
            // Codes that are blank or exactly "0" are not copied, and the code row keeps its
            // layout visibility. Any other code, such as "SAVE10", is put on the clipboard under
            // the label "CouponCode", announced in a long toast, and its row is made visible.
            if (coupon.code.isNotBlank() && coupon.code != "0") {
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("CouponCode", coupon.code)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "${coupon.code} copied to clipboard", Toast.LENGTH_LONG).show()

                binding.linearLayoutCouponCode.visibility = View.VISIBLE
            }

            // The share content is rebuilt on every coupon emission, so the share button always
            // holds the latest coupon URL.
            val shareContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(coupon.url))
                .build()
            binding.facebookShareCouponButton.shareContent = shareContent
        })

        return binding.root
    }

    /**
     * Starts a view intent only when the fragment has a host activity and some activity can handle
     * the intent. Otherwise the call does nothing and shows no message.
     */
    private fun openWebPage(url: String) {
        val webpage: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        activity?.packageManager?.let {
            if (intent.resolveActivity(it) != null) {
                startActivity(intent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
