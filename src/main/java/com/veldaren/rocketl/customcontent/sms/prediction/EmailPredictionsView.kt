/*
 * Custom FrameLayout that inflates a RecyclerView of email predictions and keeps it in step with a
 * shared EmailPredictionViewModel. On attach it fetches the activity-scoped view model and
 * observes its state; every emitted state goes through EmailPredictionsUpdateObserver into
 * updateUI, which maps Render states onto the adapter's list. On detach it removes that observer
 * and drops its view model reference, so each attach starts a fresh observation. Taps on rows
 * reach the adapter's listener, which is kept equal to this view's onPredictionClickListener.
 */
package com.veldaren.rocketl.customcontent.sms.prediction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.ScreenState
import com.veldaren.rocketl.customcontent.sms.HorizontalSpaceItemDecoration
import kotlinx.android.synthetic.main.view_predictions.view.*

class EmailPredictionsView : FrameLayout {

    // Both constructors run init, so the layout and adapter exist before any attach; with no
    // single-argument constructor, code must pass an AttributeSet (null is allowed).
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private var adapter: EmailPredictionsAdapter? = null
    private var predictionsViewModel: EmailPredictionViewModel? = null
    // Kept in a field so the same observer instance can be passed to removeObserver on detach.
    private val updateUI = EmailPredictionsUpdateObserver(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a context that is itself a FragmentActivity gets a view model; a wrapped context
        // leaves the view with no state updates.
        val activity = context
        if (activity is FragmentActivity) {
            // The view model is scoped to the hosting activity, so every EmailPredictionsView in
            // that activity shares one instance and its state. Observation follows the activity
            // lifecycle and ends when this view detaches.
            predictionsViewModel = ViewModelProviders.of(activity).get(EmailPredictionViewModel::class.java)
            predictionsViewModel?.predictionState?.observe(activity, updateUI)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the observer here matters because observe was tied to the activity, which can
        // outlive this view.
        predictionsViewModel?.predictionState?.removeObserver(updateUI)
        // This invokes the shared view model's onCleared directly, which only runs the base
        // ViewModel implementation.
        predictionsViewModel?.onCleared()
        predictionsViewModel = null
    }

    private fun init() {
        // Inflated without attaching so addView can set the size: width -1 is MATCH_PARENT, height
        // wraps content.
        val root = LayoutInflater.from(context).inflate(R.layout.view_predictions, this, false)
        addView(root, -1, LayoutParams.WRAP_CONTENT)

        adapter = EmailPredictionsAdapter()
        // predictionsRecyclerView is found by id under this view, so it resolves only after the
        // root has been added above.
        predictionsRecyclerView.adapter = adapter
        predictionsRecyclerView.addItemDecoration(
            HorizontalSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin) / 2)
        )
    }

    // The setter pushes the listener into the adapter, which exists from init, so a value set at
    // any time reaches clicks.
    var onPredictionClickListener: OnPredictionClickListener?= null
        set(value) {
            field = value
            adapter?.onPredictionClickListener = value
        }


    // Loading and Error branches reach empty handlers, so only Render changes what the list shows.
    internal fun updateUI(state: ScreenState<EmailPredictionState>) {
        when (state) {
            is ScreenState.Loading -> showLoading()
            is ScreenState.Error -> showError()
            is ScreenState.Render -> renderState(state.renderState)
        }
    }

    private fun renderState(state: EmailPredictionState) {
        when (state) {
            is EmailPredictionState.ShowPredictions -> showPredictions(state.predictions)
            is EmailPredictionState.HidePredictions -> hidePredictions()
        }
    }

    private fun showPredictions(list: List<String>) {
        // Every update replaces the whole list and redraws all rows; there is no item-level
        // diffing.
        adapter?.predictionList = list
        adapter?.notifyDataSetChanged()
    }

    private fun hidePredictions() {
        // Hiding means an empty list, so the RecyclerView shows no rows while the view itself
        // stays visible.
        adapter?.predictionList = listOf()
        adapter?.notifyDataSetChanged()
    }

    private fun showError() {

    }

    private fun showLoading() {

    }

    interface OnPredictionClickListener {
        fun onPredictionClick(prediction: String)
    }
}
