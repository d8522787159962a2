// Stand-in for the sign-in client, which can't be had: written from the app's calls alone. It
// shows the login host's authorize page in a WebView and exchanges the code for a token there.
package com.alsalio.lib.login

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class ApiToken(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("user_id") val userId: Int
)

class AlsalioLogin(private val context: Context, private val clientID: String, appUID: String) {

    private val redirectUri = "$appUID://oauth"

    /**
     * Ends with RESULT_OK and the extra "code", or "translated_error" when the login fails.
     */
    fun startWebViewLogin(launcher: ActivityResultLauncher<Intent>) {
        val url = "$LOGIN_HOST/oauth/authorize".toHttpUrl().newBuilder()
            .addQueryParameter("response_type", "code")
            .addQueryParameter("client_id", clientID)
            .addQueryParameter("redirect_uri", redirectUri)
            .build()
        launcher.launch(
            Intent(context, WebViewLoginActivity::class.java)
                .putExtra(WebViewLoginActivity.EXTRA_URL, url.toString())
                .putExtra(WebViewLoginActivity.EXTRA_REDIRECT_URI, redirectUri)
        )
    }

    /**
     * Posts the code to the token endpoint with [okHttpClient]; calls back on the main thread.
     */
    suspend fun getToken(okHttpClient: OkHttpClient, authCode: String, onError: () -> Unit, onSuccess: (ApiToken) -> Unit) {
        val token = withContext(Dispatchers.IO) {
            val body = FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", authCode)
                .add("client_id", clientID)
                .add("redirect_uri", redirectUri)
                .build()
            try {
                okHttpClient.newCall(Request.Builder().url("$LOGIN_HOST/oauth/token").post(body).build()).execute().use {
                    if (it.isSuccessful) Gson().fromJson(it.body?.string(), ApiToken::class.java) else null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        withContext(Dispatchers.Main) {
            // Gson leaves a missing access_token null, whatever the Kotlin type says.
            if (token?.accessToken == null) onError() else onSuccess(token)
        }
    }

    companion object {
        const val LOGIN_HOST = "https://login.alsalio.com"
    }
}
