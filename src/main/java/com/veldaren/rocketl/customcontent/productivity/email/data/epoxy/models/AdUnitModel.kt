/*
 * Epoxy list model that draws one sponsored ad row from an AdUnit and sends the row's clicks to
 * it. bind() copies the ad into the data binding and sets click listeners on the row and on its
 * call-to-action button. It records an impression, then fills the icon, sender, subject, hotspot
 * and button text. The inner holder also pushes the model's current adUnit into the binding as
 * soon as the view is attached, before bind() runs.
 */
package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models

import android.text.Html
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.customcontent.productivity.utils.ProdUtils
import com.veldaren.rocketl.databinding.ItemMessageSponsoredCtaBinding
import com.veldaren.rocketl.util.Utils
import java.util.HashMap
import java.util.Locale

@EpoxyModelClass(layout = R.layout.item_message_sponsored_cta)
abstract class AdUnitModel : EpoxyModelWithHolder<AdUnitModel.AdUnitHolder>() {
    @EpoxyAttribute
    var adUnit: AdUnit? = null
    @EpoxyAttribute
    var adManager: AdManager? = null

    override fun bind(holder: AdUnitHolder) {
        val experimentManager = LauncherAppState.getInstance().experimentManager
        holder.binding.setAdUnit(adUnit)

        // When adUnit is null, only setAdUnit(null) runs, so listeners and texts from an earlier
        // bind stay on the reused view.
        adUnit?.let { ad ->
            holder.binding.root.setOnClickListener {
                // ADMOB units ignore the tap here. Other types log the icon experiment variant
                // under "email_native_ad_icon_click", then call performClick with the row's
                // context.
                if (adUnit?.type != AdUnit.Type.ADMOB) {
                    val map = HashMap<String,String>()
                    map["icon"]=experimentManager.getEmailNativeIconTest()
                    Utils.trackEvent("email_native_ad_icon_click", null, map, false)
                    adUnit?.performClick(holder.binding.root.context)
                }
            }
            // The button repeats the row's handler because its own listener takes taps that land
            // on it, so those taps do not reach the root listener.
            holder.binding.sponCta.setOnClickListener {
                if (adUnit?.type != AdUnit.Type.ADMOB) {
                    val map = HashMap<String,String>()
                    map["icon"]=experimentManager.getEmailNativeIconTest()
                    Utils.trackEvent("email_native_ad_icon_click", null, map, false)
                    adUnit?.performClick(holder.binding.root.context)
                }
            }
            // An impression is recorded on every bind, so a rebind of the same ad records it
            // again. If adManager is null, the !! throws.
            ad.recordImpression(adManager!!)
            // Badge letter comes from advertiser, then headline, then "A"; empty strings are
            // skipped. Example: advertiser "shoes" gives "S".
            val headerChar = (ad.advertiser?.takeIf { it.isNotEmpty() }?.substring(0, 1)?.toUpperCase(Locale.getDefault())
                ?: ad.headline?.takeIf { it.isNotEmpty() }?.substring(0, 1)?.toUpperCase(Locale.getDefault())) ?: "A"
            val color = ProdUtils.color.getColor(headerChar)

            // The variants "gift", "shopping" and "horn" use fixed drawables. Any other value,
            // including an unknown one, falls back to a round badge built from headerChar and its
            // color.
            holder.binding.sponIv.setImageDrawable(when(experimentManager.getEmailNativeIconTest()){
                "gift"->holder.binding.sponIv.context.getDrawable(R.drawable.ic_gift_box)
                "shopping"->holder.binding.sponIv.context.getDrawable(R.drawable.ic_online_shopping)
                "horn"->holder.binding.sponIv.context.getDrawable(R.drawable.blue_horn_icon)
               else->ProdUtils.roundBuilder.build(headerChar, color)
            })
            holder.binding.sponSender.text = ad.headline ?: ""
            holder.binding.sponSubject.text = ad.subject ?: ""

            // The hotspot text is parsed as HTML, and a null hotspot renders as empty.
            holder.binding.sponHotspot.text =  Html.fromHtml(ad.hotspot?:"")
            // callToAction is assigned as is, with no null fallback, unlike headline and subject.
            holder.binding.sponCta.text = ad.callToAction
        }
    }

    /**
     * Inner so it can read the model's adUnit, which is copied into the binding when the view
     * is attached and again in bind().
     */
    inner class AdUnitHolder : EpoxyHolder() {
        lateinit var binding: ItemMessageSponsoredCtaBinding
        override fun bindView(itemView: View) {
            binding = ItemMessageSponsoredCtaBinding.bind(itemView)
            binding.setAdUnit(adUnit)
        }
    }
}
