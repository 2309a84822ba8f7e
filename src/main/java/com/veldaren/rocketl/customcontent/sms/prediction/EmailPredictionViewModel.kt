/*
 * Exposes the email prediction screen state as LiveData, creating it on first read and seeding it
 * with a hidden-predictions render.
 */
package com.veldaren.rocketl.customcontent.sms.prediction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.veldaren.rocketl.customcontent.ScreenState

class EmailPredictionViewModel: ViewModel() {

    private val predictionInteractor = EmailPredictionInteractor()
    /**
     * Nullable so the getter can tell whether the LiveData has been created yet.
     */
    private var _predictionState: MutableLiveData<ScreenState<EmailPredictionState>>? = null
    val predictionState: LiveData<ScreenState<EmailPredictionState>>
        get() {
            // Reading through a local avoids re-reading the mutable property between the null
            // check and the return.
            var value = _predictionState
            if (value == null) {
                value = MutableLiveData()
                _predictionState = value
                // Seeding HidePredictions means an observer gets a hidden state on its first
                // delivery instead of nothing.
                value.value = ScreenState.Render(EmailPredictionState.HidePredictions())
            }
            return value
        }


    /**
     * Widened to public so EmailPredictionsView can call it on detach; it only runs ViewModel's
     * own onCleared.
     */
    public override fun onCleared() {
        super.onCleared()
    }
}
