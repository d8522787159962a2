/*
 * Sets up process-wide services when the app starts. It observes the process lifecycle, starts
 * Sentry, creates the notification channel on Android O and later, and, on an IO coroutine, tags
 * Sentry with the first stored user. ProcessLifecycleOwner calls onStart and onStop, and those
 * callbacks flip isAppInBackground so other code can check whether the app has a visible activity.
 */
package com.alsalio.auth

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.alsalio.auth.model.OTPUserDatabase
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApplicationMain : Application(), DefaultLifecycleObserver {

    /**
     * Starts as true, so it reads as background until the first onStart; only this class can
     * change it.
     */
    var isAppInBackground = true
        private set

    override fun onCreate() {
        super<Application>.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@ApplicationMain)
        // The beforeSend hook returns each event unchanged, so every event is sent as is.
        SentryAndroid.init(this@ApplicationMain) { options ->
            options.setBeforeSend { event, _ ->
                event
            }
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode())

        // Android Notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channel
            val name: CharSequence = getString(R.string.default_notification_channel_name)
            val description: String = getString(R.string.default_notification_channel_description)
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(getString(R.string.default_notification_channel_id), name, importance).apply {
                this.description = description
                setShowBadge(true)
                enableVibration(true)
                enableLights(true)
                lightColor = getColor(R.color.primary)
                // The first value is a delay: wait 400 ms, vibrate 200 ms, pause 400 ms.
                vibrationPattern = longArrayOf(400, 200, 400)
            }

            // Register the channel with the system
            val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // The system keeps a channel's vibration and light settings after first creation, so
            // edits above do not reach a channel that already exists.
            notificationManager.createNotificationChannel(channel)
        }

        CoroutineScope(Dispatchers.IO).launch {
            // The database is read off the main thread; with no stored user, Sentry gets no user
            // at all.
            OTPUserDatabase.getInstance(applicationContext).otpUserDao().getAllUsers().firstOrNull()?.let { user ->
                val sentryUser = User().apply {
                    this.id = user.userID.toString()
                    this.email = user.email
                }
                Sentry.setUser(sentryUser) // Associe l'utilisateur à l'instance Sentry
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        isAppInBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        isAppInBackground = true
    }
}
