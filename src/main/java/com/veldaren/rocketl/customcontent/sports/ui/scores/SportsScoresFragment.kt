/*
 * Inflates the scores layout through data binding and passes its root and status-bar views to the
 * display-cutout helper before returning the root; no other state or listeners are set up.
 */
package com.veldaren.rocketl.customcontent.sports.ui.scores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.databinding.FragmentSportsScoresBinding
import com.veldaren.rocketl.util.DisplayCutoutSupport

class SportsScoresFragment : Fragment() {

    private lateinit var binding: FragmentSportsScoresBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The attach flag is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sports_scores, container, false)

        DisplayCutoutSupport.notchSupport(binding.root, binding.statusBar)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
