/*
 * Adapter for chat predictions: binds each string to a TextView row and reports taps to a
 * PredictionsView listener. Its owner replaces predictionList and must notify the adapter after
 * each swap.
 */
package com.veldaren.rocketl.customcontent.sms.prediction

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R

class PredictionsAdapter: RecyclerView.Adapter<PredictionsAdapter.PredictionHolder>() {

    var predictionList: List<String> = listOf()

    var onPredictionClickListener: PredictionsView.OnPredictionClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionHolder {
        // The inflated root has to be a TextView, or this cast fails.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_text_prediction, parent, false) as TextView
        val predictionHolder = PredictionHolder(view)
        // Position is read when the tap happens, not captured at creation, so reused holders
        // report their current item.
        predictionHolder.itemView.setOnClickListener { clicked ->
            val index = predictionHolder.adapterPosition
            // Taps during removal animations or before layout carry no position and are ignored.
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            onPredictionClickListener?.onPredictionClick(predictionList[index])
        }
        return predictionHolder
    }

    override fun getItemCount(): Int {
        return predictionList.size
    }

    override fun onBindViewHolder(holder: PredictionHolder, position: Int) {
        val text = predictionList[position]
        (holder.itemView as TextView).text = text
    }

    class PredictionHolder(itemView: TextView) : RecyclerView.ViewHolder(itemView)
}
