// Stand-in for the sign-in client's login screen (see AlsalioLogin): the login host's authorize
// page in a WebView, ended by its redirect to the app's redirect URI.
package com.alsalio.lib.login

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

class WebViewLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val redirectUri = intent.getStringExtra(EXTRA_REDIRECT_URI).orEmpty()
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                if (!url.toString().startsWith(redirectUri)) return false
                val error = url.getQueryParameter("error_description") ?: url.getQueryParameter("error")
                val result = Intent()
                if (error != null) result.putExtra("translated_error", error) else result.putExtra("code", url.getQueryParameter("code"))
                setResult(RESULT_OK, result)
                finish()
                return true
            }
        }
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_REDIRECT_URI = "redirect_uri"
    }
}
