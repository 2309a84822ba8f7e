/*
 * Binds coronavirus case counts to a RecyclerView, with one row per US state or per world country.
 * The constructor flag fixes the mode. Each mode reads its own list, set by setUSData or
 * setWorldData, which replace the reference and refresh all rows. Every row uses the same layout
 * and holder and shows the name, cases, deaths and recovered count with digit grouping.
 */
package com.veldaren.rocketl.customcontent.coronavirous

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.coronavirous.module.USdataByState
import com.veldaren.rocketl.customcontent.coronavirous.module.WorldDataByRegion

/**
 * Nothing in this class reassigns isWorldSelected, so an adapter shows the same kind of data for
 * its whole life.
 */
class CoronavirusAdapter(private var isWorldSelected: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var ListofUSdataByState: List<USdataByState>? = null
    private var ListofWorlddataByState: List<WorldDataByRegion>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_coronavirous, parent, false)
        return CoronaVirousViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Only the current mode's list is counted. A list that is still null gives 0 rows, and
        // data set for the other mode leaves the count unchanged.
        return if (isWorldSelected) {
            ListofWorlddataByState?.size ?: 0
        } else {
            ListofUSdataByState?.size ?: 0
        }
    }

    fun setUSData(listofData: List<USdataByState>) {
        ListofUSdataByState = listofData
        // notifyDataSetChanged rebinds every visible row, since no finer change is tracked.
        notifyDataSetChanged()
    }

    fun setWorldData(listofData: List<WorldDataByRegion>) {
        ListofWorlddataByState = listofData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, i: Int) {
        if (!isWorldSelected) {
            val holder: CoronaVirousViewHolder = vh as CoronaVirousViewHolder
            BindcoronavirousUSData(holder, ListofUSdataByState?.get(i))
        } else {
            val holder: CoronaVirousViewHolder = vh as CoronaVirousViewHolder
            BindcoronavirousWorldData(holder, ListofWorlddataByState?.get(i))
        }
    }

    private class CoronaVirousViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val state: TextView = itemView.findViewById(R.id.coronavirous_state)
        val cases: TextView = itemView.findViewById(R.id.coronavirous_cases)
        val death: TextView = itemView.findViewById(R.id.coronavirous_death)
        val recovered: TextView = itemView.findViewById(R.id.coronavirous_recovered)
    }

    private fun BindcoronavirousUSData(holder: CoronaVirousViewHolder, state: USdataByState?) {
        holder.state.text = state?.state
        // %,d groups digits with the default locale's separator, so 1234567 shows as 1,234,567
        // under a US locale.
        holder.cases.text = String.format("%,d", state?.positive)
        holder.death.text = String.format("%,d", state?.death)
        // A recovered count that is null or 0 shows as a dash, so a missing figure and a true zero
        // look the same.
        if (state?.recovered != null && state.recovered != 0) {
            holder.recovered.text = String.format("%,d", state?.recovered)
        } else {
            holder.recovered.text = "-"
        }

    }

    private fun BindcoronavirousWorldData(holder: CoronaVirousViewHolder, region: WorldDataByRegion?) {
        holder.state.text = region?.country
        holder.cases.text = String.format("%,d", region?.cases)
        holder.death.text = String.format("%,d", region?.deaths)
        if (region?.recovered != null && region.recovered != 0) {
            holder.recovered.text = String.format("%,d", region.recovered)
        } else {
            holder.recovered.text = "-"
        }
    }
}
