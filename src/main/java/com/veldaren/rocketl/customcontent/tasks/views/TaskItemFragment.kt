/*
 * Shows the task list screen: it inflates the layout, wires a RecyclerView to a
 * TaskItemRecyclerViewAdapter built on the presenter, and offsets the header, list and empty-state
 * views by the status bar height. The presenter is created in onCreate, gets this fragment as its
 * view only between onResume and onPause, and reports back through the ITaskView callbacks, which
 * refresh the list and toggle the empty-state text. The floating button opens an
 * AddTaskDialogFragment whose listener callbacks forward new task text to the presenter and hide
 * the keyboard. Ad callbacks store an AdUnit and fill the ad container, or hide it.
 */
package com.veldaren.rocketl.customcontent.tasks.views

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.R as RocketR
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.customcontent.reminders.ReminderRecyclerViewAdapter
import com.veldaren.rocketl.customcontent.tasks.ITaskView
import com.veldaren.rocketl.customcontent.tasks.TaskPresenterImpl
import com.veldaren.rocketl.customcontent.tasks.model.Task
import com.veldaren.rocketl.util.Utils

import timber.log.Timber

/**
 * A fragment representing a list of Items.
 */
class TaskItemFragment : Fragment(), ITaskView, AdManager.AdCallback, AddTaskDialogFragment.OnAddTaskListener {

    companion object

    private var adManager: AdManager? = null
    /**
     * Set by onAdFetched and read by updateAdView, which fills adViewContainer only when both this
     * and adManager are non-null.
     */
    private var adUnit: AdUnit? = null
    private lateinit var adViewContainer: FrameLayout
    private var adView: View? = null
    private lateinit var rootView: View
    private var rootContainer: ViewGroup? = null
    private var adapter: ReminderRecyclerViewAdapter? = null


