package com.veldaren.rocketl.customcontent.access.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.veldaren.rocketl.customcontent.access.dialog.MakeDefaultDialog

/**
 * Shows the access launcher's dialogs over the activity given as context.
 */
class DialogHelper(private val context: Context) {

    /** The full-screen "make us your home screen" dialog; its answer goes to the activity. */
    fun showMakeDefaultDialog() {
        val activity = context as? FragmentActivity ?: return
        MakeDefaultDialog.newInstance().show(activity.supportFragmentManager, MakeDefaultDialog::class.java.simpleName)
    }
}
