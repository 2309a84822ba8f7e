/*
 * An Epoxy model that fills a native call-to-action row with an ad unit's headline and body and
 * sends taps on the row or its button to the unit. The inner holder keeps the generated binding
 * and copies the model's adUnit into it in bindView. bind then sets the click listeners, records
 * an impression and sets the texts.
 */
package com.veldaren.rocketl.customcontent.sports.data.vo

import android.view.View

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.databinding.ItemSportsNativeCtaBinding

abstract class SportsAdpAd : EpoxyModelWithHolder<SportsAdpAd.SportsAdpHolder> ()
{
    var adUnit: AdUnit? = null

    var adManager: AdManager? = null

    override fun bind(holder: SportsAdpHolder) {
        if (adUnit != null) {
            holder.binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Taps reach performClick only for units that are not of type ADMOB; ADMOB
                    // units get no click handling here.
                    if (adUnit?.type != AdUnit.Type.ADMOB) {
                        adUnit?.performClick(holder.binding.root.context)
                    }
                }
            })
            holder.binding.seeItBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (adUnit?.type != AdUnit.Type.ADMOB) {
                        adUnit?.performClick(holder.binding.root.context)
                    }
                }
            })
            // An impression is recorded on every bind, so adManager must be set whenever adUnit
            // is, or the non-null assertion throws.
            adUnit!!.recordImpression(adManager!!)
            // A null headline or subject is shown as empty text.
            holder.binding.textViewHeadline.text = adUnit!!.headline ?: ""
            holder.binding.textViewBody.text = adUnit!!.subject ?: ""
        }
    }

    inner class SportsAdpHolder : EpoxyHolder() {
        private lateinit var _binding: ItemSportsNativeCtaBinding
        val binding: ItemSportsNativeCtaBinding
            get() = _binding

        override fun bindView(itemView: View) {
            // The binding's adUnit variable gets the model's value at the time the holder view is
            // bound.
            _binding = ItemSportsNativeCtaBinding.bind(itemView).apply {
                adUnit = this@SportsAdpAd.adUnit
            }
        }
    }
}
