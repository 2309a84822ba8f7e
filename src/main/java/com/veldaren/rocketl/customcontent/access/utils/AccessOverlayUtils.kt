/*
 * Runs the access walkthrough steps selected by an integer overlay type, and builds the long toast
 * that guides the user through picking the default launcher. initOverlays records a step tag on
 * the application object, then either starts a guideline activity with a fade transition or calls
 * buildAccessDefaultToastOverlay. That method picks one of two layouts from the test helper's
 * overlay style and lets setDefaultOverlayInstructions decide which step texts show. It then
 * displays the toast and stores it on the application object. Which step texts show depends on the
 * style, on isGoogleRom, on a double-overlay flag and on the application's defaultChooserCount.
 */
package com.veldaren.rocketl.customcontent.access.utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.R.id
import com.veldaren.rocketl.customcontent.access.AccessTestHelper
import com.veldaren.rocketl.customcontent.access.walkthrough.KeyboardGuidelineActivity
import com.veldaren.rocketl.customcontent.access.walkthrough.NotificationGuidelineActivity
import com.veldaren.rocketl.util.Utils

object AccessOverlayUtils {
    fun initOverlays(
        activity: Activity?,
        overlayType: Int
    ) {
        // A null activity or an overlay type outside 0..3 makes the call a no-op.
        when (overlayType) {

            //open notification access guideline
            0 -> {
                activity?.let {
                    LauncherApp.get(it).previousActivity =
                        "NOTIFICATION_ENABLE"
                    // This may launch the settings screen first. The guideline activity is started
                    // after it, so it is launched on top of settings; when access is already
                    // granted, only the guideline opens.
                    AccessNotificationUtils.setUpNotificationListener(it)
                    it.startActivity(
                        Intent(
                            it,
                            NotificationGuidelineActivity::class.java
                        )
                    )
                    it.overridePendingTransition(
                        R.anim.fadein,
                        R.anim.fadeout
                    )
                }
            }
            //open big keyboard guideline
            2 -> {
                activity?.let {
                    LauncherApp.get(it).previousActivity =
                        "BIG_KEYBOARD_ENABLE"
                    it.startActivity(
                        Intent(
                            it,
                            KeyboardGuidelineActivity::class.java
                        )
                    )
                    it.overridePendingTransition(
                        R.anim.fadein,
                        R.anim.fadeout
                    )
                }
            }
            // Shows the same toast as type 3, but also records a step tag.
            1 -> {
                activity?.let {
                    LauncherApp.get(it).previousActivity =
                        "WALK_THROUGH_DEFAULT_COMPLETE"
                    buildAccessDefaultToastOverlay(it, it)
                }
            }
            3 -> {
                activity?.let {
                    // Type 3 leaves previousActivity untouched, so the tag set by an earlier step
                    // remains.
                    buildAccessDefaultToastOverlay(it, it)
                }
            }
        }
    }

    /**
     * Both callers pass the same activity twice: context drives inflation and string lookups, and
     * activity is only used to reach the application object.
     */
    private fun buildAccessDefaultToastOverlay(context: Activity, activity: Activity) {
        val inflater = LayoutInflater.from(context)
        val view: View
        // setDefaultOverlayInstructions reads this style again, and both reads must agree so that
        // each inflated layout is handled by the matching simpleStyle branch there.
        if (AccessTestHelper.getInstance(context).getDefaultLauncherOverlayStyle() == "user_access_default_launcher_overlay_simple_style") {
            Utils.trackEvent("user_default_overlay_simple_style_served")
            view = inflater.inflate(R.layout.activity_default_launcher_guideline_simple, null)
        } else {
            Utils.trackEvent("user_default_overlay_control_style_served")
            view = inflater.inflate(R.layout.activity_default_launcher_guideline_white_access, null)
        }

        setDefaultOverlayInstructions(context, view)

        // The text is empty because the custom view set next replaces the toast's own content.
        val accessDefaultToastOverlay = Toast.makeText(context, "", Toast.LENGTH_LONG)
        accessDefaultToastOverlay.view = view
        // The toast is anchored at the top centre, offset 100 dp down, converted to pixels for the
        // device density.
        accessDefaultToastOverlay.setGravity(
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            Utils.convertDpToPixels(100)
        )
        accessDefaultToastOverlay.show()
        // The toast is kept on the application object, replacing any toast stored there earlier.
        LauncherApp.get(activity).defaultOverlayToast = accessDefaultToastOverlay
    }


