/*
 * Fills one row of the app-lock list for an App: its name, the lock-toggle listener, an icon taken
 * from a matching AppInfo, and a padlock image that shows the current lock state. Build it through
 * from(parent), then call bind for each position with the full AppInfo list.
 */
package com.veldaren.rocketl.customcontent.shield.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.customcontent.shield.data.models.App
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.LockAppClickListener
import com.veldaren.rocketl.databinding.ItemAppLockViewBinding

class AppsViewHolder(private val binding: ItemAppLockViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

        fun bind(
            app: App,
            appInfoList: List<AppInfo>,
            lockAppClickListener: LockAppClickListener
        ) {

            binding.app = app
            binding.appName.text = app.name
            binding.lockClickListener = lockAppClickListener

            // Scans the whole list on every bind and keeps the first entry with the same package
            // name. Duplicates after it are ignored, and if nothing matches the result is null.
            val appInfo = appInfoList
                .filter { app.packageName == it.componentName.packageName }
                .getOrNull(0)

            // A null bitmap still goes through Glide, and into() replaces whatever request was
            // tied to this recycled view before.
            Glide.with(binding.root).load(appInfo?.iconBitmap).into(binding.appIcon)

            // The image follows isLocked at bind time. A locked app shows the closed padlock and
            // an unlocked app the open one. Passing a null theme loads the drawable without theme
            // attributes.
            val iconDrawable = if (app.isLocked) {
                binding.root.resources.getDrawable(
                    R.drawable.ic_lock_outline_24dp,
                    null
                )
            } else {
                binding.root.resources.getDrawable(
                    R.drawable.ic_lock_open_24dp,
                    null
                )
            }

            binding.appLockBtn.setImageDrawable(iconDrawable)

            // Applies the app and lockClickListener bindings at once so the row does not show
            // stale data from a recycled item.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): AppsViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    DataBindingUtil.inflate<ItemAppLockViewBinding>(
                        layoutInflater,
                        R.layout.item_app_lock_view,
                        parent,
                        false
                    )

                return AppsViewHolder(binding)
            }
        }
    }
