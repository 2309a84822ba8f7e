/*
 * Shows a row of text predictions inside a frame and keeps it in step with a shared view model.
 * Each constructor inflates the layout and attaches an adapter. Attaching to a window fetches the
 * activity-scoped view model and observes its prediction state, which flows through updateUI and
 * renderState into the adapter's list. Text typed by the user goes back through onTextChanged, and
 * detaching removes the observer and drops the view model reference.
 */
package com.veldaren.rocketl.customcontent.sms.prediction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.ScreenState
import com.veldaren.rocketl.customcontent.sms.HorizontalSpaceItemDecoration
import kotlinx.android.synthetic.main.view_predictions.view.*

/**
 * Custom view that wraps us a [RecyclerView] to show predictions for user texts
 */
class PredictionsView : FrameLayout {

  private var predictionsViewModel: MessagePredictionViewModel? = null

  private var adapter: PredictionsAdapter? = null

  var onPredictionClickListener: OnPredictionClickListener? = null
    set(value) {
      field = value
      // Passes the listener on to the adapter; because init creates the adapter in every
      // constructor, a listener set after construction still reaches it.
      adapter?.onPredictionClickListener = value
    }

  // Kept in a field so that the same instance passed to observe can later be removed in
  // onDetachedFromWindow.
  private val updateUI = Observer<ScreenState<PredictionState>> { updateUI(it) }

  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // A view model is obtained only when the context is a FragmentActivity; otherwise
    // predictionsViewModel stays null and onTextChanged does nothing.
    if (context is FragmentActivity) {
      val activity = context as FragmentActivity
      predictionsViewModel = ViewModelProviders.of(activity).get(MessagePredictionViewModel::class.java)

      predictionsViewModel?.predictionState?.observe(activity, updateUI)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    predictionsViewModel?.predictionState?.removeObserver(updateUI)
    predictionsViewModel?.onCleared()
    predictionsViewModel = null
  }

  private fun init() {
    val view = LayoutInflater.from(context).inflate(R.layout.view_predictions, this, false)
    // Inflated with attachToRoot false and then added explicitly, full width and wrap-content
    // height.
    addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    adapter = PredictionsAdapter()

    predictionsRecyclerView.adapter = adapter
    // The gap between items is half the horizontal activity margin, so a 16px margin gives an 8px
    // gap.
    predictionsRecyclerView.addItemDecoration(HorizontalSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin) / 2))
  }

  internal fun updateUI(renderUpdate: ScreenState<PredictionState>) {
    when (renderUpdate) {
      is ScreenState.Loading -> {
        showLoading()
      }
      is ScreenState.Error -> {
        showError()
      }
      is ScreenState.Render -> {
        renderState(renderUpdate.renderState)
      }
    }
  }

  private fun renderState(state: PredictionState) {
    when (state) {
      is PredictionState.ShowPredictions -> {
        showPredictions(state.predictions)
      }
      is PredictionState.HidePredictions -> {
        hidePredictions()
      }
    }
  }

  fun onTextChanged(text: String) {
    // Predictions come back later through the observed state, not as a return value.
    predictionsViewModel?.onTextChanged(text)
  }

  private fun showPredictions(predictions: List<String>) {
    adapter?.predictionList = predictions
    adapter?.notifyDataSetChanged()
  }

  private fun hidePredictions() {
    // Hiding empties the list rather than changing the view's visibility.
    adapter?.predictionList = emptyList()
    adapter?.notifyDataSetChanged()
  }

  private fun showError() {
  }

  private fun showLoading() {
  }

  interface OnPredictionClickListener {
    fun onPredictionClick(value: String)
  }
}
