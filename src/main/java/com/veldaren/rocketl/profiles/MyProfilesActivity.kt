/*
 * Shows the saved profiles and lets the user add or delete them. The list is requested again in
 * every onResume, so returning from AddProfileActivity shows a newly saved profile. The presenter
 * is attached as the view in onStart and detached in onStop. onProfilesLoaded replaces the
 * adapter's whole list. Deletion starts in MyProfilesAdapter through the public presenter;
 * onProfileRemoved then confirms it with a toast and loads the list again.
 */
package com.veldaren.rocketl.profiles

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mobi.sportshub.R
import com.veldaren.rocketl.R.id
import me.drakeet.support.toast.ToastCompat
import timber.log.Timber

class MyProfilesActivity : AppCompatActivity(), ProfileView {
    /**
     * Public because MyProfilesAdapter calls removeProfile on it from the delete dialog.
     */
    val presenter = ProfilePresenterImpl(ProfileDataImpl())
    private var adapter: MyProfilesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profiles)

        initView()
    }

    override fun onStart() {
        super.onStart()

        presenter.setView(this)
    }

    override fun onStop() {
        super.onStop()

        presenter.setView(null)
    }

    override fun onResume() {
        super.onResume()

        // Called after onStart has attached the view, so the loaded list has a view to arrive at.
        presenter.getProfiles()
    }

    fun initView() {
        adapter = MyProfilesAdapter(this)

        findViewById<RecyclerView>(id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(id.recyclerView).adapter = adapter

        findViewById<Toolbar>(id.toolbar).setNavigationOnClickListener {
            finish()
        }

        findViewById<FloatingActionButton>(id.addButton).setOnClickListener {
            val intent = Intent(this, AddProfileActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onProfileAdded(profile: Profile) {}

    override fun onProfileRemoved(profile: Profile) {
        ToastCompat.makeText(this, "\"${profile.mProfileName}\" was deleted", Toast.LENGTH_SHORT).show()

        // Reloads the full list rather than dropping the row locally, so the screen shows what the
        // presenter returns.
        presenter.getProfiles()
    }

    override fun onProfilesLoaded(profiles: List<Profile>) {
        // The whole list is swapped, so notifyDataSetChanged redraws every row instead of
        // animating single changes.
        adapter?.items = profiles
        adapter?.notifyDataSetChanged()
    }

    override fun onProfilesError(e: Throwable?) {
        Timber.d(e)

        e?.message?.let {
            ToastCompat.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }
}
