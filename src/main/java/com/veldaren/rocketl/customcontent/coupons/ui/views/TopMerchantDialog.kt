/*
 * Shows a full-screen, untitled dialog with a transparent background that lists merchants found by
 * a fixed set of names, and lets the user mark one as a favorite. onCreateView inflates the layout
 * and gets the SearchViewModel. onViewCreated then fills the list on a background thread through
 * MerchantsRepository, and the adapter is attached on the UI thread only when that stream
 * completes. Selections come back through onMerchantSelected to the view model, and the close
 * button dismisses the dialog and notifies onTopMerchantDialogListener.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.R.id
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.data.repository.MerchantsRepository
import com.veldaren.rocketl.customcontent.coupons.ui.adapters.TopMerchantAdapter
import com.veldaren.rocketl.customcontent.coupons.ui.factories.SearchViewModelFactory
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.SearchViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class TopMerchantDialog : DialogFragment(), OnFavoriteMerchantListener {
    private var rv: RecyclerView? = null
    private var disposable: Disposable? = null

    /**
     * Filled on an io thread during the lookup and handed to the adapter only after completion. A
     * name with no matching merchant adds nothing.
     */
    val topMerchants = mutableListOf<Merchant>()
    lateinit var viewModel: SearchViewModel
    lateinit var merchantsRepository: MerchantsRepository


    var onTopMerchantDialogListener: OnTopMerchantDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // requestFeature has to run before the dialog's content is set, so it is called right
        // after the dialog is created.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.float_favorite_merchant_view, container, false)
        rv = view.findViewById(R.id.favorite_rv)
        activity?.also {
            // Scoped to this fragment, and assigned only while the fragment is attached to an
            // activity.
            viewModel = ViewModelProvider(this, SearchViewModelFactory(it.application, "items")).get(SearchViewModel::class.java)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFavoriteList(view)
        this.view!!.findViewById<Button>(R.id.close_bt).also {
            it.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_coupon_intro_button, null)
        }
        // dismissAllowingStateLoss still dismisses after the state has been saved; the listener is
        // told afterwards.
        this.view!!.findViewById<Button>(R.id.close_bt).setOnClickListener {
            dismissAllowingStateLoss()
            onTopMerchantDialogListener?.onDialogClosed()
        }
    }

    /**
     * TopMerchantAdapter receives this dialog as its listener and calls this method on a
     * selection; the favorite change goes to the view model.
     */
    override fun onMerchantSelected(merchant: Merchant) {
        viewModel.updateMerchantFavorite(merchant)

    }

    @SuppressLint("CheckResult")
    private fun initFavoriteList(view: View) {
        activity?.also {
            merchantsRepository = MerchantsRepository.getInstance(CombinedDatabase.getInstance(it.application).merchantsDao)
            try {
                // The names are looked up one at a time on an io scheduler, which keeps the
                // repository queries off the main thread. With ten names, at most ten merchants
                // are added, in the same order as the list.
                disposable = Observable.fromIterable(
                        mutableListOf<String>(
                                "Walmart",
                                "Target",
                                "The Home Depot",
                                "Best Buy",
                                "Lowes",
                                "Macys",
                                "Kohl's",
                                "Staples",
                                "Levi's",
                                "Old Navy"
                        )
                ).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({ merchantName ->
                            merchantsRepository.getMerchantsByName(merchantName)?.also { merchant ->
                                topMerchants.add(merchant)
                            }
                        }, { error ->
                            error.localizedMessage
                        }, {
                            // The completion callback runs on an io thread, so the adapter and
                            // layout manager are set through post on the RecyclerView's UI thread.
                            rv?.post {
                            rv?.also {
                                it.adapter = TopMerchantAdapter(
                                        view.context,
                                        topMerchants,
                                        this
                                )
                            }
                            rv?.also {
                                it.layoutManager = LinearLayoutManager(view.context)
                            }
                            }
                        })

            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.also {
            // Applies the dialog's enter and exit animation style once the dialog exists.
            it.attributes.windowAnimations = R.style.DialogAnimation
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            val window = it.window!!
            // Setting the size in onStart, once the window is shown, makes the dialog fill the
            // screen. The transparent background lets the layout's own background show.
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the lookup stream if it is still running when the fragment detaches.
        disposable?.dispose()
    }
}
