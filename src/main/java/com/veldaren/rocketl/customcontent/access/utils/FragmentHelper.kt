/*
 * Shows dialog fragments through the held context's support fragment manager, using each
 * fragment's own tag.
 */
package com.veldaren.rocketl.customcontent.access.utils

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

class FragmentHelper(private val context: Context) {

    fun showDialogFragment(fragment: DialogFragment) {
        // Any other context, such as an application context, shows nothing.
        if (context is FragmentActivity) {
            (context as FragmentActivity).supportFragmentManager?.let { manager ->
                fragment.show(manager, fragment.tag)
            }
        }
    }
}
