// Plain stand-in for Firebase Cloud Messaging, whose tokens need Google's servers: only the members
// that the app calls. The token is made once in this process and never sent anywhere.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /**
     * Completes at once with a random UUID, unlike Firebase's server-issued token.
     */
    val token: Task<String> = Tasks.forResult(UUID.randomUUID().toString())

    companion object {
        private val messaging by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance() = messaging
    }
}

abstract class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
