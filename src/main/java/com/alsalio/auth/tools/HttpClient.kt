/*
 * Holds the shared OkHttp client, with helpers to classify network failures, drop connections and
 * report failed requests to Sentry.
 */
package com.alsalio.auth.tools

import io.sentry.Sentry
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The one HTTP client that the app shares. It is a var so that a run or a test can send the app's
 * hosts to a local server.
 */
object HttpClient {
    var okHttpClient = OkHttpClient()

    /**
     * True when the connection is missing or broken: unknown host, refused or reset, timed out.
     */
    fun isInternetProblem(e: Exception) =
        e is UnknownHostException || e is SocketException || e is SocketTimeoutException

    /**
     * Cancels the running calls and closes the pooled connections.
     */
    fun closeConnections() {
        // cancelAll covers both queued and running calls on this client's dispatcher.
        okHttpClient.dispatcher.cancelAll()
        okHttpClient.connectionPool.evictAll()
    }

    /**
     * The body comes in as a string because an OkHttp response body can be read only once; a null
     * body is stored as an empty extra.
     */
    fun sendRequestErrorToSentry(message: String, response: Response, request: Request, body: String?) {
        Sentry.captureMessage(message) { scope ->
            scope.setExtra("request", "${request.method} ${request.url}")
            scope.setExtra("response_code", response.code.toString())
            scope.setExtra("body", body.orEmpty())
        }
    }
}