    /**
     * With isGoogleRom and the double-overlay flag both true, a defaultChooserCount of 0 shows
     * only step 1 and any other count shows only step 2. Otherwise the control style shows both
     * steps and the simple style keeps its inflated defaults.
     */
    private fun setDefaultOverlayInstructions(context: Activity, view: View) {
        var simpleStyle: Boolean = false
        if (AccessTestHelper.getInstance(context).getDefaultLauncherOverlayStyle() == "user_access_default_launcher_overlay_simple_style") {
            simpleStyle = true
        } else {
            simpleStyle = false
            // Only the control layout gets tv_step1 filled, with the app name inserted through the
            // format string.
            val indicationStep1 = view.findViewById<TextView>(id.tv_step1)
            indicationStep1.text =
                context.getString(R.string.default_launcher_guideline_1, context.getString(R.string.app_name))
        }
        if (isGoogleRom() && AccessTestHelper.getInstance(context)
                .getDoubleDefaultOverlayEnabled()
        ) {
            val application = context.application as LauncherApp
            if (application.defaultChooserCount == 0) {
                // first case. user will see first step instructions
                if (simpleStyle) {
                    val step1Simple = view.findViewById<TextView>(id.tv_step1_simple)
                    step1Simple.visibility = View.VISIBLE

                    val appName = view.findViewById<TextView>(id.tv_bold_app_name)
                    appName.visibility = View.VISIBLE
                    val step1Container = view.findViewById<LinearLayout>(id.tv_step1_ctn_simple)
                    // The layout params are changed in place before the view is laid out, so the
                    // new margin applies when the toast is shown; the value is in pixels.
                    val params = step1Container.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = 25
                } else {
                    val indicationStep1 = view.findViewById<TextView>(id.tv_step1)
                    indicationStep1.visibility = View.VISIBLE
                }
                val indicationStep2 = view.findViewById<TextView>(id.tv_step2)
                // On the first chooser pass step 2 is hidden in both styles.
                indicationStep2.visibility = View.GONE


            } else {
                // 2nd case. user will see second step instructions
                if (simpleStyle) {
                    val step1Simple = view.findViewById<TextView>(id.tv_step1_simple)
                    step1Simple.visibility = View.GONE

                    val appName = view.findViewById<TextView>(id.tv_bold_app_name)
                    appName.visibility = View.GONE
                    val step1Container = view.findViewById<LinearLayout>(id.tv_step1_ctn_simple)
                    var params = step1Container.layoutParams as ViewGroup.MarginLayoutParams
                    // Step 1's container margin is reset to 0 and the 25 moves onto step 2, so the
                    // second step takes the first one's spacing.
                    params.topMargin = 0
                    val step2Simple = view.findViewById<TextView>(id.tv_step2)
                    params = step2Simple.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = 25
                } else {
                    val indicationStep1 = view.findViewById<TextView>(id.tv_step1)
                    indicationStep1.visibility = View.GONE

                }
                val indicationStep2 = view.findViewById<TextView>(id.tv_step2)
                indicationStep2.visibility = View.VISIBLE


            }
        } else {
            // Outside the double-overlay flow, the simple layout is left exactly as inflated.
            if (!simpleStyle) {
                val indicationStep1 = view.findViewById<TextView>(id.tv_step1)
                indicationStep1.visibility = View.VISIBLE
                val indicationStep2 = view.findViewById<TextView>(id.tv_step2)
                indicationStep2.visibility = View.VISIBLE
            }
        }
    }


    fun isGoogleRom(): Boolean {
        // Build.MANUFACTURER is lower-cased before comparing it with two fixed names, so values
        // differing only in case still match.
        return Build.MANUFACTURER.toLowerCase() == "google" || Build.MANUFACTURER.toLowerCase() == "motorola"
    }
}
