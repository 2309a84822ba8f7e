package com.veldaren.rocketl.customcontent.sms.prediction

/**
 * What the email reply predictions show: a list of replies, or nothing.
 */
sealed class EmailPredictionState {
    class ShowPredictions(val predictions: List<String>) : EmailPredictionState()
    class HidePredictions : EmailPredictionState()
}
