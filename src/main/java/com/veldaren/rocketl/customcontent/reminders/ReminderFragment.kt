/*
 * Shows the reminders held by a ReminderPresenterImpl as a list, with an empty-state label, a
 * floating button that opens NewTaskReminderActivity, and a slot for a sponsored ad. The presenter
 * is created in onCreate, attached as the view in onResume just before it is asked to fetch
 * reminders, and cleared in onPause. It answers through onRemindersLoaded and onReminderAdded,
 * which only signal the list because the adapter reads the presenter's list directly. After view
 * creation, several views are resized or offset by the status bar height, and the list is pushed
 * below the content wrapper once that wrapper has been laid out.
 */
package com.veldaren.rocketl.customcontent.reminders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.customcontent.tasks.ReminderPresenterImpl
import com.veldaren.rocketl.customcontent.tasks.model.Reminder
import com.veldaren.rocketl.util.Utils

import timber.log.Timber

class ReminderFragment : Fragment(), IReminderView, AdManager.AdCallback {
    /**
     * Created in onCreate and shared with the list adapter, which reads its reminder list for
     * every row.
     */
    lateinit var presenter: ReminderPresenterImpl
    lateinit var rootView: View
    /**
     * Assigned in onCreateView; onDestroyView, onAdError and updateAdView touch it, so they must
     * run only after the view exists.
     */
    private lateinit var adViewContainer: FrameLayout

    private var adView: View? = null
    private var adUnit: AdUnit? = null
    /**
     * updateAdView shows an ad only when both adUnit and adManager are set; otherwise the ad slot
     * is hidden.
     */
    private var adManager: AdManager? = null

