/*
 * Declares the push messaging service and a helper that waits synchronously for this device's push
 * token.
 */
package com.alsalio.auth.tools

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * The app's push service. A notification's data opens DeleteActivity through its intent filter.
 */
class AlsalioFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Waits for this device's push token; null when it can't be had. Blocks: never call it on
         * the main thread.
         */
        fun getToken(context: Context): String? = try {
            // Tasks.await blocks until the token task ends; its failures and interrupts land in
            // the catch, which returns null.
            Tasks.await(FirebaseMessaging.getInstance().token)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
