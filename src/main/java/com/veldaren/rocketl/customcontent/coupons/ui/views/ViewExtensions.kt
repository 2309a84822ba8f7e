/*
 * Runs a callback when the keyboard's done, next, search or go action fires on a TextView.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.views

import android.view.inputmethod.EditorInfo
import android.widget.TextView

fun TextView.onClickKeyboardDoneButton(funExecute: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        return@setOnEditorActionListener when (actionId) {
            // Returns true for these actions to consume them; any other action returns false.
            EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO -> {
                funExecute()
                true
            }
            else -> false
        }
    }
}
