/*
 * Builds a new Profile from a typed name and a set of checked apps, and shows the done button only
 * while both are present. The text watcher writes the name into the shared `profile` field, and
 * AppsAdapter writes package names into the same object. Each of these paths ends in validateForm,
 * which shows or hides the button. Pressing done hands `profile` to the presenter. The presenter
 * is attached as the view in onStart and detached in onStop, and its outcome comes back through
 * onProfileAdded (toast and close) or onProfilesError.
 */
package com.veldaren.rocketl.profiles

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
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

class AddProfileActivity : AppCompatActivity(), ProfileView {
    private val presenter = ProfilePresenterImpl(ProfileDataImpl())
    /**
     * Public so AppsAdapter can add and remove packages on the same object that is later saved.
     */
    val profile = Profile()
    /**
     * Stays null until initView runs; validateForm reads a null adapter as "no apps checked".
     */
    private var adapter: AppsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_profile)

        initView()
    }

    override fun onStart() {
        super.onStart()

        presenter.setView(this)
    }

    override fun onStop() {
        super.onStop()

        // Clearing the view here pairs with onStart, so the presenter holds this activity only
        // while it is started.
        presenter.setView(null)
    }

    fun initView() {
        adapter = AppsAdapter(this)

        findViewById<RecyclerView>(id.appRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(id.appRecyclerView).adapter = adapter

        findViewById<Toolbar>(id.toolbar).setNavigationOnClickListener {
            finish()
        }

        findViewById<FloatingActionButton>(id.doneFloatingActionButton).setOnClickListener {
            saveProfile()
        }

        findViewById<EditText>(id.profileNameEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The whole current text replaces the name on every keystroke; trimming happens
                // only in validateForm, so the saved name keeps surrounding spaces.
                profile.mProfileName = sequence.toString()

                validateForm()
            }

        })

        // Runs once at setup so the button starts hidden, because the name is empty and nothing is
        // checked yet.
        validateForm()
    }

    /**
     * Checks if form contains valid data and displays/hides done button accordingly
     */
    internal fun validateForm() {
        // Trimming makes a name such as "   " count as empty, keeping the button hidden.
        val name = profile.mProfileName.trim()
        val isNameValid = name.isNotEmpty()
        // Comparing with true turns a null adapter or null set into false rather than null.
        val hasApps = adapter?.checked?.isNotEmpty() == true

        if (isNameValid && hasApps) {
            findViewById<FloatingActionButton>(id.doneFloatingActionButton).show()
        } else {
            findViewById<FloatingActionButton>(id.doneFloatingActionButton).hide()
        }
    }

    private fun saveProfile() {
        // Nothing closes here; the activity finishes only when onProfileAdded is called back.
        presenter.addProfile(profile)
    }

    override fun onProfileAdded(profile: Profile) {
        ToastCompat.makeText(this, "Profile \"${profile.mProfileName}\" saved", Toast.LENGTH_SHORT).show()

        finish()
    }

    override fun onProfileRemoved(profile: Profile) {}

    override fun onProfilesLoaded(profiles: List<Profile>) {}

    override fun onProfilesError(e: Throwable?) {
        Timber.d(e)

        // An error with no message is only logged and shows no toast.
        e?.message?.let {
            ToastCompat.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }
}
