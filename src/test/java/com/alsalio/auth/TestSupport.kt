/*
 * Lets tests wait on the app's asynchronous work and reset the process-wide database between
 * tests. userDao reaches the database through getInstance, using the current test's application.
 */
package com.alsalio.auth

import android.os.Looper
import com.alsalio.auth.model.OTPUserDao
import com.alsalio.auth.model.OTPUserDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds: the app's work crosses IO threads and AsyncTasks.
 */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        // Fails with IllegalStateException after ten seconds, so a condition that never holds ends
        // the test instead of hanging it.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * The database is one instance for the process, while each test has an application and files of
 * its own: every test class closes it when a test ends.
 */
fun closeDatabase() {
    val instance = OTPUserDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (instance.get(null) as OTPUserDatabase?)?.close()
    instance.set(null, null)
}

fun userDao(): OTPUserDao = OTPUserDatabase.getInstance(RuntimeEnvironment.getApplication()).otpUserDao()
