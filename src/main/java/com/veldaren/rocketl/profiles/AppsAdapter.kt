/*
 * Lists every app from the application's appInfoList with a checkbox and keeps the activity's
 * profile in step with what is checked. Checked entries are tracked as AppInfo objects in
 * `checked`, while the profile holds only package names. Each toggle ends in activity.validateForm
 * so the done button follows the selection. Binding restores each checkbox from `checked`, because
 * row views are reused.
 */
package com.veldaren.rocketl.profiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.R.id

class AppsAdapter(val activity: AddProfileActivity) : RecyclerView.Adapter<AppsAdapter.AppHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    val items: List<AppInfo> = (LauncherApp.application as LauncherApp).appInfoList
    /**
     * Keyed by AppInfo rather than package, so two entries from one package are tracked
     * separately.
     */
    val checked = HashSet<AppInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): AppHolder {
        val view = inflater.inflate(R.layout.item_profile_app, parent, false)
        val holder = AppHolder(view)

        holder.itemView.findViewById<CheckBox>(id.appCheckBox).setOnCheckedChangeListener { _, checked ->
            val position = holder.adapterPosition
            val item = items[position]

            if (checked) {
                this.checked.add(item)
                activity.profile.addPackage(item.componentName.packageName)
            } else {
                this.checked.remove(item)
                // The package leaves the profile only when no other checked entry shares it. For
                // example, if two entries from one app are checked and one is unchecked, the
                // package stays.
                if (this.checked.none { it.componentName.packageName == item.componentName.packageName })
                    activity.profile.removePackage(item.componentName.packageName)
            }

            activity.validateForm()
        }

        return holder
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val item = items[position]

        holder.itemView.findViewById<TextView>(id.appNameTextView).text = item.title
        holder.itemView.findViewById<ImageView>(id.imageView).setImageBitmap(item.iconBitmap)
        // Reset on every bind from `checked`, so a reused row does not show the previous item's
        // state.
        holder.itemView.findViewById<CheckBox>(id.appCheckBox).isChecked = checked.contains(item)
    }

    class AppHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
