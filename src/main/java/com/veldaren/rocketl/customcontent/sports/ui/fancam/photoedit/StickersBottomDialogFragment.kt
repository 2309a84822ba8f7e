/*
 * Shows a bottom sheet of sports stickers and passes the sticker the user picks on to a listener.
 * A fixed list of 41 stickers is built when the view is created and handed to StickersAdapter,
 * which lays them out in a three-column grid. The adapter gets two callbacks: the sticker listener
 * and this sheet, through which it can close the sheet. The listener comes from the constructor,
 * or from the parent fragment when none was given. A show listener makes the sheet's outer
 * container transparent once the dialog is on screen.
 */
package com.veldaren.rocketl.customcontent.sports.ui.fancam.photoedit

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sports.data.vo.Sports
import com.veldaren.rocketl.customcontent.sports.data.vo.SportsStickers
import com.veldaren.rocketl.customcontent.sports.ui.adapters.StickersAdapter
import com.veldaren.rocketl.databinding.FragmentDialogStickersBinding

/**
 * Bottom sheet listing fixed sticker images in a three-column grid. The listener passed in here
 * receives the chosen sticker's bitmap; a sheet that the system makes again after a restart has
 * none, and hands it to its parent fragment.
 */
class StickersBottomDialogFragment(private val stickerListener: OnStickerListener? = null) :
    BottomSheetDialogFragment(), StickersAdapter.OnStickerDialogListener {

    /**
     * Set in onCreateView and read in onViewCreated, so views are touched only after inflation.
     */
    private lateinit var binding: FragmentDialogStickersBinding
    /**
     * Filled by initStickerList and passed to the adapter as its data, so entry order is the
     * grid's display order.
     */
    private val stickersList: MutableList<SportsStickers> = ArrayList()

    /**
     * Callback for the picked sticker; a parent fragment that implements it is used when the
     * constructor listener is null.
     */
    interface OnStickerListener {
        fun onStickerClick(bitmap: Bitmap)
    }

    companion object {
        /**
         * Builds the sheet with the given listener and shows it from the parent's child fragment
         * manager. This makes the parent the sheet's parentFragment, which is what the fallback in
         * onViewCreated looks up.
         */
        fun show(
            parent: Fragment,
            stickerListener: OnStickerListener
        ): StickersBottomDialogFragment {
            return StickersBottomDialogFragment(stickerListener).also {
                it.show(parent.childFragmentManager, "StickersFragment")
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog; the show
        // listener below also relies on it.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet container is looked up only when the dialog is shown, because that is when its
        // view exists.
        dialog.setOnShowListener { d ->
            setupBottomSheet(d)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Attaching is left to the dialog, so the view is inflated with attachToParent false.
        binding = FragmentDialogStickersBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list must be filled before the adapter is built, since the adapter is given this
        // same list.
        initStickerList()
        val stickersAdapter =
            StickersAdapter(context, stickersList, stickerListener ?: parentFragment as? OnStickerListener, this)
        // Three columns: the 41 stickers fill 13 full rows plus a last row of 2, so 14 rows in
        // all.
        val layoutManager = GridLayoutManager(activity, 3)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = stickersAdapter
    }

    /**
     * Called by the adapter through OnStickerDialogListener to close the sheet.
     */
    override fun stickerDialogDismiss() {

        dismiss()

    }

    /**
     * Appends 10 baseball, 10 basketball, 11 football and 10 hockey stickers in that order, 41 in
     * all. Each entry pairs a string key and a Sports value with a drawable resource.
     */
    private fun initStickerList() {
        stickersList.add(
            SportsStickers(
                "baseball_01", Sports.Baseball,
                R.drawable.sticker_baseball_01)
        )
        stickersList.add(
            SportsStickers(
                "baseball_02", Sports.Baseball,
                R.drawable.sticker_baseball_02)
        )
        stickersList.add(
            SportsStickers(
                "baseball_03", Sports.Baseball,
                R.drawable.sticker_baseball_03)
        )
        stickersList.add(
            SportsStickers(
                "baseball_04", Sports.Baseball,
                R.drawable.sticker_baseball_04)
        )
        stickersList.add(
            SportsStickers(
                "baseball_05", Sports.Baseball,
                R.drawable.sticker_baseball_05)
        )
        stickersList.add(
            SportsStickers(
                "baseball_06", Sports.Baseball,
                R.drawable.sticker_baseball_06)
        )
        stickersList.add(
            SportsStickers(
                "baseball_07", Sports.Baseball,
                R.drawable.sticker_baseball_07)
        )
        stickersList.add(
            SportsStickers(
                "baseball_08", Sports.Baseball,
                R.drawable.sticker_baseball_08)
        )
        stickersList.add(
            SportsStickers(
                "baseball_09", Sports.Baseball,
                R.drawable.sticker_baseball_09)
        )
        stickersList.add(
            SportsStickers(
                "baseball_10", Sports.Baseball,
                R.drawable.sticker_baseball_10)
        )

        // Basketball entries follow the ten baseball ones, so the first basketball sticker sits at
        // position 10.
        stickersList.add(
            SportsStickers(
                "basketball_01", Sports.Basketball,
                R.drawable.sticker_basketball_01)
        )
        stickersList.add(
            SportsStickers(
                "basketball_02", Sports.Basketball,
                R.drawable.sticker_basketball_02)
        )
        stickersList.add(
            SportsStickers(
                "basketball_03", Sports.Basketball,
                R.drawable.sticker_basketball_03)
        )
        stickersList.add(
            SportsStickers(
                "basketball_04", Sports.Basketball,
                R.drawable.sticker_basketball_04)
        )
        stickersList.add(
            SportsStickers(
                "basketball_05", Sports.Basketball,
                R.drawable.sticker_basketball_05)
        )
        stickersList.add(
            SportsStickers(
                "basketball_06", Sports.Basketball,
                R.drawable.sticker_basketball_06)
        )
        stickersList.add(
            SportsStickers(
                "basketball_07", Sports.Basketball,
                R.drawable.sticker_basketball_07)
        )
        stickersList.add(
            SportsStickers(
                "basketball_08", Sports.Basketball,
                R.drawable.sticker_basketball_08)
        )
        stickersList.add(
            SportsStickers(
                "basketball_09", Sports.Basketball,
                R.drawable.sticker_basketball_09)
        )
        stickersList.add(
            SportsStickers(
                "basketball_10", Sports.Basketball,
                R.drawable.sticker_basketball_10)
        )

        // Football is the only group with eleven entries, positions 20 to 30.
        stickersList.add(
            SportsStickers(
                "football_01", Sports.Football,
                R.drawable.sticker_football_01)
        )
        stickersList.add(
            SportsStickers(
                "football_02", Sports.Football,
                R.drawable.sticker_football_02)
        )
        stickersList.add(
            SportsStickers(
                "football_03", Sports.Football,
                R.drawable.sticker_football_03)
        )
        stickersList.add(
            SportsStickers(
                "football_04", Sports.Football,
                R.drawable.sticker_football_04)
        )
        stickersList.add(
            SportsStickers(
                "football_05", Sports.Football,
                R.drawable.sticker_football_05)
        )
        stickersList.add(
            SportsStickers(
                "football_06", Sports.Football,
                R.drawable.sticker_football_06)
        )
        stickersList.add(
            SportsStickers(
                "football_07", Sports.Football,
                R.drawable.sticker_football_07)
        )
        stickersList.add(
            SportsStickers(
                "football_08", Sports.Football,
                R.drawable.sticker_football_08)
        )
        stickersList.add(
            SportsStickers(
                "football_09", Sports.Football,
                R.drawable.sticker_football_09)
        )
        stickersList.add(
            SportsStickers(
                "football_10", Sports.Football,
                R.drawable.sticker_football_10)
        )
        stickersList.add(
            SportsStickers(
                "football_11", Sports.Football,
                R.drawable.sticker_football_11)
        )

        // The hockey group fills positions 31 to 40, the end of the list.
        stickersList.add(
            SportsStickers(
                "hockey_01", Sports.Hockey,
                R.drawable.sticker_hockey_01)
        )
        stickersList.add(
            SportsStickers(
                "hockey_02", Sports.Hockey,
                R.drawable.sticker_hockey_02)
        )
        stickersList.add(
            SportsStickers(
                "hockey_03", Sports.Hockey,
                R.drawable.sticker_hockey_03)
        )
        stickersList.add(
            SportsStickers(
                "hockey_04", Sports.Hockey,
                R.drawable.sticker_hockey_04)
        )
        stickersList.add(
            SportsStickers(
                "hockey_05", Sports.Hockey,
                R.drawable.sticker_hockey_05)
        )
        stickersList.add(
            SportsStickers(
                "hockey_06", Sports.Hockey,
                R.drawable.sticker_hockey_06)
        )
        stickersList.add(
            SportsStickers(
                "hockey_07", Sports.Hockey,
                R.drawable.sticker_hockey_07)
        )
        stickersList.add(
            SportsStickers(
                "hockey_08", Sports.Hockey,
                R.drawable.sticker_hockey_08)
        )
        stickersList.add(
            SportsStickers(
                "hockey_09", Sports.Hockey,
                R.drawable.sticker_hockey_09)
        )
        stickersList.add(
            SportsStickers(
                "hockey_10", Sports.Hockey,
                R.drawable.sticker_hockey_10)
        )
    }

    /**
     * design_bottom_sheet is the Material library's id for the sheet container. Clearing its
     * background keeps the default sheet background from drawing behind the inflated layout. The
     * safe call does nothing if the view is not found.
     */
    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * Does nothing beyond the default teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
