/*
 * Shows one row per profile name. A tap makes that profile current through LauncherAppState and
 * closes the screen. A long press asks for confirmation and then asks the activity's presenter to
 * delete the profile. The list itself is replaced from outside by MyProfilesActivity whenever
 * profiles load.
 */
package com.veldaren.rocketl.profiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.R.id

class MyProfilesAdapter(val context: MyProfilesActivity) : RecyclerView.Adapter<MyProfilesAdapter.ProfileHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Empty until MyProfilesActivity assigns the loaded list.
     */
    var items: List<Profile> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): ProfileHolder {
        val view = inflater.inflate(R.layout.item_launcher_profile, parent, false)
        val holder = ProfileHolder(view)

        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            // NO_POSITION means the row no longer maps to an item, for example during a data
            // change, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener

            LauncherAppState.getInstance()
                    .setProfile(items[position], null)

            // Closing the screen right after the profile is set makes the tap act as a selection.
            context.finish()

        }

        holder.itemView.setOnLongClickListener {
            val position = holder.adapterPosition
            val profile = items[position]

            AlertDialog.Builder(context, R.style.Base_Theme_AppCompat_Dialog)
                    .setTitle(context.getString(R.string.title_delete_launcher_profile))
                    .setMessage("Are you sure you want to delete \"${profile.mProfileName}\"?")
                    .setPositiveButton(R.string.action_yes) { _, _ ->
                        context.presenter.removeProfile(profile)
                    }
                    .setNegativeButton(R.string.action_cancel) { di, _ ->
                        di?.dismiss()
                    }
                    .show()

            // Returning true consumes the long press, so the tap listener does not also fire.
            true
        }

        return holder
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProfileHolder, position: Int) {
        val item = items[position]

        holder.itemView.findViewById<TextView>(id.profileTextView).text = item.mProfileName
    }

    class ProfileHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
