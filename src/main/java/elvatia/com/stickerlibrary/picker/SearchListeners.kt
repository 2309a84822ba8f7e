package elvatia.com.stickerlibrary.picker

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import elvatia.com.stickerlibrary.R

/** Searches the keyboard for each text typed in its search field (an empty one shows the trending GIFs). */
class SearchWatcher(private val layout: StickerKeyboardLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        layout.onSearchTriggered(s?.toString() ?: "")
    }
}

/** Hides the keyboard and tells its close listener. */
class CloseClickListener(private val layout: StickerKeyboardLayout) : View.OnClickListener {
    override fun onClick(v: View) {
        layout.hide()
        layout.onCloseClickListener?.onClick(v)
    }
}

/** Puts the cursor in the search field and opens the soft keyboard for it. */
object SearchClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val search = v.rootView.findViewById<EditText>(R.id.searchEditText) ?: return
        search.requestFocus()
        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(search, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** Empties the search field, which brings the trending GIFs back. */
class SearchClearClickListener(private val layout: StickerKeyboardLayout) : View.OnClickListener {
    override fun onClick(v: View) {
        layout.findViewById<EditText>(R.id.searchEditText).setText("")
    }
}
