/*
 * Shows a fixed palette of five color swatches in a RecyclerView and reports taps to a listener.
 * The palette is filled once when the adapter is built. Each bound holder gets its color and the
 * shared listener, which is handed the chosen color.
 */
package com.veldaren.rocketl.customcontent.sports.ui.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sports.ui.viewholder.ColorPickerViewHolder

class ColorPickerAdapter(private val context: Context?,private val colorClickLister: OnColorPickerClickListener): RecyclerView.Adapter<ColorPickerViewHolder>() {

    /**
     * Holds resolved color ints, not resource ids, and their order here is the order the swatches
     * appear in.
     */
    private val colorList = mutableListOf<Int>()

    init {
        // Runs only at construction, so the palette never changes after that and no notify call is
        // needed.
        initColors()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorPickerViewHolder {
        return ColorPickerViewHolder.from(parent)
    }

    override fun getItemCount() = colorList.size

    override fun onBindViewHolder(holder: ColorPickerViewHolder, position: Int) {
        holder.bind(colorList[position], colorClickLister)
    }

    /**
     * With a null context nothing is added, so getItemCount returns 0 and the picker shows no
     * swatches at all.
     */
    private fun initColors() {
        if(context != null){
            colorList.add(ContextCompat.getColor(context, R.color.black))
            colorList.add(ContextCompat.getColor(context, R.color.white))
            colorList.add(ContextCompat.getColor(context, R.color.blue))
            colorList.add(ContextCompat.getColor(context, R.color.red))
            colorList.add(ContextCompat.getColor(context, R.color.yellow))
        }
    }

    /**
     * The callback receives the resolved color int, for example the value ContextCompat gives for
     * R.color.red, not the resource id itself.
     */
    interface OnColorPickerClickListener {
        fun onColorPickerClickListener(color: Int)
    }
}
