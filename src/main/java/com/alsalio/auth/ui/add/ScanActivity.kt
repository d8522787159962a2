/*
 * Hosts the QR-code add flow in one activity whose main_frame starts on the intro fragment.
 */
package com.alsalio.auth.ui.add

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alsalio.auth.R

/**
 * Adds an account by QR code: the intro first, then the scanner, in main_frame.
 */
class ScanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)

        // Only on a fresh start: after recreation the fragment manager restores the current
        // fragment, which a new intro would replace.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_frame, IntroScanFragment.newInstance())
                .commit()
        }
    }
}
