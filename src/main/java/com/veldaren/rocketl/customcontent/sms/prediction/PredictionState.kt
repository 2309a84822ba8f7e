/*
 * Two render outcomes: a list of predictions to show, or none.
 */
package com.veldaren.rocketl.customcontent.sms.prediction

sealed class PredictionState {
    class ShowPredictions(val predictions: List<String>): PredictionState()
    class HidePredictions: PredictionState()
}
