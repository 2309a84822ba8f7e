package com.veldaren.rocketl.customcontent.access.phone

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceHelper
import com.veldaren.rocketl.customcontent.access.utils.ContactsHelper
import com.veldaren.rocketl.customcontent.access.utils.DialogHelper
import com.veldaren.rocketl.customcontent.access.utils.IntentLauncher
import com.veldaren.rocketl.util.Utils

/**
 * The access launcher's favourite contacts: call or message one, take one off the list, or pick
 * more from the phone's contacts.
 */
class AccessFavoriteContactsActivity : AppCompatActivity(), AccessFavoriteContactsAdapter.OnContactsItemClickListener {

    private val intentLauncher by lazy { IntentLauncher(this) }
    private val accessPreferenceManager by lazy { AccessPreferenceHelper.getAccessPreferenceManager(applicationContext) }
    private lateinit var viewModel: AccessContactsViewModel
    private lateinit var adapter: AccessFavoriteContactsAdapter
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_access_favorite_contacts)
        Utils.trackEvent("access_favorite_contacts_screen_open")
        viewModel = ViewModelProvider(
            this,
            AccessContactsViewModelFactory(
                AccessContactsRepository(ContactsHelper(applicationContext)),
                DialogHelper(this),
                accessPreferenceManager
            )
        ).get(AccessContactsViewModel::class.java)
        emptyView = findViewById(R.id.tv_favorite_contacts_empty)!!
        adapter = AccessFavoriteContactsAdapter(ArrayList(), this)
        findViewById<RecyclerView>(R.id.rv_favorite_contacts)!!.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<View>(R.id.btn_pick_favorite_contacts)!!.setOnClickListener {
            AccessFavoriteContactsPickerFragment.newInstance().show(supportFragmentManager, "favorite_contacts_picker")
        }
        viewModel.getContactsDetailsLiveData().observe(this) { contacts ->
            adapter.clear()
            adapter.addItems(contacts)
            emptyView.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            reloadData()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CONTACTS)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CONTACTS && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            reloadData()
        }
    }

    /** Shows the saved favourites again, after the picker has changed them. */
    fun reloadData() {
        viewModel.getContactsData(true)
    }

    override fun onCallClick(number: String) {
        Utils.trackEvent("access_favorite_contact_call_clicked")
        intentLauncher.launchDialScreen(number)
    }

    override fun onMessageClick(number: String) {
        Utils.trackEvent("access_favorite_contact_message_clicked")
        intentLauncher.launchMessageScreen(number)
    }

    override fun onRemoveFavoriteClick(contactDetail: ContactDetail, pos: Int) {
        Utils.trackEvent("access_favorite_contact_remove_clicked")
        val remaining = adapter.getItems().filter { it != contactDetail }
        viewModel.saveFavoriteContacts(remaining)
        reloadData()
    }

    companion object {
        private const val REQUEST_CONTACTS = 4501
    }
}