    private var adapter: ReminderRecyclerViewAdapter? = null
    private var rootContainer: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ReminderPresenterImpl(LauncherApp.application)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_taskreminder_list, container, false)
        rootView = view
        rootContainer = container
        adViewContainer = view.findViewById(R.id.rems_ad_container)
        // Applies only when the inflated root is itself a RecyclerView; otherwise the list found
        // by R.id.list is set up in initRecyclerView.
        if (view is RecyclerView) {
            view.let {
                with(view) {
                    layoutManager = LinearLayoutManager(context)
                    adapter = ReminderRecyclerViewAdapter(this@ReminderFragment.presenter)
                }
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached here, before onResume triggers the first fetch, so the notify
        // calls in the presenter callbacks have an adapter to reach.
        initRecyclerView()
        initAddButton()
        adjustView()
        Utils.trackEvent("reminder_list_shown")
    }

    override fun onResume() {
        super.onResume()
        // Attaching before fetching lets the fetch result reach this fragment through its
        // callbacks.
        presenter.view = this
        presenter.fetchReminders(null)
    }

    override fun onPause() {
        super.onPause()
        presenter.view = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This clears only the field; the RecyclerView keeps the adapter set in initRecyclerView.
        adapter = null
        adViewContainer.removeAllViews()
    }

    override fun onAdFetched(ad: AdUnit) {
        this.adUnit = ad
        updateAdView()
    }

    override fun onAdError(t: Throwable) {
        Timber.e("onAdError(): $t")
        // A failed ad leaves the slot hidden instead of showing an empty container.
        adViewContainer.visibility = View.GONE
    }

    private fun initAddButton() {
        val floatButton = requireView().findViewById<FloatingActionButton>(R.id.addReminderButton)
        floatButton.setOnClickListener {
            val intent = Intent(activity, NewTaskReminderActivity::class.java)
            startActivity(intent)
        }
    }

    private fun adjustView() {
        // post runs the block after the view is queued for layout; the cast requires the bar
        // view's parent to be a CollapsingToolbarLayout, so its height becomes the status bar
        // height, e.g. 24dp.
        rootView.findViewById<View>(R.id.v_fragment_email_reminders_statusbar_bg_primary).post {
            val statusBarView = rootView.findViewById<View>(R.id.v_fragment_email_reminders_statusbar_bg_primary)
            if (statusBarView != null && context != null) {
                val layoutParam = statusBarView.layoutParams as CollapsingToolbarLayout.LayoutParams
                val statusBarHeight = Utilities.getStatusBarHeight(context as Context)
                layoutParam.height = statusBarHeight
                statusBarView.layoutParams = layoutParam
            }
        }

        // context?.let skips the change if the fragment is detached by the time the posted block
        // runs; the empty label and content wrapper are both pushed down by the status bar height.
        rootView.findViewById<TextView>(R.id.emptyState).post {
            context?.let {
                val emptyStateLp = rootView.findViewById<TextView>(R.id.emptyState).layoutParams as CoordinatorLayout.LayoutParams
                emptyStateLp.topMargin = Utilities.getStatusBarHeight(it)
                rootView.findViewById<TextView>(R.id.emptyState).layoutParams = emptyStateLp
            }
        }
        rootView.findViewById<LinearLayout>(R.id.ll_fragment_reminders_content_wrapper).post {
            context?.let {
                val contentWrapper = rootView.findViewById<LinearLayout>(R.id.ll_fragment_reminders_content_wrapper)
                val contentWrapperLp = contentWrapper.layoutParams as CoordinatorLayout.LayoutParams
                contentWrapperLp.topMargin = Utilities.getStatusBarHeight(it)
                rootView.findViewById<LinearLayout>(R.id.ll_fragment_reminders_content_wrapper).layoutParams = contentWrapperLp
            }
        }
    }

    private fun initRecyclerView() {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.list)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = ReminderRecyclerViewAdapter(presenter)
            // Draws a divider between vertically stacked rows.
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    private fun updateAdView() {
        if (adUnit != null && adManager != null) {
            // Old ad views are removed first, so repeated calls do not stack ads in the container.
            adViewContainer.removeAllViews()
            adViewContainer.visibility = View.VISIBLE
            adView?.visibility = View.VISIBLE
            val unit = adUnit
            // wrapView gets the current adView and its context, and the view it returns replaces
            // adView and is what gets added.
            adView = unit!!.wrapView(adView!!.context, adView!!, adManager!!)
            adViewContainer.addView(adView)

            // Each ad field is filled only if the wrapped layout contains that id; a missing
            // headline, subject or hotspot is shown as an empty string.
            adView?.let {
                it.findViewById<TextView>(R.id.prod_spon_sender)?.let {
                    it.text = adUnit?.headline ?: ""
                }
            }

            adView?.let {
                it.findViewById<TextView>(R.id.prod_spon_subject)?.let {
                    it.text = adUnit?.subject ?: ""
                }
            }

            adView?.let {
                it.findViewById<TextView>(R.id.prod_spon_hotspot)?.let {
                    val hotspot = adUnit?.hotspot ?: ""
                    // The hotspot text is parsed as HTML with flags 0, so its markup is rendered
                    // as styled text.
                    it.text = HtmlCompat.fromHtml(hotspot, 0)
                }
            }

            adView?.let {
                it.findViewById<Button>(R.id.prod_spon_cta)?.let {
                    it.text = adUnit?.callToAction
                }
            }
        } else {
            adViewContainer.visibility = View.GONE
            Timber.d("updateAdView(): adViewContainer visibility set to gone")
        }


        // Once the content wrapper is laid out, push the list below it
        val linearLayout = rootView.findViewById<LinearLayout>(R.id.ll_fragment_reminders_content_wrapper)
        // The listener removes itself on its first call, so each updateAdView call adjusts the
        // margin once.
        val vto = linearLayout.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                vto.removeOnGlobalLayoutListener(this)
                val recyclerViewLp = rootView.findViewById<RecyclerView>(R.id.list).layoutParams as CoordinatorLayout.LayoutParams
                // The list starts where the wrapper ends: a 180px tall wrapper gives the list a
                // 180px top margin.
                recyclerViewLp.topMargin = rootView.findViewById<LinearLayout>(R.id.ll_fragment_reminders_content_wrapper).height
                rootView.findViewById<RecyclerView>(R.id.list).layoutParams = recyclerViewLp
            }
        })
    }

    override fun onRemindersLoaded(reminders: List<Reminder>) {
        super.onRemindersLoaded(reminders)

        // The empty label is shown only for an empty list, e.g. after a fetch that returned no
        // reminders.
        requireView().findViewById<TextView>(R.id.emptyState).visibility = if (reminders.isEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
    }

    override fun onReminderAdded(taskReminder: Reminder) {
        super.onReminderAdded(taskReminder)

        // This assumes the presenter inserted the new reminder at index 0 of its list, since the
        // adapter reads that list by position.
        rootView.findViewById<RecyclerView>(R.id.list).adapter?.notifyItemInserted(0)
    }

    companion object
}
