/*
 * Hosts the app's preference screen below a toolbar, loading the preferences from an XML resource
 * into a fragment. Changing the "darkmode" dropdown applies the chosen night mode across the app
 * at once through AppCompatDelegate.
 */
package com.alsalio.auth.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.commit
import androidx.preference.DropDownPreference
import androidx.preference.PreferenceFragmentCompat
import com.alsalio.auth.R
import com.alsalio.auth.databinding.ActivitySettingsBinding

class SettingsActivity : AppCompatActivity() {

    private val binding by lazy { ActivitySettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // allowStateLoss lets the commit run even after state has been saved, at the cost of
        // possibly losing this transaction on restore.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.content_frame, MySettingsFragment())
        }
    }

    class MySettingsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)

            // Values "1", "2" and "3" map to light, dark and follow-system; any other value leaves
            // the mode as it is, but returning true still lets the preference store it.
            findPreference<DropDownPreference>("darkmode")?.setOnPreferenceChangeListener { _, newValue ->
                when (newValue as String?) {
                    "1" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    "2" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    "3" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }

                true
            }
        }
    }
}
