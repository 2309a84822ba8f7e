/*
 * Builds its list from ShareMessengerViewModel's thread list. Each row gets the emoji, the shared
 * file's URI string and the host activity, and a lack of coins comes back through onCoinsNeeded as
 * a long toast with the amount. newInstance stores both values in the arguments, which
 * onViewCreated reads back.
 */
package com.veldaren.rocketl.customcontent.sms.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.emojistore.model.Emoji

/**
 * Sends an emoji (its file, "shareUri") into a conversation: the recent conversations with a named
 * contact are listed, and a tap pays for the emoji and opens the chat with it attached.
 */
class ShareMessengerFragment : DialogFragment(), ShareMessengerAdapter.ShareMessengerListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_share_messenger, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Without an emoji argument the list is never set up, and the dialog stays empty.
        val emoji = args.getParcelable<Emoji>(EMOJI) ?: return
        val context = requireContext()
        // The factory hands the context to the view model; the provider reuses the instance it
        // keeps for this fragment.
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(ShareMessengerViewModel(context))!!
        }).get(ShareMessengerViewModel::class.java)
        // The adapter starts empty; a missing share URI becomes the empty string.
        val adapter = ShareMessengerAdapter(this, args.getString(SHARE_URI).orEmpty(), emoji, requireActivity(), emptyList())
        view.findViewById<RecyclerView>(R.id.share_contacts_rv).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Tied to the view's lifecycle, so the observer goes away with the view rather than with
        // the fragment.
        viewModel.threadList.observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
    }

    override fun onCoinsNeeded(iapPointsNeeded: String) {
        Toast.makeText(requireContext(), getString(R.string.emoji_coins_needed, iapPointsNeeded), Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val SHARE_URI = "shareUri"
        private const val EMOJI = "emoji"

        fun newInstance(shareUri: String, emoji: Emoji) = ShareMessengerFragment().apply {
            arguments = Bundle().apply {
                putString(SHARE_URI, shareUri)
                putParcelable(EMOJI, emoji)
            }
        }
    }
}
