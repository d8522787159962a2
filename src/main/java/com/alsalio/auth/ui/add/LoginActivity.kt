/*
 * Exchanges an authorization code from the launching intent for an API token, then runs a
 * background task that enrolls this device as a second-factor authenticator for that account. Once
 * the token arrives, the task is kept in a companion field so onDestroy can cancel it. If a local
 * user already exists, the task first asks the server whether the registration is used. It then
 * fetches the profile, activates a double-auth key and proves it holds the key by posting a
 * generated one-time code with device details. On confirmation it replaces the local OTPUser, and
 * its Triple result either shows FinishLoginFragment or a toast before leaving the screen.
 */
package com.alsalio.auth.ui.add

import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.alsalio.auth.GlobalConstants
import com.alsalio.auth.R
import com.alsalio.auth.databinding.ActivityLoginBinding
import com.alsalio.auth.model.ApiResult
import com.alsalio.auth.model.AlsalioUser
import com.alsalio.auth.model.OTPUser
import com.alsalio.auth.model.OTPUserDatabase
import com.alsalio.auth.tools.HttpClient
import com.alsalio.auth.tools.AlsalioFirebaseMessagingService
import com.alsalio.lib.login.ApiToken
import com.alsalio.lib.login.AlsalioLogin
import com.marcelkliemannel.kotlinonetimepassword.GoogleAuthenticator
import io.sentry.Sentry
import io.sentry.protocol.User
import java.lang.ref.WeakReference
import java.util.Date
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class LoginActivity : AppCompatActivity() {

    /**
     * The nested task also reaches messageStatus and loginLoader through this binding, using its
     * weak activity reference.
     */
    val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before the activity is created
        val root = binding.root
        super.onCreate(savedInstanceState)
        setContentView(root)
        binding.itemAlsalioAuth.alsalio.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.itemAlsalioAuth.auth.setTextColor(ContextCompat.getColor(this, R.color.white))

        val code = intent?.getStringExtra("code")
        // A null intent, a missing extra or a whitespace-only code ends the screen with a generic
        // error before any network call is made.
        if (code.isNullOrBlank()) {
            Toast.makeText(this, R.string.an_error_has_occurred, Toast.LENGTH_LONG).show()
            backPressed()
            return
        }

        val alsalioLogin = AlsalioLogin(
            context = this,
            clientID = "YOUR_CLIENT_ID",
            appUID = "com.alsalio.auth",
        )
        // The token exchange runs only while the activity is at least started and is suspended
        // while it is stopped.
        lifecycleScope.launchWhenStarted {
            // The error path toasts and leaves the screen. The success path stores the new task in
            // the companion field before executing it, so cancellation can find it.
            alsalioLogin.getToken(
                okHttpClient = HttpClient.okHttpClient,
                authCode = code,
                onError = {
                    Toast.makeText(this@LoginActivity, R.string.login_error_auth, Toast.LENGTH_LONG).show()
                    backPressed()
                },
                onSuccess = { apiToken ->
                    connection = GenerateAlsalioAccountTask(this@LoginActivity, apiToken)
                    connection?.execute()
                }
            )
        }
    }

    /**
     * This calls the superclass handler directly, because the override below does nothing. The
     * error paths leave the screen through here.
     */
    fun backPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (connection != null) {
            // cancel(true) lets the worker thread be interrupted. Afterwards onCancelled runs
            // instead of onPostExecute, closing HTTP connections and showing an error.
            connection!!.cancel(true)
        }
    }

    /**
     * Back presses are ignored while this screen is shown. Exits on error go through backPressed
     * instead.
     */
    override fun onBackPressed() {
        // Block back button
    }

    /**
     * In the result Triple, first is success and second is the user ID (0 on any failure). Third
     * is the JSON array text of users on success, or otherwise an error message.
     */
    class GenerateAlsalioAccountTask(
        context: LoginActivity,
        private val apiToken: ApiToken
    ) : AsyncTask<String, CharSequence, Triple<Boolean, Int, String>>() {
        /**
         * Every callback re-reads this reference and skips its work if the activity has been
         * collected.
         */
        private val activityReference: WeakReference<LoginActivity> = WeakReference(context)
        override fun doInBackground(vararg code: String): Triple<Boolean, Int, String> {
            return try {
                val gson = Gson()
                // With no activity there is no context for getString, so a fixed message is
                // returned.
                val activity = activityReference.get() ?: return Triple(false, 0, "Erreur activity")
                val userDatabase = OTPUserDatabase.getInstance(activity)
                // A null result means no local entry for this account, and the used-check below is
                // skipped.
                val existingUser = userDatabase.otpUserDao().findUserById(apiToken.userId)

                // The Firebase token is sent both to the used-check and to the final callback, so
                // login stops without it.
                val firebaseToken = AlsalioFirebaseMessagingService.getToken(activity)
                    ?: return Triple(false, 0, activity.getString(R.string.login_error_firebase_token))

                // verify if a request already exists
                existingUser?.let {
                    val requestCheckedBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("firebase_token", firebaseToken)
                    val requestChecked: Request = Request.Builder()
                        .url(GlobalConstants.CHECK_USE_API_URL)
                        .header("Authorization", "Bearer ${apiToken.accessToken}")
                        .post(requestCheckedBody.build())
                        .build()

                    val responseChecked = HttpClient.okHttpClient.newCall(requestChecked).execute()
                    // The body is read before the status is checked. A missing body and a non-2xx
                    // status both give the profile error.
                    val bodyChecked = responseChecked.body?.string() ?: return Triple(false, 0, activity.getString(R.string.login_error_get_profil))
                    if (!responseChecked.isSuccessful) return Triple(false, 0, activity.getString(R.string.login_error_get_profil))
                    // The JSON is expected as {"data":{"used":bool}}. A missing field throws, and
                    // the catch block turns that into a generic error.
                    val resultChecked = JsonParser.parseString(bodyChecked).asJsonObject
                    // If the server reports the token as used, login stops here. Otherwise the
                    // stale local entry is deleted once the key activated below is confirmed.
                    if (resultChecked.getAsJsonObject("data")["used"].asBoolean) {
                        return Triple(false, 0, activity.getString(R.string.login_error_user))
                    }
                }

                // get profil
                val request = Request.Builder()
                    .url(GlobalConstants.PROFILE_API_URL)
                    .header("Authorization", "Bearer " + apiToken.accessToken)
                    .get()
                    .build()
                // Each publishProgress call passes one string, which onProgressUpdate shows on the
                // main thread.
                publishProgress(activity.getString(R.string.login_retrieving_account_information))
                val response = HttpClient.okHttpClient.newCall(request).execute()
                val body = response.body?.string() ?: return Triple(false, 0, activity.getString(R.string.login_error_get_profil))
                if (!response.isSuccessful) return Triple(false, 0, activity.getString(R.string.an_error_has_occurred))
                // Gson maps the "data" object of the profile response onto AlsalioUser.
                val user = gson.fromJson(JsonParser.parseString(body).asJsonObject.getAsJsonObject("data"), AlsalioUser::class.java)

                // activate double auth key
                val requestActivateBody = ByteArray(0).toRequestBody()
                // The activation request posts an empty body. Only the bearer token identifies the
                // account.
                val requestActivate: Request = Request.Builder()
                    .url(GlobalConstants.ACTIVATE_DOUBLE_AUTH_API_URL)
                    .header("Authorization", "Bearer ${apiToken.accessToken}")
                    .post(requestActivateBody)
                    .build()

                publishProgress(activity.getString(R.string.login_querying_server))
                val responseActivate = HttpClient.okHttpClient.newCall(requestActivate).execute()
                val bodyActivate = responseActivate.body?.string() ?: return Triple(false, 0, activity.getString(R.string.login_error_activate_double_auth))
                // A non-successful activation status skips this block and ends at the generic
                // error after it.
                if (responseActivate.isSuccessful) {
                    val doubleAuthKey = JsonParser.parseString(bodyActivate)
                        .asJsonObject
                        .getAsJsonObject("data")["key"]
                        .asString
                    // The new record is not stored until the callback below returns success.
                    val newUser = OTPUser(user.userId, user.email, user.displayName, user.avatar, doubleAuthKey)

                    val googleAuthenticator = GoogleAuthenticator(doubleAuthKey)

                    publishProgress(activity.getString(R.string.login_finalising))
                    // The code and the timestamp come from one Date, so the millisecond timestamp
                    // sent is the instant the code was computed for.
                    val time = Date()
                    val requestCallbackBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("code", googleAuthenticator.generate(time))
                        .addFormDataPart("timestamp", time.time.toString())
                        .addFormDataPart("token", firebaseToken)
                        .addFormDataPart("name", Build.MODEL)
                        .addFormDataPart("device_type", "android")

                    val requestActivateCallback: Request = Request.Builder()
                        .url(GlobalConstants.CALLBACK_DOUBLE_AUTH_API_URL)
                        .header("Authorization", "Bearer ${apiToken.accessToken}")
                        .post(requestCallbackBody.build())
                        .build()

                    val responseActivateCallback = HttpClient.okHttpClient.newCall(requestActivateCallback).execute()
                    val bodyActivateCallback = responseActivateCallback.body?.string()
                    // Only status 500 and above is reported to Sentry. Other statuses, including
                    // 4xx, are judged by the result field in the body.
                    return if (responseActivateCallback.code >= 500) {
                        HttpClient.sendRequestErrorToSentry("Server Error", responseActivateCallback, requestActivateCallback, bodyActivateCallback)
                        Triple(false, 0, activity.getString(R.string.login_error_check_double_auth))
                    } else {
                        when {
                            bodyActivateCallback.isNullOrBlank() -> {
                                Triple(false, 0, activity.getString(R.string.connectionError))
                            }
                            else -> {
                                val apiResult = gson.fromJson(JsonParser.parseString(bodyActivateCallback), ApiResult::class.java)
                                when (apiResult.result) {
                                    ApiResult.Status.success -> {
                                        // If data is not a JSON array, an empty string is passed
                                        // on to FinishLoginFragment.
                                        val users = if (apiResult.data?.isJsonArray == true) apiResult.data.toString() else ""

                                        // add user to sentry
                                        val sentryUser = User().apply {
                                            id = newUser.userID.toString()
                                            email = newUser.email
                                        }
                                        // Later Sentry events are tagged with this account's ID
                                        // and email.
                                        Sentry.setUser(sentryUser)

                                        // replace the stale entry with the double auth key
                                        existingUser?.let { userDatabase.otpUserDao().delete(it) }
                                        // The delete runs before the insert, so the entry holding
                                        // the previous key does not remain beside the new one.
                                        userDatabase.otpUserDao().insert(newUser)

                                        Triple(true, newUser.userID, users)
                                    }
                                    else -> Triple(false, 0, apiResult.error?.description ?: activity.getString(R.string.login_error_check_double_auth))
                                }
                            }
                        }
                    }
                }
                // This is reached only when the activation response had a non-successful status.
                Triple(false, 0, activity.getString(R.string.an_error_has_occurred))
            } catch (e: Exception) {
                e.printStackTrace()
                val activity = activityReference.get()
                // If the activity is alive and not finishing, the exception is mapped to a
                // localized connection or generic message. Otherwise its raw message is returned.
                if (activity != null && !activity.isFinishing) {
                    return when {
                        HttpClient.isInternetProblem(e) -> Triple(false, 0, activity.getString(R.string.connectionError))
                        else -> Triple(false, 0, activity.getString(R.string.an_error_has_occurred))
                    }
                }
                Triple(false, 0, "Exception :  " + e.message)
            }
        }

        override fun onProgressUpdate(vararg progress: CharSequence) {
            activityReference.get()?.let { activity ->
                if (!activity.isFinishing) {
                    // Only the first string of each progress batch is shown, matching the single
                    // value passed per publishProgress.
                    activity.binding.messageStatus.text = progress.first()
                }
            }
        }

        /**
         * This runs on the main thread with the Triple from doInBackground. It is skipped if the
         * activity has been collected.
         */
        override fun onPostExecute(apiResult: Triple<Boolean, Int, String>) {
            activityReference.get()?.let { activity ->
                if (apiResult.first) {
                    // finish
                    activity.binding.loginLoader.visibility = View.GONE
                    val ft = activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.main_frame, FinishLoginFragment.newInstance(apiResult.second, apiResult.third))
                    // commitAllowingStateLoss commits even after the activity's state has been
                    // saved, where commit would throw IllegalStateException. The trade-off is that
                    // the transaction can be lost on restore.
                    ft.commitAllowingStateLoss()
                } else {
                    showError(activity, apiResult.third)
                }
            }
        }

        override fun onCancelled() {
            activityReference.get()?.let { activity ->
                HttpClient.closeConnections()
                // A cancelled task always ends with the generic error and leaves the screen.
                showError(activity)
            }
        }

        /**
         * A null message falls back to the generic error. The screen is always left afterwards.
         */
        private fun showError(activity: LoginActivity, errorMessage: String? = null) {
            Toast.makeText(
                activity,
                errorMessage ?: activity.getString(R.string.an_error_has_occurred),
                Toast.LENGTH_LONG
            ).show()
            activity.backPressed()
        }
    }

    companion object {
        /**
         * The field lives in the companion object, so it outlives a single activity instance. Each
         * successful token exchange overwrites it.
         */
        private var connection: GenerateAlsalioAccountTask? = null
    }
}
