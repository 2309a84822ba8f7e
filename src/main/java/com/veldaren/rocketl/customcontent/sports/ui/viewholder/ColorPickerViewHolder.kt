/*
 * Displays one palette swatch in its background colour and passes that colour to the listener when
 * the row is tapped.
 */
package com.veldaren.rocketl.customcontent.sports.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldaren.rocketl.customcontent.sports.ui.adapters.ColorPickerAdapter
import com.veldaren.rocketl.databinding.ItemColorViewBinding

/**
 * One colour swatch of the text editor's palette; a tap hands the colour to the listener.
 */
class ColorPickerViewHolder(private val binding: ItemColorViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The listener is replaced on every bind, so a recycled holder always reports the colour it
     * shows now.
     */
    fun bind(color: Int, listener: ColorPickerAdapter.OnColorPickerClickListener) {
        binding.colorView.setBackgroundColor(color)
        binding.root.setOnClickListener { listener.onColorPickerClickListener(color) }
    }

    companion object {
        /**
         * The row is inflated against the parent without being attached, so the RecyclerView can
         * add it itself.
         */
        fun from(parent: ViewGroup): ColorPickerViewHolder =
            ColorPickerViewHolder(ItemColorViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
