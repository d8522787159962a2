/*
 * Runs the camera scan for a new account. It asks for the camera permission and starts ScanView
 * once the permission is held. On the first code read it pauses the camera, shows the loading
 * overlay and opens LoginActivity with the code. The camera follows the fragment's lifecycle:
 * resumed in onResume, paused in onPause.
 */
package com.alsalio.auth.ui.add

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alsalio.auth.databinding.FragmentScanBinding

/**
 * Reads the QR code that the website shows. Its text is the authorisation code, handed to
 * LoginActivity as the web login hands it on.
 */
class ScanFragment : Fragment() {

    /**
     * Set in onCreateView; every other method here relies on it being set first.
     */
    private lateinit var binding: FragmentScanBinding

    /**
     * While the camera is refused, the text says why and the button asks again.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        showPermissionRequest(!granted)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.buttonPermission.setOnClickListener { permissionLauncher.launch(Manifest.permission.CAMERA) }
        // Asks once when the view is made; later tries come only from buttonPermission.
        if (!hasCameraPermission()) permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * A granted permission's result arrives before onResume, which then starts the camera.
     */
    override fun onResume() {
        super.onResume()
        if (hasCameraPermission()) startScan()
    }

    override fun onPause() {
        // Releases the camera whenever the fragment leaves the foreground; onResume reopens it if
        // the permission is still held.
        binding.scanView.pause()
        super.onPause()
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun showPermissionRequest(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden text and button take no space.
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.textview.visibility = visibility
        binding.buttonPermission.visibility = visibility
    }

    private fun startScan() {
        binding.scanView.resume()
        binding.scanView.scan { code ->
            binding.scanView.pause()
            binding.loading.root.visibility = View.VISIBLE
            val intent = Intent(requireContext(), LoginActivity::class.java)
            intent.putExtra("code", code)
            startActivity(intent)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ScanFragment()
    }
}
