/*
 * Shows a full-screen, untitled dialog telling the user a purchase failed, and records analytics
 * when it opens and when its try-again button closes it. The companion invoke puts the purchase
 * origin into the arguments bundle, and onCreate reads it back. Both tracking calls tag their
 * event with that origin's location.
 */
package com.veldaren.rocketl.iap.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.veldaren.rocketl.databinding.FragmentIapPurchaseFailedBinding
import com.veldaren.rocketl.iap.IAPOrigin
import com.veldaren.rocketl.util.Utils
import timber.log.Timber

/**
 * A simple [Fragment] subclass.
 * Use the [IapPurchaseErrorFragment.invoke] factory method to
 * create an instance of this fragment.
 */
class IapPurchaseErrorFragment : DialogFragment() {
    private lateinit var binding: FragmentIapPurchaseFailedBinding
    /**
     * Stays UNKNOWN unless the arguments carry an IAPOrigin under the "origin" key.
     */
    private var origin = IAPOrigin.UNKNOWN

    /**
     * Commits with state loss allowed, so the dialog can still be added after the host has saved
     * its state. Any exception from the transaction is logged rather than thrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            Timber.e(e, "IapPurchaseErrorFragment -> IllegalStateException")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle, a missing key or a value of another type all fall back to UNKNOWN.
        origin = arguments?.getSerializable("origin") as? IAPOrigin ?: IAPOrigin.UNKNOWN
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Done in onStart, once the dialog's window exists: the window fills the screen and
            // has a see-through background, so only the inflated layout shows.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Requested here because a window feature must be set before the dialog's content is
            // added.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentIapPurchaseFailedBinding.inflate(inflater, container, false)
        return binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Utils.trackEvent("iap_failure_modal_opened", origin.location, false)
        super.onViewCreated(view, savedInstanceState)

        binding.tryAgainButton.setOnClickListener {
            // Dismisses with state loss allowed, then logs the close event with the same origin
            // location as the open event.
            dismissAllowingStateLoss()
            Utils.trackEvent("iap_failure_modal_closed", origin.location, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment for the given purchase origin.
         */
        operator fun invoke(origin: IAPOrigin): IapPurchaseErrorFragment {
            // Kept in the arguments so the framework restores the origin when it recreates the
            // fragment.
            return IapPurchaseErrorFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("origin", origin)
                }
            }
        }
    }
}
