/*
 * Intro screen before scanning: it renders two HTML-formatted instruction strings and, on a button
 * press, swaps the host's main_frame for ScanFragment. The transaction goes on the back stack, so
 * Back returns here.
 */
package com.alsalio.auth.ui.add

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alsalio.auth.R
import com.alsalio.auth.databinding.FragmentIntroScanBinding

class IntroScanFragment : Fragment() {

    private lateinit var binding: FragmentIntroScanBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIntroScanBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These two strings contain HTML markup, so they are converted to styled text.
        binding.step2.text = fromHtml(getString(R.string.add_account_scan_step2))
        binding.step3.text = fromHtml(getString(R.string.add_account_scan_step3))

        binding.buttonStartScan.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                replace(R.id.main_frame, ScanFragment.newInstance())
                addToBackStack(null)
                // Committing still works after the host has saved its state, but then the
                // transaction can be lost if the activity is restored.
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Null yields empty text. API 24 and above pass the legacy mode flag, while older versions use
     * the single-argument form, which gives the same result.
     */
    private fun fromHtml(html: String?): Spanned {
        return when {
            html == null -> SpannableString("")
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY)
            else -> android.text.Html.fromHtml(html)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = IntroScanFragment()
    }
}
