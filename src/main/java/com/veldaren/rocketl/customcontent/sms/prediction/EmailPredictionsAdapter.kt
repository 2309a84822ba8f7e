/*
 * Shows each prediction string as a TextView row in a RecyclerView and reports taps through an
 * optional listener. The list is swapped wholesale by the owning view, which then calls
 * notifyDataSetChanged.
 */
package com.veldaren.rocketl.customcontent.sms.prediction

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R

class EmailPredictionsAdapter: RecyclerView.Adapter<EmailPredictionsAdapter.PredictionHolder>() {

    /**
     * Replaced as a whole by EmailPredictionsView; changing it without a notify call leaves rows
     * out of sync with getItemCount.
     */
    var predictionList: List<String> = listOf()

    var onPredictionClickListener: EmailPredictionsView.OnPredictionClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionHolder {
        // The item layout's root must be a TextView, or this cast throws ClassCastException.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_text_prediction, parent, false) as TextView
        val predictionHolder = PredictionHolder(view)
        // The listener is set once per holder and looks up adapterPosition at click time, so a
        // recycled holder reports the text it currently shows.
        predictionHolder.itemView.setOnClickListener { clicked ->
            val index = predictionHolder.adapterPosition
            // NO_POSITION occurs while the item is being removed or before layout, and such a tap
            // is dropped.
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
