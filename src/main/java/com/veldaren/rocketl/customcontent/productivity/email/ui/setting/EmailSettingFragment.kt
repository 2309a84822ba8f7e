/*
 * Drives the email settings screen: a link that swaps in the unblock list, a 12/24-hour radio
 * choice stored through SettingsItemPresenter, and a back button. The binding is created in
 * onCreateView and used in onViewCreated, so the views are wired only after inflation.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.productivity.base.BaseFragment
import com.veldaren.rocketl.databinding.FragmentEmailSettingBinding
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

class EmailSettingFragment : BaseFragment() {
    private lateinit var binding : FragmentEmailSettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEmailSettingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvEditBlockEmailAccount.setOnClickListener {
            Utils.trackEvent("unblock_email_setting_clicked")
            val fragment = EmailUnblockFragment.create()
            // The unblock fragment replaces this one inside email_setting_activity_layout with a
            // fade; commitAllowingStateLoss lets the commit proceed even after the activity's
            // state is saved, in which case the transaction is not restored.
            activity.supportFragmentManager?.beginTransaction()?.apply {
                setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
                replace(R.id.email_setting_activity_layout, fragment, "EmailUnblockFragment")
                commitAllowingStateLoss()
            }
        }
        // The radio group is preset from the stored flag before its listener is attached, so the
        // initial check does not write the preference back.
        if (SettingsItemPresenter.getInstance(LauncherApp.application).emailTimeFormateIs12) binding.radia12.isChecked = true else binding.radia24.isChecked = true
        // Each change writes the flag immediately; ids other than the two radios leave it
        // unchanged.
        binding.formateRatio.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radia_12 -> SettingsItemPresenter.getInstance(LauncherApp.application).emailTimeFormateIs12 = true
                R.id.radia_24 -> SettingsItemPresenter.getInstance(LauncherApp.application).emailTimeFormateIs12 = false
            }
        }
        binding.ivBackBtn.setOnClickListener {
            // Back finishes the whole host activity rather than popping a fragment.
            activity.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create() = EmailSettingFragment()
    }
}
