/*
 * A dialog that offers the premium after a paid emoji cannot be bought. The offer button opens the
 * purchase screen tagged with the emoji origin and closes the dialog, while the close button only
 * dismisses it.
 */
package com.veldaren.rocketl.emojistore.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.mobi.sportshub.R
import com.veldaren.rocketl.iap.IAPOrigin
import com.veldaren.rocketl.iap.IapActivity

/**
 * Shown when a paid emoji is picked without coins: it offers the premium, whose emojis are all
 * free, or closes.
 */
class SeasonalPushFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_seasonal_push, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.seasonal_push_offer_btn).setOnClickListener {
            // The origin goes under event_source as the enum constant's name.
            startActivity(Intent(requireContext(), IapActivity::class.java).putExtra("event_source", IAPOrigin.EMOJI.name))
            dismiss()
        }
        view.findViewById<View>(R.id.seasonal_push_close_btn).setOnClickListener { dismiss() }
    }

    companion object {
        fun newInstance() = SeasonalPushFragment()
    }
}
