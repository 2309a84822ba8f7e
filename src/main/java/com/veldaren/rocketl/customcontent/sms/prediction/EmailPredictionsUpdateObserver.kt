/*
 * Forwards each screen-state change from the view model's LiveData to
 * EmailPredictionsView.updateUI.
 */
package com.veldaren.rocketl.customcontent.sms.prediction

import androidx.lifecycle.Observer

import com.veldaren.rocketl.customcontent.ScreenState

internal class EmailPredictionsUpdateObserver(
    private val view: EmailPredictionsView
) : Observer<ScreenState<EmailPredictionState>> {

    override fun onChanged(state: ScreenState<EmailPredictionState>) {
        view.updateUI(state)
    }

}
