/*
 * Lets the app run as a console program: main runs the Start test through JUnitCore, prints each
 * failure's trace and exits with 1 on any failure, else 0. Each open builds the named activity
 * fully and prints its content view as an indented tree.
 */
package com.dalredex.Repentance

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * The start (README): Robolectric does the host's part. It opens the manifest's launcher activity,
 * lets its 3 s pass, opens the activity that it started, and prints each screen.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Three seconds matches the splash delay that JobsTest's j1 pins at 3000 ms.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // If the splash started nothing, the null intent fails at open's non-null parameter.
        open(shadowOf(splash).nextStartedActivity)
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        println("== ${type.simpleName}")
        print(activity.findViewById(android.R.id.content), "")
        return activity
    }

    private fun print(view: View, indent: String) {
        // Views without an id carry View.NO_ID, which is -1, so only real resource ids are named.
        val id = if (view.id > 0) " #" + view.resources.getResourceEntryName(view.id) else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        // Views with neither id nor text are not printed, but their children still are, two spaces
        // deeper per level.
        if (id.isNotEmpty() || text.isNotEmpty()) println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
