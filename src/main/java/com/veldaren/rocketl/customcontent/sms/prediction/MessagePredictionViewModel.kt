/*
 * Turns typed text into a prediction screen state: each edit posts Loading, asks
 * PredictionInteractor for matching phrases and then posts either ShowPredictions or
 * HidePredictions. The state LiveData is created lazily by the getter.
 */
package com.veldaren.rocketl.customcontent.sms.prediction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.veldaren.rocketl.customcontent.ScreenState

class MessagePredictionViewModel: ViewModel() {

    private val predictionInteractor = PredictionInteractor()
    /**
     * lateinit, so predictionState must be read before onTextChanged is called, or the write
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _predictionState: MutableLiveData<ScreenState<PredictionState>>
    val predictionState: LiveData<ScreenState<PredictionState>>
        get() {
            if (!::_predictionState.isInitialized) {
                _predictionState = MutableLiveData()
                _predictionState.value = ScreenState.Render(PredictionState.HidePredictions())
            }
            return _predictionState
        }


    fun onTextChanged(newText: String) {
        // The interactor calls back on the same thread before returning, so Loading is replaced
        // almost at once; setValue must be called on the main thread.
        _predictionState.value = ScreenState.Loading
        predictionInteractor.fetchPredictions(newText, ::onPredictionsFetched)
    }

    private fun onPredictionsFetched(list: List<String>) {
        // An empty result hides the list instead of rendering an empty ShowPredictions.
        if (list.isNotEmpty()) {
            _predictionState.value = ScreenState.Render(PredictionState.ShowPredictions(list))
        } else {
            _predictionState.value = ScreenState.Render(PredictionState.HidePredictions())
        }
    }

    public override fun onCleared() {
        super.onCleared()
    }
}
