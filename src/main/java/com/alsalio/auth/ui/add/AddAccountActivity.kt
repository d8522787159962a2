/*
 * Offers two ways to add an account: a web-view login, whose result returns through an
 * activity-result launcher, and a QR-code scan in ScanActivity. A successful login result carries
 * either a "code" or a "translated_error" extra. A code is forwarded to LoginActivity, and an
 * error is shown as a toast.
 */
package com.alsalio.auth.ui.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.alsalio.auth.R
import com.alsalio.auth.databinding.ActivityAddAccountBinding
import com.alsalio.lib.login.AlsalioLogin

class AddAccountActivity : AppCompatActivity() {

    private val binding by lazy { ActivityAddAccountBinding.inflate(layoutInflater) }
    private val alsalioLogin by lazy { getAlsalioLogin(this) }
    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires; results other than RESULT_OK are ignored
     * silently.
     */
    private val webViewLoginResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val code = it.data?.extras?.getString("code")
            val translatedError = it.data?.extras?.getString("translated_error")
            // The error is checked first, so if both extras are present the code is dropped; blank
            // strings count as absent, and if neither is usable a generic message appears.
            when {
                !translatedError.isNullOrBlank() -> showError(translatedError)
                !code.isNullOrBlank() -> authenticateUser(code)
                else -> showError(R.string.an_error_has_occurred)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding.apply {
            super.onCreate(savedInstanceState)
            setContentView(root)

            buttonLoginConnect.setOnClickListener { alsalioLogin.startWebViewLogin(webViewLoginResultLauncher) }

            buttonQrcodeConnect.setOnClickListener { startActivity(Intent(this@AddAccountActivity, ScanActivity::class.java)) }
        }
    }

    /**
     * This activity is not finished, so it stays on the back stack under LoginActivity.
     */
    private fun authenticateUser(authCode: String) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("code", authCode)
        startActivity(intent)
    }

    /**
     * One overload takes a string resource id, the other text already translated by the server.
     */
    private fun showError(@StringRes error: Int) = Toast.makeText(this, error, Toast.LENGTH_LONG).show()
    private fun showError(error: String) = Toast.makeText(this, error, Toast.LENGTH_LONG).show()

    private fun getAlsalioLogin(context: Context): AlsalioLogin {
        return AlsalioLogin(
            context = context,
            clientID = "CLIENT_ID_PLACEHOLDER",
            appUID = "com.alsalio.auth"
        )
    }
}
