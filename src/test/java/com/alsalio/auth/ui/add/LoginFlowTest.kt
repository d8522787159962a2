/*
 * Runs the login and activation flow end to end against a MockWebServer, whose dispatcher answers
 * each API path with fixed JSON. setUp swaps the shared OkHttp client for one that sends every
 * request to that server. Two fields steer the answers per test: used sets what check_used
 * reports, and a callbackStatus of 500 or more makes the callback fail. Tests then check the users
 * stored through the DAO and the latest toast. On success they also check the recovery codes shown
 * and the order of the requests the server recorded.
 */
package com.alsalio.auth.ui.add

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsalio.auth.R
import com.alsalio.auth.closeDatabase
import com.alsalio.auth.model.OTPUser
import com.alsalio.auth.tools.HttpClient
import com.alsalio.auth.userDao
import com.alsalio.auth.ui.MainActivity
import com.alsalio.auth.waitFor
import com.alsalio.lib.login.WebViewLoginActivity
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login and API hosts are a local server: the app's shared client is pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private val server = MockWebServer()
    /**
     * Built with the test instance, before setUp runs; the previous test's tearDown has already
     * reset the database instance.
     */
    private val dao = userDao()
    private var used = false
    private var callbackStatus = 200

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // RecordedRequest.path includes any query string, so a request that carries one gets
            // the 404 branch.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/oauth/token" -> json("""{"access_token": "t0k", "user_id": 42}""")
                "$MOBILE/check_used" -> json("""{"data": {"used": $used}}""")
                "/1/profile" -> json("""{"data": {"id": 1, "user_id": 42, "email": "eve@example.com", "display_name": "Eve"}}""")
                "$MOBILE/activate" -> json("""{"data": {"key": "NEWKEY234"}}""")
                "$MOBILE/callback" ->
                    if (callbackStatus >= 500) MockResponse().setResponseCode(callbackStatus)
                    else json("""{"result": "success", "data": ["c1", "c2"]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // Only the scheme, host and port are rewritten, so the dispatcher sees each path exactly
        // as the app asked for it.
        HttpClient.okHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
    }

    @After
    fun tearDown() {
        server.shutdown()
        closeDatabase()
    }

    @Test
    fun activationStoresTheUserAndShowsTheRecoveryCodes() {
        val finish = activate()
        val stored = dao.findUserById(42)!!
        // The id 42 matches user_id in both the token and profile answers, and the secret is the
        // key that activate returned.
        assertEquals(OTPUser(42, "eve@example.com", "Eve", null, "NEWKEY234"), stored)
        val codes = finish.requireView().findViewById<RecyclerView>(R.id.code_list_recycler)
        // The list fills asynchronously, so the test waits until both codes from the callback's
        // data array are laid out.
        waitFor { codes.childCount == 2 }
        assertEquals("\u2022 c2", (codes.getChildAt(1) as TextView).text)
        // takeRequest hands back requests in arrival order, one per call, so this lists every
        // request made. No check_used request is expected when no user was stored beforehand.
        val paths = (1..server.requestCount).map { server.takeRequest().path }
        assertEquals(listOf("/oauth/token", "/1/profile", "$MOBILE/activate", "$MOBILE/callback"), paths)
    }

    @Test
    fun aStoredUserWhoseTokenIsUsedIsRefused() {
        dao.insert(OTPUser(42, "eve@example.com", "Eve", null, "OLDKEY"))
        // check_used now reports the token as used, which must end the login with the user error
        // and leave OLDKEY untouched.
        used = true
        val login = startLogin()
        waitFor { login.isFinishing }
        assertEquals(login.getString(R.string.login_error_user), ShadowToast.getTextOfLatestToast())
        assertEquals("OLDKEY", dao.findUserById(42)!!.secret)
    }

    @Test
    fun aServerErrorOnTheCallbackStoresNothing() {
        callbackStatus = 503
        val login = startLogin()
        waitFor { login.isFinishing }
        assertEquals(login.getString(R.string.login_error_check_double_auth), ShadowToast.getTextOfLatestToast())
        // Token, profile and activate all answered successfully, yet no user may be stored when
        // the callback fails.
        assertEquals(emptyList<OTPUser>(), dao.getAllUsers())
    }

    @Test
    fun aStoredUserKeepsItsKeyUntilTheNewOneIsActivated() {
        dao.insert(OTPUser(42, "eve@example.com", "Eve", null, "OLDKEY"))
        callbackStatus = 503
        val failed = startLogin()
        waitFor { failed.isFinishing }
        assertEquals("OLDKEY", dao.findUserById(42)!!.secret)

        // The dispatcher reads this field on every request, so the second login sees a successful
        // callback.
        callbackStatus = 200
        activate()
        assertEquals("NEWKEY234", dao.findUserById(42)!!.secret)
    }

    @Test
    fun addAccountHandsTheWebLoginResultOn() {
        val add = Robolectric.buildActivity(AddAccountActivity::class.java).setup().get()
        add.findViewById<View>(R.id.button_login_connect).performClick()
        // receiveResult below feeds a result for this intent back, as if WebViewLoginActivity had
        // ended.
        val web = shadowOf(add).nextStartedActivityForResult.intent
        assertEquals(WebViewLoginActivity::class.java.name, web.component!!.className)
        shadowOf(add).receiveResult(web, Activity.RESULT_OK, Intent().putExtra("code", "abc"))
        val login = shadowOf(add).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("abc", login.getStringExtra("code"))

        add.findViewById<View>(R.id.button_login_connect).performClick()
        val retry = shadowOf(add).nextStartedActivityForResult.intent
        shadowOf(add).receiveResult(retry, Activity.RESULT_OK, Intent().putExtra("translated_error", "Refused"))
        assertEquals("Refused", ShadowToast.getTextOfLatestToast())

        add.findViewById<View>(R.id.button_qrcode_connect).performClick()
        assertEquals(ScanActivity::class.java.name, shadowOf(add).nextStartedActivity.component!!.className)
    }

    @Test
    fun finishScreenCopiesTheCodesAndStartsOver() {
        val finish = activate()
        finish.requireView().findViewById<View>(R.id.copy_button).performClick()
        val clipboard = finish.requireContext().getSystemService(ClipboardManager::class.java)
        // Every code ends with a newline, the last one included.
        assertEquals("c1\nc2\n", clipboard.primaryClip!!.getItemAt(0).text.toString())

        finish.requireView().findViewById<View>(R.id.button_finish).performClick()
        val main = shadowOf(finish.requireActivity()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Together these flags start MainActivity as the root of a new task, which drops the login
        // screens from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
    }

    /**
     * Starts LoginActivity directly with the code extra that AddAccountActivity passes on,
     * skipping the web login.
     */
    private fun startLogin(): LoginActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("code", "abc")
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun activate(): FinishLoginFragment {
        val login = startLogin()
        // The wait also stops once the activity finishes, so a failed login ends it early. The
        // cast below then fails on null, and the test fails with it.
        waitFor { login.supportFragmentManager.findFragmentById(R.id.main_frame) != null || login.isFinishing }
        val finish = login.supportFragmentManager.findFragmentById(R.id.main_frame) as FinishLoginFragment
        // The fragment is attached before its codes are ready; layoutCode turning visible is what
        // marks the codes as shown.
        waitFor { finish.requireView().findViewById<View>(R.id.layoutCode).visibility == View.VISIBLE }
        return finish
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private companion object {
        const val MOBILE = "/1/profile/public/twofactorauthentication/mobile"
    }
}
