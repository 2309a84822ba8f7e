/*
 * Full-screen entry to the camera. It reads a launch placement from the intent, then either adds
 * FanCameraFragment at once or asks for camera permission. A grant adds the fragment with the same
 * placement and logs an event. A denial logs an event, shows a toast and finishes, so the screen
 * never stays open without the camera. getOutputDirectory picks a folder for output files: it
 * prefers an app-named folder inside the first external media directory and falls back to the
 * app's internal files directory.
 */
package com.veldaren.rocketl.customcontent.sports.ui.fancam.camera

import android.Manifest
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import com.mobi.sportshub.R
import com.veldaren.rocketl.databinding.ActivityFanCameraBinding
import com.veldaren.rocketl.extensions.showShortToast
import com.veldaren.rocketl.util.Utils
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class FanCameraActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    private lateinit var binding: ActivityFanCameraBinding
    private lateinit var placement: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fan_camera)
        setContentView(binding.root)

        // Falls back to "app_icon" when the intent has no extras or no value under that key.
        placement = intent.extras?.getString("launch_placement") ?: "app_icon"

        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            showCameraFragment(placement)
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.sports_camera_permission),
                239,
                Manifest.permission.CAMERA
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on so EasyPermissions can call the granted or denied callback below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(
        requestCode: Int,
        perms: MutableList<String>
    ) {
        // placement was set in onCreate before any permission request, so it is ready here.
        showCameraFragment(placement)
        Utils.trackEvent("cam_perm_granted")
    }

    override fun onPermissionsDenied(
        requestCode: Int,
        perms: MutableList<String>
    ) {
        Utils.trackEvent("cam_perm_denied")
        showShortToast("Permission not granted")
        finish()
    }

    private fun showCameraFragment(placement: String) {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(binding.fanCamContainer.id, FanCameraFragment.create(placement))
        // The commit does not throw after state has been saved, but the added fragment may then be
        // lost when the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss()
    }

    companion object {
        /** Use external media if it is available, our app's file directory otherwise */
        fun getOutputDirectory(context: Context): File {
            val appContext = context.applicationContext
            // firstOrNull gives null when no external media directory is available. mkdirs creates
            // the app-named folder, but its result is not checked here.
            val mediaDir: File? = context.externalMediaDirs.firstOrNull()?.let {
                File(it, appContext.resources.getString(R.string.app_name)).apply { mkdirs() } }
            // The exists check covers a failed mkdirs. For example, if the folder could not be
            // created, the caller gets appContext.filesDir instead.
            return when (mediaDir != null && mediaDir.exists()){
                true -> mediaDir
                false -> appContext.filesDir
            }
        }
    }
}
