/*
 * Builds the store page. It reports the page view, gets the emoji view model through the injection
 * factory, and feeds its emojiList into a four-column grid adapter. Searching starts with a blank
 * query and is redone after every edit of the search field, with each result list replacing the
 * last through submitList.
 */
package com.veldaren.rocketl.emojistore.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.emojistore.EmojiViewModel
import com.veldaren.rocketl.emojistore.Injection
import com.veldaren.rocketl.util.Utils

/**
 * The emoji store's page: every emoji, searched by name as the field is typed in. The placement
 * that opened it (argument "location") is reported with the page.
 */
class EmojiFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_emoji_store, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the argument, as when the fragment is not made by create, the location is sent
        // empty.
        Utils.trackEvent("emoji_store_shown", arguments?.getString(LOCATION).orEmpty(), false)
        val viewModel = ViewModelProviders.of(this, Injection.provideViewModelFactory(requireContext()))
                .get(EmojiViewModel::class.java)
        val adapter = EmojiAdapter(requireContext(), COLUMNS)
        view.findViewById<RecyclerView>(R.id.emoji_store_rv).apply {
            layoutManager = GridLayoutManager(context, COLUMNS)
            this.adapter = adapter
        }
        // Tied to the view's lifecycle, so the observer goes away when the view is destroyed, even
        // while the fragment lives on.
        viewModel.emojiList.observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
        // A blank query fills the grid with every emoji before anything is typed.
        viewModel.searchEmoji("")
        view.findViewById<EditText>(R.id.emoji_store_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) = viewModel.searchEmoji(s.toString())
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    companion object {
        private const val LOCATION = "location"
        /**
         * Shared by the grid and the adapter, so each cell is a quarter of the screen width.
         */
        private const val COLUMNS = 4

        fun create(location: String): EmojiFragment =
                EmojiFragment().apply { arguments = Bundle().apply { putString(LOCATION, location) } }
    }
}
