/*
 * Boots the app as the launcher would and checks that, with no account stored, the launcher
 * activity hands over to AddAccountActivity. It then prints every visible text on that screen. The
 * launcher class comes from the intent that PackageManager resolves, so the test follows the
 * manifest instead of naming the class.
 */
package com.alsalio.auth

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsalio.auth.ui.add.AddAccountActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does: the Application from the manifest, then the launcher intent
 * that PackageManager gives. Prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun startWithNoAccountHandsOverToAddAccount() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        // peek leaves the intent queued, so the wait does not consume the intent that
        // nextStartedActivity takes below.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }

        val next = shadowOf(main).nextStartedActivity
        assertEquals(AddAccountActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(AddAccountActivity::class.java, next).setup().get()
        println("${app.javaClass.simpleName} started ${main.javaClass.simpleName}, which opened ${screen.javaClass.simpleName}:")
        printTexts(screen.window.decorView)
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts are
        // skipped.
        if (view is TextView && view.isShown) println("  [${view.text}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
