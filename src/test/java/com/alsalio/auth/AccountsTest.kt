/*
 * Robolectric tests that drive the app's activities against the real database. Each test seeds
 * accounts through the shared dao, builds an activity and waits with waitFor for asynchronous
 * loading. It then checks views, started intents, the clipboard or the dao. tearDown runs
 * closeDatabase after each test, and totp recomputes the expected codes independently of the app.
 */
package com.alsalio.auth

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.preference.DropDownPreference
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.alsalio.auth.model.OTPUser
import com.alsalio.auth.ui.DeleteActivity
import com.alsalio.auth.ui.MainActivity
import com.alsalio.auth.ui.ManualConnexionActivity
import com.alsalio.auth.ui.SettingsActivity
import com.alsalio.auth.ui.add.AddAccountActivity
import com.google.android.material.navigation.NavigationView
import java.nio.ByteBuffer
import java.time.Duration
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    private val dao = userDao()
    /**
     * Two accounts with ids 7 and 9 and the same secret; tests tell them apart by id, name and
     * email.
     */
    private val ada = OTPUser(7, "ada@example.com", "Ada", null, SECRET)
    private val bob = OTPUser(9, "bob@example.com", "Bob", null, SECRET)

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun appStartCreatesTheChannelAndFollowsTheProcessLifecycle() {
        // Runs the androidx startup initializers under that authority. The assertions below show
        // these create the notification channel and start tracking whether the app is in the
        // foreground.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.alsalio.auth.androidx-startup")
        val app = RuntimeEnvironment.getApplication() as ApplicationMain
        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(app.getString(R.string.default_notification_channel_id))
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)

        // No activity has started yet, so the app counts as in the background; starting
        // SettingsActivity flips it.
        assertTrue(app.isAppInBackground)
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        assertFalse(app.isAppInBackground)
    }

    @Test
    fun listShowsEveryAccountAndATapOpensItsCodeScreen() {
        dao.insert(ada)
        dao.insert(bob)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.account_list)
        waitFor { list.childCount == 2 }
        // Bob at index 1 matches getAllUsers sorting by id, 7 before 9.
        assertEquals("Bob", list.getChildAt(1).findViewById<TextView>(R.id.display_name).text)
        assertEquals("bob@example.com", list.getChildAt(1).findViewById<TextView>(R.id.email).text)

        list.getChildAt(1).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ManualConnexionActivity::class.java.name, next.component!!.className)
        // 0 is the default, so a missing extra would fail against 9.
        assertEquals(9, next.getIntExtra("userID", 0))
    }

    @Test
    fun oneAccountOpensItsCodeScreenAtOnce() {
        dao.insert(ada)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With exactly one account, MainActivity starts the code screen itself, with no tap.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(7, shadowOf(main).nextStartedActivity.getIntExtra("userID", 0))
    }

    @Test
    fun drawerAndFab() {
        dao.insert(ada)
        dao.insert(bob)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        assertEquals("v1.0", menu.findItem(R.id.nav_version).title)

        assertTrue(main.onNavigationItemSelected(menu.findItem(R.id.nav_settings)))
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.onNavigationItemSelected(menu.findItem(R.id.nav_rated_app))
        assertEquals("market://details?id=com.alsalio.auth", shadowOf(main).nextStartedActivity.dataString)
        // The version item isn't handled, so the listener returns false.
        assertFalse(main.onNavigationItemSelected(menu.findItem(R.id.nav_version)))

        main.findViewById<View>(R.id.fab).performClick()
        assertEquals(AddAccountActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun codeScreenShowsAndCopiesTheCurrentCode() {
        dao.insert(ada)
        val intent = Intent(RuntimeEnvironment.getApplication(), ManualConnexionActivity::class.java).putExtra("userID", 7)
        val screen = Robolectric.buildActivity(ManualConnexionActivity::class.java, intent).setup().get()
        val code = screen.findViewById<TextView>(R.id.code)
        waitFor { code.text.isNotEmpty() }
        // Two windows are accepted because the screen may have computed its code just before a 30
        // s boundary. Shown at 59,999 ms it uses counter 1, while totp(0) at 60,001 ms uses
        // counter 2 and totp(-30_000) gives counter 1 again.
        val expected = setOf(totp(0), totp(-30_000))
        assertTrue(code.text.toString(), code.text.toString().replace(" ", "") in expected)
        // The shown code is three digits, a space, three digits, so spaces are stripped before
        // comparing; the clipboard gets the digits alone.
        assertEquals(' ', code.text[3])
        assertEquals("Ada", screen.findViewById<TextView>(R.id.display_name).text)

        screen.findViewById<View>(R.id.copy_button).performClick()
        val clip = screen.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip in setOf(totp(0), totp(-30_000)))
        assertEquals(screen.getString(R.string.manuel_connexion_copy_code), ShadowToast.getTextOfLatestToast())

        assertTrue(shadowOf(screen).clickMenuItem(R.id.delete_account))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun codeScreenOfAnUnknownAccountKeepsTicking() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ManualConnexionActivity::class.java).putExtra("userID", 8)
        val screen = Robolectric.buildActivity(ManualConnexionActivity::class.java, intent).setup().get()
        // Waits until the screen's coroutines are done, then advances the main looper a second so
        // any timer runs; the code stays empty for the missing id 8.
        waitFor { screen.lifecycleScope.coroutineContext.job.children.none() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("", screen.findViewById<TextView>(R.id.code).text.toString())
    }

    @Test
    fun settingsDarkModeTwoTurnsTheNightOn() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.content_frame) as SettingsActivity.MySettingsFragment
        val darkmode = fragment.findPreference<DropDownPreference>("darkmode")!!
        // callChangeListener runs the preference's listener without storing the value; "2" must
        // select night mode.
        assertTrue(darkmode.callChangeListener("2"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Default night mode is process-wide static state, so it is reset to keep later tests
        // unaffected.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun deleteRemovesTheNamedAccountOnly() {
        dao.insert(ada)
        // user_id is a String extra here, unlike the code screen's Int userID; 8 matches no
        // account, so ada must survive.
        val unknown = Intent("com.alsalio.auth.DELETE_ACCOUNT").putExtra("user_id", "8")
        val unknownScreen = Robolectric.buildActivity(DeleteActivity::class.java, unknown).setup().get()
        waitFor { unknownScreen.lifecycleScope.coroutineContext.job.children.none() }
        assertEquals(listOf(ada), dao.getAllUsers())

        val known = Intent("com.alsalio.auth.DELETE_ACCOUNT").putExtra("user_id", "7")
        val screen = Robolectric.buildActivity(DeleteActivity::class.java, known).setup().get()
        // Deletion runs asynchronously, so the test waits for it before reading the confirmation
        // text.
        waitFor { dao.findUserById(7) == null }
        val text = screen.findViewById<TextView>(R.id.confirm_email).text
        assertTrue(text.toString(), text.contains("ada@example.com"))
        assertNull(dao.findUserById(7))
    }

    /** RFC 6238 (SHA1, 6 digits, 30 s) for the key of [SECRET], at now plus [offset] ms. */
    private fun totp(offset: Long): String {
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec("12345678901234567890".toByteArray(), "HmacSHA1")) }
        // The counter is whole 30 s windows since the epoch, written as 8 big-endian bytes; offset
        // shifts it, so -30_000 gives the previous window.
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong((System.currentTimeMillis() + offset) / 30_000).array())
        // Dynamic truncation: the low 4 bits of the 20-byte SHA-1's last byte pick a start from 0
        // to 15. Four bytes from there are read big-endian, and the sign bit is masked off.
        val binary = ByteBuffer.wrap(hash, hash[19].toInt() and 15, 4).int and 0x7fffffff
        // Zero-padded to six digits, so a remainder of 1234 gives 001234.
        return "%06d".format(binary % 1_000_000)
    }

    private companion object {
        /** Base32 of "12345678901234567890", RFC 6238's test key. */
        const val SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ"
    }
}
