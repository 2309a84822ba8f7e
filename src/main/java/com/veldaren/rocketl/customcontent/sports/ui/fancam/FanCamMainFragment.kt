/*
 * Shows the camera preview inside this fragment's container once camera permission is held. A host
 * calls onContentShown, which either shows FanCameraFragment at once or asks for the permission
 * through EasyPermissions. A grant comes back through onRequestPermissionsResult to
 * onPermissionsGranted, which shows the camera and logs an event. onContentHidden finds the same
 * fragment by its "FanCameraFragment" tag and unbinds the camera, so both paths rely on that tag
 * matching. binding is set in onCreateView and must exist before showCameraFragment runs.
 */
package com.veldaren.rocketl.customcontent.sports.ui.fancam

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sports.ui.fancam.camera.FanCameraFragment
import com.veldaren.rocketl.databinding.FragmentFanCamMainBinding
import com.veldaren.rocketl.extensions.showShortToast
import com.veldaren.rocketl.util.DisplayCutoutSupport
import com.veldaren.rocketl.util.Utils
import pub.devrel.easypermissions.EasyPermissions

class FanCamMainFragment : Fragment(), EasyPermissions.PermissionCallbacks {

    private lateinit var binding: FragmentFanCamMainBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fan_cam_main, container, false)

        //Cutout support to fix screens with punch holes
        DisplayCutoutSupport.notchSupport(binding.root, binding.statusBar)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(
        requestCode: Int,
        perms: MutableList<String>
    ) {
        // Shows only a toast. The camera stays hidden until onContentShown runs again and asks for
        // the permission again.
        context?.showShortToast("Permission denied")
    }

    override fun onPermissionsGranted(
        requestCode: Int,
        perms: MutableList<String>
    ) {
        showCameraFragment()
        Utils.trackEvent("cam_perm_granted")
    }

    fun onContentShown() {
        // Does nothing while the fragment has no context, for example before it is attached.
        context?.run {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                showCameraFragment()
            } else {
                EasyPermissions.requestPermissions(
                    this@FanCamMainFragment,
                    getString(R.string.sports_camera_permission),
                    239,
                    Manifest.permission.CAMERA
                )
            }
        }
    }

    fun onContentHidden() {
        activity?.let {
            // The cast is nullable, so when no fragment has that tag nothing is unbound.
            val fragment = it.supportFragmentManager.findFragmentByTag("FanCameraFragment") as FanCameraFragment?
            fragment?.run {
                unbindCamera()
            }
        }
    }

    private fun showCameraFragment() {
        activity?.let {
            val fragmentTransaction: FragmentTransaction = it.supportFragmentManager.beginTransaction()
            // Uses replace rather than add, so repeated calls leave one camera fragment in the
            // container. "fancam_main" tells FanCameraFragment which entry point it came from.
            fragmentTransaction.replace(binding.fanCamContainer.id, FanCameraFragment.create("fancam_main"), "FanCameraFragment")
            // The commit does not throw if state has already been saved, but the change may then
            // be lost when the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    companion object {
    }
}
