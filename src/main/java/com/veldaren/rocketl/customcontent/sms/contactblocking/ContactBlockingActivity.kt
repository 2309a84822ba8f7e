/*
 * Shows ContactBlockingViewModel's blocked list in a vertical RecyclerView and sends each row's
 * tap back to the view model, whose next list emission redraws the rows.
 */
package com.veldaren.rocketl.customcontent.sms.contactblocking

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.mobi.sportshub.R

import kotlinx.android.synthetic.main.activity_contact_blocking.*

/**
 * The blocked numbers that have a conversation; a tap on one's button unblocks it.
 */
class ContactBlockingActivity : AppCompatActivity(), ContactBlockingAdapter.ContactBlockingListener {

    private lateinit var viewModel: ContactBlockingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_blocking)
        setTitle(R.string.sms_blocked_contacts)
        // A factory is needed because the view model takes this activity; ViewModelProvider runs
        // it only when no instance is kept for the activity yet.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    modelClass.cast(ContactBlockingViewModel(this@ContactBlockingActivity))!!
        }).get(ContactBlockingViewModel::class.java)
        val adapter = ContactBlockingAdapter(this)
        blocked_contacts_rv.layoutManager = LinearLayoutManager(this)
        blocked_contacts_rv.adapter = adapter
        // Bound to the activity's lifecycle, so updates stop once it is destroyed.
        viewModel.blockedList.observe(this, Observer { adapter.submitList(it) })
    }

    override fun onContactClicked(address: String) {
        viewModel.unblockContact(address)
    }
}
