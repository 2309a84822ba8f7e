/*
 * Runs a full-screen dialog where the user types text and picks its color, then reports both to
 * the caller. The show helper stores the starting text and color in the fragment arguments;
 * onViewCreated reads them back, wires a horizontal color picker, and opens the keyboard. The Done
 * button closes the dialog and passes non-empty text with the chosen color to onTextEditor. The
 * callback is a plain field, so it is set on the returned instance and is not kept in the
 * arguments.
 */
package com.veldaren.rocketl.customcontent.sports.ui.fancam.photoedit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sports.ui.adapters.ColorPickerAdapter
import com.veldaren.rocketl.databinding.FragmentAddTextDialogBinding

import timber.log.Timber

class TextEditorDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentAddTextDialogBinding

    /**
     * Set by the caller after show; when null, Done only closes the dialog.
     */
    var onTextEditor: TextEditor? = null

    /**
     * Holds the current text color and is overwritten in onViewCreated before Done can read it.
     */
    private var textColorCode: Int = R.color.white


    interface TextEditor {
        fun onDone(inputText: String, colorCode: Int)
    }

    override fun onStart() {
        super.onStart()
        // Makes the window fill the screen and drops its default background, so the layout
        // controls what shows through.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddTextDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.setHasFixedSize(true)
        // Each picked color updates both the stored code and the edit text at once, so the preview
        // matches what onDone receives.
        val colorPickerAdapter = ColorPickerAdapter(
            context,
            object : ColorPickerAdapter.OnColorPickerClickListener {
                override fun onColorPickerClickListener(i: Int) {
                    textColorCode = i
                    binding.editText.setTextColor(i)
                }
            })
        binding.recyclerview.adapter = colorPickerAdapter

        // The fallback to white applies only when there are no arguments. If the arguments exist
        // but lack the key, Bundle.getInt gives 0.
        textColorCode = arguments?.getInt(EXTRA_COLOR_CODE) ?: ContextCompat.getColor(requireContext(), R.color.white)
        binding.editText.setTextColor(textColorCode)
        binding.editText.setText(arguments?.getString(EXTRA_INPUT_TEXT))

        val imageManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Opens the soft keyboard with SHOW_FORCED; the same manager is used to hide it when Done
        // is pressed.
        imageManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        binding.editText.requestFocus()

        binding.doneTextview.setOnClickListener {
            Timber.d("doneTextView(): Done button is being clicked")
            // The text is read after dismiss, which still works because the binding keeps its
            // views. Empty text or a null callback means onDone is never called.
            imageManager.hideSoftInputFromWindow(it.windowToken, 0)
            dismiss()
            val inputText: String = binding.editText.text.toString()
            if (!TextUtils.isEmpty(inputText) && onTextEditor != null) {
                onTextEditor?.onDone(inputText, textColorCode)
            }
        }
    }

    companion object {
        private val TAG = TextEditorDialogFragment::class.java.simpleName
        private const val EXTRA_INPUT_TEXT = "extra_input_text"
        private const val EXTRA_COLOR_CODE = "extra_color_code"

        /**
         * The arguments bundle carries the text and color so they survive recreation. The default
         * color calls parent.context!!, which throws if the parent has no context.
         */
        fun show(
            parent: Fragment,
            inputText: String = "",
            @ColorInt colorCode: Int = ContextCompat.getColor(parent.context!!, R.color.white)
        ): TextEditorDialogFragment {
            val args = Bundle()
            args.putString(EXTRA_INPUT_TEXT, inputText)
            args.putInt(EXTRA_COLOR_CODE, colorCode)
            return TextEditorDialogFragment().also {
                it.arguments = args
                it.show(parent.childFragmentManager, TAG)
            }
        }
    }

    /**
     * Does nothing beyond the default teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
