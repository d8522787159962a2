/*
 * Acts as the account list screen. On creation it reads all users from the database off the main
 * thread. With no accounts, it replaces its own task with the add-account flow. Otherwise it fills
 * the adapter, and with exactly one account it opens that account at once. It also wires the
 * toolbar drawer (store page, website, settings, terms), a button for adding accounts and the
 * version label. onResume relaunches the activity once whenever the "restart" flag in the
 * "background" preferences is set.
 */
package com.alsalio.auth.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.navigation.NavigationView
import com.alsalio.auth.R
import com.alsalio.auth.adapter.AccountAdapter
import com.alsalio.auth.databinding.ActivityMainBinding
import com.alsalio.auth.model.OTPUserDatabase
import com.alsalio.auth.ui.add.AddAccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    private val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * This list starts empty and is filled only once the database read returns. onClickAccount
     * resolves positions against it.
     */
    val accountAdapter: AccountAdapter = AccountAdapter(this, ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before the theme is set and super.onCreate runs
        val binding = binding
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The query runs on the IO dispatcher, and the result is handed to the main thread for all
        // view work.
        lifecycleScope.launch(Dispatchers.IO) {
            val userList = OTPUserDatabase.getInstance(applicationContext).otpUserDao().getAllUsers()

            withContext(Dispatchers.Main) {
                if (userList.isEmpty()) {
                    val intent = Intent(this@MainActivity, AddAccountActivity::class.java)
                    // CLEAR_TASK with NEW_TASK clears this activity's task, so Back cannot return
                    // to an empty list.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                } else {
                    // The adapter is attached only when at least one account exists.
                    binding.accountList.adapter = accountAdapter
                    accountAdapter.setAccountList(userList)

                    if (userList.size == 1) {
                        // With a single account, position 0 is that account, so the list is
                        // skipped and it opens directly.
                        onClickAccount(0)
                    }
                }
            }
        }

        setSupportActionBar(binding.toolbar)
        val toggle = ActionBarDrawerToggle(this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)

        // Context.getColor(int) exists only from API 23 (M). Older devices use the Resources
        // variant instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.drawerArrowDrawable.color = getColor(R.color.white) // Your icon colour
        } else {
            toggle.drawerArrowDrawable.color = resources.getColor(R.color.white) // Your icon colour
        }


        binding.fab.setOnClickListener {
            startActivity(Intent(this, AddAccountActivity::class.java))
        }

        // Fill version name
        try {
            // The menu item's title becomes "v" followed by this package's version name. Any
            // failure is only logged, and the title stays as it is in the menu resource.
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName
            val menu = binding.navView.menu
            menu.findItem(R.id.nav_version).title = "v${versionName}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        val lDataPrefs: SharedPreferences = getSharedPreferences("background", Context.MODE_PRIVATE)
        val restart = lDataPrefs.getBoolean("restart", false)
        if (restart) {
            // The flag is cleared before relaunching, so each set flag causes only one restart.
            // finish() here also removes the task, and startActivity reuses the original intent.
            lDataPrefs.edit().putBoolean("restart", false).apply()
            finish()
            startActivity(intent)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_rated_app -> {
                try {
                    // The market: scheme needs an app that handles it. If none is installed,
                    // ActivityNotFoundException triggers the https store page instead.
                    startActivity(Intent(Intent.ACTION_VIEW,
                                         Uri.parse("market://details?id=${applicationContext.packageName}")))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW,
                                         Uri.parse("https://play.google.com/store/apps/details?id=${applicationContext.packageName}")))
                }
            }
            R.id.nav_website -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URL_WEBSITE))))
            }
            R.id.nav_settings -> {
                startActivity(Intent(this@MainActivity, SettingsActivity::class.java))
            }
            R.id.nav_terms_of_use -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URL_TERMS_OF_USE))))
            }
            else -> return false
        }
        // Returning true marks a known item as handled. Unknown ids return false earlier.
        return true
    }

    fun onClickAccount(adapterPosition: Int) {
        // The position must be valid in the adapter's current list. The chosen account's userID is
        // passed as the "userID" extra.
        val intent = Intent(this@MainActivity, ManualConnexionActivity::class.java)
        intent.putExtra("userID", accountAdapter.getAccount(adapterPosition).userID)
        startActivity(intent)
    }

    // Also removes the task from the list of recently used apps
    override fun finish() {
        finishAndRemoveTask()
    }
}
