/*
 * Binds one native ad unit into an inflated list row and applies experiment values over four parts
 * of it: the call-to-action text color, the call-to-action background tint, the call-to-action
 * label and the icon. Each override falls back to a fixed default or the ad's own data when the
 * experiment gives nothing. Create a holder through from(parent), then call bind for each position
 * it shows. Each bind call with a non-null manager records an impression, so showing the same row
 * again records another one.
 */
package com.veldaren.rocketl.customcontent.shield.ui.viewholders

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.FirebaseStorage
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdpAdUnit
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.AdpShieldNativeAdClickListener
import com.veldaren.rocketl.databinding.ItemAppLockAdpAdBinding
import com.veldaren.rocketl.extensions.getDp
import timber.log.Timber

class AdpAdViewHolder (private val binding: ItemAppLockAdpAdBinding) :
    RecyclerView.ViewHolder(binding.root) {

        /**
         * Read once from the app-wide state instance when the holder is built, then reused on
         * every bind.
         */
        private val experimentManager = LauncherAppState.getInstance().experimentManager
        fun bind(
            nativeAd: AdpAdUnit,
            adpNativeAdClickListener: AdpShieldNativeAdClickListener,
            manager: AdManager?
        ) {

            binding.nativeAd = nativeAd
            binding.adClickListener = adpNativeAdClickListener

            // A null experiment value and a string that Color.parseColor rejects both end up null.
            // For example, "#GG0000" throws IllegalArgumentException, gets caught, and the text
            // falls back to white.
            val textColor = try {
                val colorString = experimentManager.getShieldAppLockNativeAdpAdTextColor()
                if (colorString != null) Color.parseColor(colorString) else null
            } catch (e: Exception) {
                null
            }

            val ctaTextColor = textColor ?: Color.WHITE
            binding.nativeAdCta.setTextColor(ctaTextColor)

            // Uses the same parse-or-null pattern as the text color, but the fallback is the
            // shield green color resource.
            val color = try {
                val colorString = experimentManager.getShieldAppLockNativeAdpAdColorScheme()
                if (colorString != null) Color.parseColor(colorString) else null
            } catch (e: Exception) {
                null
            }

            val ctaColor = color ?: ContextCompat.getColor(itemView.context, R.color.shield_android_green)
            // valueOf makes one color for every state, so pressed and disabled states get the same
            // tint.
            val colorStateList = ColorStateList.valueOf(ctaColor)

            binding.nativeAdCta.backgroundTintList = colorStateList

            val textFromFirestore = experimentManager.getShieldAppLockNativeAdpAdCTA()

            // A non-null experiment label replaces the ad's own call-to-action text.
            binding.nativeAdCta.text = textFromFirestore ?: nativeAd.callToAction

            val imageUrlFromFirestore = experimentManager.getShieldAppLockNativeAdpAdImage()

            // The value goes to FirebaseStorage.getReferenceFromUrl, so it must be a storage URL
            // rather than a plain web link. The 12 corner radius is converted with getDp before
            // Glide rounds the image.
            if (imageUrlFromFirestore != null) {
                Glide
                    .with(itemView.context)
                    .load(FirebaseStorage.getInstance().getReferenceFromUrl(imageUrlFromFirestore))
                    .apply(RequestOptions().transform(RoundedCorners(12.getDp())))
                    .into(binding.nativeAdIcon)
            } else {
                // Setting the bundled drawable here also replaces any image a recycled row still
                // shows from its last ad.
                binding.nativeAdIcon.setImageResource(R.drawable.ic_shield_native_ad)
            }

            if (manager != null) {
                Timber.d("Recording adp impression: ${nativeAd.impressionUrl}")
                nativeAd.recordImpression(manager)
            }

            // Applies the nativeAd and adClickListener bindings now rather than on the next frame,
            // so the row is complete before RecyclerView measures it.
            binding.executePendingBindings()
        }

        companion object {
            /**
             * attachToRoot is false because RecyclerView attaches the row to the parent itself.
             */
            fun from(parent: ViewGroup): AdpAdViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    DataBindingUtil.inflate<ItemAppLockAdpAdBinding>(
                        layoutInflater,
                        R.layout.item_app_lock_adp_ad,
                        parent,
                        false
                    )

                return AdpAdViewHolder(binding)
            }
        }
    }
