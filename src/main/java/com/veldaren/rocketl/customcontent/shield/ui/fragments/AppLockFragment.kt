/*
 * Builds the app lock list. The fragment's AppsViewModel supplies app rows and native ads, which
 * go into one AppLockAdapter, and the search box drives the view model's filter. The host calls
 * onContentShown and onContentHidden as the page comes and goes. showLockscreen is set back to
 * true when the page is hidden and changed through setShowLockscreen; it decides whether showing
 * the page raises the pin dialog.
 */
package com.veldaren.rocketl.customcontent.shield.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.shield.ui.adapters.AppLockAdapter
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.AdpShieldNativeAdClickListener
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.LockAppClickListener
import com.veldaren.rocketl.customcontent.shield.ui.viewmodels.AppsViewModel
import com.veldaren.rocketl.databinding.FragmentAppLockBinding

/**
 * The shield panel's app lock page: installed apps with their lock toggles, searchable, with the
 * shield's native ads between them. Each time the page is shown the lock screen asks for the pin
 * first, unless the panel has just come back from a settings screen.
 */
class AppLockFragment : Fragment() {

    /**
     * Kept for the host's show callbacks, and null until the view is created, so an earlier
     * onContentShown only does the lock check.
     */
    private var viewModel: AppsViewModel? = null
    private var showLockscreen = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProvider(this).get(AppsViewModel::class.java)
        this.viewModel = viewModel
        val binding = FragmentAppLockBinding.inflate(inflater, container, false)
        // lateinit lets the toggle callback refer to the adapter it is passed into; the lambda
        // runs only on a click, after the assignment below.
        lateinit var adapter: AppLockAdapter
        adapter = AppLockAdapter(
            LockAppClickListener { viewModel.updateLockState(it) { adapter.notifyDataSetChanged() } },
            AdpShieldNativeAdClickListener {
                viewModel.trackAdpNativeAdClick(it)
                // The ad click is tracked before it is performed.
                it.performClick(requireContext())
            },
            (LauncherApp.application as LauncherApp).appInfoList,
            null)
        binding.appLockList.adapter = adapter
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not feed the adapter twice.
        viewModel.apps.observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
        viewModel.adpNativeAds.observe(viewLifecycleOwner, Observer { adapter.insertAdpNativeAds(it) })
        binding.appLockSearch.doAfterTextChanged { viewModel.search(it.toString()) }
        viewModel.search("")
        viewModel.refreshAppList()
        return binding.root
    }

    fun onContentShown() {
        viewModel?.refreshAppList()
        if (showLockscreen) {
            // With no activity attached, no dialog is shown.
            activity?.supportFragmentManager?.let {
                ShieldLockscreenDialogFragment.create().show(it, "shield_lockscreen_fragment")
            }
        }
    }

    fun onContentHidden() {
        // Hiding the page turns the pin back on, so the next show asks again.
        showLockscreen = true
    }

    fun setShowLockscreen(show: Boolean) {
        showLockscreen = show
    }

    fun showGuide() {
        Toast.makeText(context, R.string.app_lock_guide, Toast.LENGTH_LONG).show()
    }
}
