/*
 * Shows a full-screen, transparent dialog that asks the user to allow drawing over other apps. The
 * enable button tracks an event and calls initWindowAlert. That call either shows a toast and
 * requests the permission, or starts the window alert service with a connection that only logs.
 * After that, the button dismisses the dialog. The dismiss button tracks its own event and
 * dismisses. Dismissal notifies the host through OnAppOverlayListener, but only when the attached
 * context implements it.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.widget

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.mobi.sportshub.R
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.windowalert.WindowAlertManager

import timber.log.Timber

class AppOverlayDialogFragment : DialogFragment() {
    /**
     * This flag only gates the log lines in windowAlertServiceConn.
     */
    internal val LOGD = true

    /**
     * App Overlay listener
     */
    private var listener: OnAppOverlayListener? = null

    /**
     * Both callbacks only log, and the object is handed to startWindowAlertService as the
     * connection.
     */
    private val windowAlertServiceConn = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (LOGD) {
                Timber.d("Window Alert Service Connected")
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            if (LOGD) {
                Timber.d("Window Alert Service Disconnected")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature works only before the dialog's content is set, so it is done right after
        // creation. window!! throws if the dialog has no window.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host does not implement the interface, listener stays null and dismissals
        // notify no one.
        if (context is OnAppOverlayListener) {
            listener = context
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Sizing is applied in onStart, once the dialog window exists, so it fills the screen.
            // The transparent background leaves the inflated layout to draw its own backdrop.
            dialog.window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Inflates the app overlay permission layout and wires its buttons
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_app_overlay_permission, container, false)

        val enableAppOverlayBtn = view.findViewById<Button>(R.id.enable_app_overlay_btn)
        val dismissAppOverlayBtn = view.findViewById<Button>(R.id.dismiss_app_overlay_btn)
        enableAppOverlayBtn.setOnClickListener {
            Timber.d("Enable AppOverlay button clicked")
            Utils.trackEvent("window_overlay_layout_enabled_clicked")
            // This runs before dismissDialog so the context and activity are still attached for
            // the toast and the permission request.
            initWindowAlert()
            dismissDialog()
        }
        dismissAppOverlayBtn.setOnClickListener {
            Timber.d("Dismiss button clicked for AppOverlay")
            Utils.trackEvent("window_overlay_layout_dismissed")
            dismissDialog()
        }
        return view
    }

    /**
     * Dismiss the fragment
     */
    private fun dismissDialog() {
        // The listener is told before the fragment is dismissed.
        if (listener != null) {
            listener!!.onAppOverlayDialogDismissed()
        }

        // This variant avoids an exception when the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun initWindowAlert() {
        val wam = WindowAlertManager.getInstance()

        // Without permission, the user is prompted and the request is recorded. With permission,
        // the service is started directly.
        if (!wam.hasPermissions()) {
            Toast.makeText(context, "Please turn on Draw-on-Top permission for " + getString(R.string.app_name), Toast.LENGTH_LONG).show()
            wam.requestPermission(activity)
            wam.setPermissionRequested(true)
        } else {
            wam.startWindowAlertService(windowAlertServiceConn)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A call back interface for the Dialog Fragment
     */
    interface OnAppOverlayListener {
        /**
         * Call back method for dismissing the dialog
         */
        fun onAppOverlayDialogDismissed()
    }
}
