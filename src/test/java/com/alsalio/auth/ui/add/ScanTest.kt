/*
 * Covers ScanActivity's two outcomes. With the camera refused, the scanner screen shows a button
 * that asks for the permission again. With the camera granted, a decoded text is sent to
 * LoginActivity as the code. startScanner opens the activity, taps the intro's start button and
 * idles the main looper, so the fragment change has run before the test looks for ScanFragment.
 */
package com.alsalio.auth.ui.add

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.alsalio.auth.R
import com.alsalio.auth.closeDatabase
import com.alsalio.auth.views.ScanView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun theIntroOpensTheScannerWhichAsksAgainWhileTheCameraIsRefused() {
        val scan = startScanner()
        assertTrue(scan.supportFragmentManager.findFragmentById(R.id.main_frame) is ScanFragment)
        val request = shadowOf(scan).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Robolectric records the request but does not answer it, so the test calls the callback
        // itself with a denial.
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        val button = scan.findViewById<View>(R.id.button_permission)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // The last recorded request is a new object, which shows that the tap asked for the
        // permission again.
        assertNotSame(request, shadowOf(scan).lastRequestedPermission)
    }

    @Test
    fun aScannedTextReachesLoginActivityAsTheCode() {
        // Granting the permission first lets the scanner start without a permission request being
        // answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val scan = startScanner()
        val scanView = scan.findViewById<ScanView>(R.id.scan_view)
        // No camera opens here: the decoder's callback is handed the text a frame would give.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(scanView) as BarcodeCallback
        callback.barcodeResult(BarcodeResult(Result("qr-code", null, null, BarcodeFormat.QR_CODE), null))

        val login = shadowOf(scan).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("qr-code", login.getStringExtra("code"))
        // The loading view stays visible after the code is handed on.
        assertEquals(View.VISIBLE, scan.findViewById<View>(R.id.loading).visibility)
    }

    private fun startScanner(): ScanActivity {
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        scan.findViewById<View>(R.id.button_start_scan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return scan
    }
}