    /**
     * Public lateinit, so reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: TaskPresenterImpl


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application: Application = LauncherApp.application
        // The presenter receives the Application object from LauncherApp, not the fragment's
        // context.
        presenter = TaskPresenterImpl(application)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_taskitem_list, container, false)
        rootContainer = container
        this.adViewContainer = rootView.findViewById(R.id.task_ad_container)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and the button must be set up here, after onCreateView, because both look their
        // views up through requireView().
        initRecyclerView()
        initAddButton()
        Utils.trackEvent("task_list_shown")

        // set status bar background height to the status bar height
        requireView().findViewById<View>(RocketR.id.v_fragment_email_tasks_statusbar_bg_primary).post {
            requireView().findViewById<View>(RocketR.id.v_fragment_email_tasks_statusbar_bg_primary)?.let {
                context?.let { c ->
                    val params = it.layoutParams as CollapsingToolbarLayout.LayoutParams
                    params.height = Utilities.getStatusBarHeight(c)
                    it.layoutParams = params
                }
            }
        }

        // set top margin on empty state from bottom of status bar
        requireView().findViewById<TextView>(RocketR.id.emptyState)
                .post {
                    requireView().findViewById<TextView>(RocketR.id.emptyState)?.let {
                        context?.let { c ->
                            val params = it.layoutParams as CoordinatorLayout.LayoutParams
                            params.topMargin = Utilities.getStatusBarHeight(c)
                            it.layoutParams = params
                        }
                    }
                }

        // set top margin on header content wrapper from bottom of status bar
        requireView().findViewById<LinearLayout>(RocketR.id.ll_fragment_tasks_content_wrapper)
                .post {
                    requireView().findViewById<LinearLayout>(RocketR.id.ll_fragment_tasks_content_wrapper)
                            ?.let {
                                context?.let { c ->
                                    val params = it.layoutParams as CoordinatorLayout.LayoutParams
                                    params.topMargin = Utilities.getStatusBarHeight(c)
                                    it.layoutParams = params
                                }
                            }
                }
    }

    override fun onResume() {
        super.onResume()
        // The view is attached here and cleared in onPause, so presenter callbacks reach the
        // fragment only while it is resumed, and the list is fetched again on every resume.
        presenter.view = this
        presenter.fetchTasks()
    }

    override fun onPause() {
        super.onPause()
        presenter.view = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onAdFetched(ad: AdUnit) {
        // The ad is stored before updateAdView runs, because updateAdView reads the adUnit field
        // rather than taking a parameter.
        this.adUnit = ad
        updateAdView()
    }

    override fun onAdError(t: Throwable) {
        Timber.e("onAdError(): $t")
        // An ad error only hides the container; any stored adUnit stays.
        adViewContainer.visibility = View.GONE
    }

    fun showKeyboard() {
        // The cast throws if the host context is not an AppCompatActivity, and the keyboard is
        // toggled with SHOW_FORCED only when some view in the activity has focus.
        if ((context as AppCompatActivity).currentFocus != null) {
            val inputMethodManager =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.toggleSoftInputFromWindow(
                    (context as AppCompatActivity).currentFocus?.windowToken,
                    InputMethodManager.SHOW_FORCED, 0
            )
        }
    }

    /**
     * Uses the window token of the passed view, so the view must be attached to a window for the
     * hide to take effect.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(
                view.windowToken, 0
        )
    }

    private fun initAddButton() {
        requireView().findViewById<FloatingActionButton>(RocketR.id.addTaskButton).apply {
            setOnClickListener {
                Utils.trackEvent("tasks_add_task_open_click")
                val fragment = AddTaskDialogFragment.create()
                fragment.setOnAddTaskListener(this@TaskItemFragment)
                // The dialog uses the activity's fragment manager under the tag "addTask". show
                // commits a transaction that runs later, so showKeyboard acts on whatever view has
                // focus at the moment of the click.
                fragment.show((this@TaskItemFragment.context as AppCompatActivity).supportFragmentManager, "addTask")
                showKeyboard()
            }
        }
    }

    override fun onAddTask(task: String) {
        Utils.trackEvent("tasks_add_task_create_click")
        // Only the text goes to the presenter; the list is updated later, when the presenter calls
        // onTaskAdded.
        presenter.addTask(task)
    }

    override fun onDismiss(view: View) {
        // Called with a view from the dialog so that its window token can close the keyboard.
        hideKeyboard(view)
    }

    private fun initRecyclerView() {
        // Set the adapter
        with(requireView().findViewById<RecyclerView>(RocketR.id.list)) {
            layoutManager = LinearLayoutManager(context)
            // Inside with, the RecyclerView is the innermost receiver, so this sets the list's
            // adapter and not the fragment's adapter field.
            adapter = TaskItemRecyclerViewAdapter(presenter)

            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

            val itemTouchHelper =
                    ItemTouchHelper(RecyclerViewTouchCallback(this, 3, ItemTouchHelper.START or ItemTouchHelper.END, 3, ItemTouchHelper.START or ItemTouchHelper.END, this@TaskItemFragment))
            itemTouchHelper.attachToRecyclerView(this)
        }
    }

    private fun updateAdView() {
        if (adUnit != null && adManager != null) {
            adViewContainer.removeAllViews()
            adViewContainer.visibility = View.VISIBLE
            adView?.visibility = View.VISIBLE

            // The existing adView and its context are passed to wrapView, and the returned view
            // replaces adView before it is added to the emptied container.
            adView = adUnit!!.wrapView(adView!!.context, adView!!, adManager!!)

            adViewContainer.addView(adView)

            adView?.let {
                val productSponsorSender = it.findViewById<TextView>(RocketR.id.prod_spon_sender)
                // A missing headline, subject or hotspot shows as empty text. The hotspot is
                // parsed as HTML with flags 0, while a null callToAction is set as is.
                productSponsorSender?.text = adUnit?.headline ?: ""
            }
            adView?.let {
                val productSponsorSubject = it.findViewById<TextView>(RocketR.id.prod_spon_subject)
                productSponsorSubject?.text = adUnit?.subject ?: ""
            }
            adView?.let {
                val productSponsorBody = it.findViewById<TextView>(RocketR.id.prod_spon_hotspot)
                productSponsorBody?.text = HtmlCompat.fromHtml(adUnit?.hotspot ?: "", 0)
            }
            adView?.let {
                val productSponsorCta = it.findViewById<Button>(RocketR.id.prod_spon_cta)
                productSponsorCta?.text = adUnit?.callToAction
            }
        } else {
            adViewContainer.visibility = View.GONE
            Timber.d("updateAdView(): adViewContainer visibility set to gone")
        }

        val viewTreeObserver = requireView().findViewById<LinearLayout>(RocketR.id.ll_fragment_tasks_content_wrapper).viewTreeObserver
        // The listener removes itself on its first call, so each updateAdView call adjusts the
        // layout once. It sets the list's top margin to the wrapper's measured height, so a 180px
        // wrapper pushes the list 180px down.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // get margin layout params
                val recyclerLayout = requireView().findViewById<RecyclerView>(RocketR.id.list)
                val params = recyclerLayout.layoutParams as CoordinatorLayout.LayoutParams
                // set top margin to height of wrapper
                requireView().findViewById<LinearLayout>(RocketR.id.ll_fragment_tasks_content_wrapper).apply {
                    params.topMargin = height
                }
                // make the actual update to the layout params
                requireView().findViewById<RecyclerView>(RocketR.id.list).layoutParams = params
            }
        })
    }


    override fun onTasksLoaded(tasks: List<Task>) {

        // The empty-state text is shown only when the loaded list is empty, for example after the
        // last task is archived.
        requireView().findViewById<TextView>(RocketR.id.emptyState).visibility =
                if (tasks.isNotEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

        // A full refresh, since the whole list may have changed.
        requireView().findViewById<RecyclerView>(RocketR.id.list).adapter?.notifyDataSetChanged()
    }

    override fun onTasksUpdated(position: Int) {
        // Rebinds only the row at the given position.
        requireView().findViewById<RecyclerView>(RocketR.id.list)?.adapter?.notifyItemChanged(position)
    }

    override fun onTaskArchived(position: Int) {
        // The removal is signalled first, so the itemCount check below sees the adapter's updated
        // count. An itemCount of 0 shows the empty state, and the Snackbar is anchored to the
        // list.
        requireView().findViewById<RecyclerView>(RocketR.id.list)?.adapter?.notifyItemRemoved(position)
        Utils.trackEvent("task_archived")
        if (requireView().findViewById<RecyclerView>(RocketR.id.list)?.adapter?.itemCount == 0) {
            requireView().findViewById<TextView>(RocketR.id.emptyState)?.visibility = View.VISIBLE
        }
        Snackbar.make(requireView().findViewById<RecyclerView>(RocketR.id.list), "Task Archived", Snackbar.LENGTH_SHORT)
                ?.show()
    }

    override fun onTaskAdded() {
        Utils.trackEvent("task_created")
        // The new task is inserted at position 0, and the empty state is hidden only if it is
        // currently visible.
        requireView().findViewById<RecyclerView>(RocketR.id.list)?.adapter?.notifyItemInserted(0)
        if (requireView().findViewById<TextView>(RocketR.id.emptyState)?.visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(RocketR.id.emptyState)?.visibility = View.GONE
        }
    }
}
