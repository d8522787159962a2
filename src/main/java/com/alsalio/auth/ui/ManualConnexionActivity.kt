/*
 * Shows one stored account and its current one-time code, looked up by ID in the local database.
 * onCreate reads the account on the IO dispatcher, then on the main thread fills the header,
 * builds the code generator from the account's secret and wires the copy button. A self-restarting
 * 30-second CountDownTimer redraws the countdown icon and the code every 100 ms. The timer runs
 * from onResume until onStop, and it writes the code only after the account lookup has set the
 * generator.
 */
package com.alsalio.auth.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.alsalio.auth.R
import com.alsalio.auth.databinding.ActivityManualConnexionBinding
import com.alsalio.auth.model.OTPUserDatabase
import com.marcelkliemannel.kotlinonetimepassword.GoogleAuthenticator
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManualConnexionActivity : AppCompatActivity() {

    private val binding by lazy { ActivityManualConnexionBinding.inflate(layoutInflater) }

    /**
     * Assigned only when the lookup finds the account, so any code that runs before then, such as
     * the timer, must check isInitialized.
     */
    private lateinit var googleAuthenticator: GoogleAuthenticator
    private lateinit var countDownTimer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // With no extras no lookup runs, so the screen keeps its layout defaults and never shows a
        // code; a missing "userID" key reads as 0.
        intent?.extras?.let { extras ->
            lifecycleScope.launch(Dispatchers.IO) {
                val otpUser = OTPUserDatabase.getInstance(this@ManualConnexionActivity)
                    .otpUserDao()
                    .findUserById(extras.getInt("userID"))

                // Views and the generator field are touched only on the main thread, which is also
                // where the timer callbacks run, so the two never race.
                withContext(Dispatchers.Main) {
                    otpUser?.let { user ->

                        val profileImage = binding.itemAccount.profileImage
                        val request = ImageRequest.Builder(profileImage.context)
                            .data(user.avatar)
                            .target(profileImage)
                            .placeholder(R.drawable.avatar)
                            .build()
                        Coil.imageLoader(profileImage.context).enqueue(request)
                        binding.itemAccount.displayName.text = user.displayName
                        binding.itemAccount.email.text = user.email

                        googleAuthenticator = GoogleAuthenticator(user.secret)
                        // Filled in right away so a code appears before the timer's next tick.
                        binding.code.text = googleAuthenticator.generate(Date()).getStyledPincode()

                        binding.copyButton.setOnClickListener {
                            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            // The clipboard gets the raw code from the generator, without the
                            // space that getStyledPincode inserts.
                            val clip = ClipData.newPlainText("OTP code", googleAuthenticator.generate(Date()))
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(this@ManualConnexionActivity, R.string.manuel_connexion_copy_code, Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
            }
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // The 30-second length only controls when onFinish restarts the timer; the displayed phase
        // comes from the clock.
        countDownTimer = object : CountDownTimer(30_000L, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                // Fraction of the current 30-second window already elapsed, taken from wall-clock
                // time: at 45,000 ms since the epoch, 1.5 minus 1 leaves 0.5, so the phase is 0.5.
                var percentage = System.currentTimeMillis() / 30_000.0
                percentage -= percentage.toInt()
                binding.countdownIcon.setPhase(1 - percentage)

                // The key is set once the user lookup finds the account; until then no code is shown.
                if (::googleAuthenticator.isInitialized) binding.code.text = googleAuthenticator.generate(Date()).getStyledPincode()
            }

            override fun onFinish() {
                // Restarting on finish keeps the timer running until onStop cancels it.
                start()
            }
        }
    }

    /**
     * Turns a six-digit code such as "123456" into "123 456"; null, any other length or any
     * non-digit character returns the input unchanged.
     */
    private fun String?.getStyledPincode(): String? {
        if (this == null || this.length != 6)  return this

        forEach { char ->
            if (char !in '0'..'9') return this
        }

        val firstDigits = substring(0, 3)
        val secondDigits = substring(3, 6)

        return "$firstDigits $secondDigits"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_manual_connexion, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.delete_account -> {
            val view = layoutInflater.inflate(R.layout.alertview_delete_account, null)
            // The dialog's only button is Close, which dismisses it with no further action.
            AlertDialog.Builder(this, R.style.DialogStyle)
                .setView(view)
                .setNegativeButton(R.string.button_close, null)
                .show()

            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Started here and cancelled in onStop, so returning to the screen resumes the updates.
        countDownTimer.start()
    }

    override fun onStop() {
        countDownTimer.cancel()
        super.onStop()
    }
}
