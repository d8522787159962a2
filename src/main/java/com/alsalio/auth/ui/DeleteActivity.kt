/*
 * Shows the final step of removing one account. The "user_id" extra is looked up in the database
 * on an IO coroutine, the account's email is shown on the main thread, and then the record is
 * deleted. Two buttons either close the screen or open the password-change page in a browser.
 */
package com.alsalio.auth.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alsalio.auth.R
import com.alsalio.auth.databinding.ActivityDeleteBinding
import com.alsalio.auth.model.OTPUserDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteActivity : AppCompatActivity() {

    private val binding: ActivityDeleteBinding by lazy { ActivityDeleteBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before super.onCreate runs
        val binding = binding
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val extras = intent?.extras
        extras?.apply {
            // The extra must be present and hold an integer string. The !! and the later toInt()
            // throw otherwise.
            val userId = getString("user_id")!!
            lifecycleScope.launch(Dispatchers.IO) {
                OTPUserDatabase.getInstance(this@DeleteActivity).apply {
                    otpUserDao().findUserById(userId.toInt())?.let {
                        // View updates have to run on the main thread, so only this step leaves
                        // the IO dispatcher.
                        withContext(Dispatchers.Main) {
                            binding.confirmEmail.text = String.format(getString(R.string.delete_title2), it.email)
                        }
                        // The delete runs after the email is shown, and only when a matching user
                        // was found. If no user matches, nothing is shown and nothing is deleted.
                        otpUserDao().delete(it)
                    }
                }
            }

            binding.buttonFinish.setOnClickListener {
                finish()
            }
            binding.changePassword.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URL_CHANGE_PASSWORD))))
            }
        }
    }

    // Also removes the task from the list of recently used apps
    override fun finish() {
        finishAndRemoveTask()
    }
}
