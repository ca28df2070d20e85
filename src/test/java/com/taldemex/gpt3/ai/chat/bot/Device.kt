package com.taldemex.gpt3.ai.chat.bot

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taldemex.gpt3.ai.chat.bot.util.PurchaseManager
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYStoreManager
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Plays the device under Robolectric: starts the activities that the app starts, lets time pass,
 * and reads what the screen shows. Intents for other apps are kept in [opened].
 */
object Device {

    /** Exceptions that escaped a background thread: on a phone they would end the app. */
    val crashes = mutableListOf<Throwable>()

    init {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // No test reaches a server outside this machine: an unset chat host is a closed local port.
        if (System.getProperty("remote_config.g_hostUrl") == null && System.getenv("REMOTE_CONFIG_g_hostUrl") == null) {
            System.setProperty("remote_config.g_hostUrl", "http://127.0.0.1:9")
        }
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** Waits for the tracker hits that the app sends on threads of their own to end. */
    fun trackerHitsDone() = Thread.getAllStackTraces().keys
        .filter { thread -> thread.stackTrace.any { "AttributionManager" in it.className } }
        .forEach { it.join(10_000) }

    val started = mutableListOf<Activity>()

    val opened = mutableListOf<Intent>()

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        fresh()
        goOnline()
        return Robolectric.buildActivity(cls, intent).setup().get().also { started += it }
    }

    private var lastApp: Any? = null

    /**
     * Each test is a new install: the device forgets what it showed, and the app's in-memory
     * billing state starts unpaid, as in a new process.
     */
    fun fresh() {
        if (lastApp === app) return
        lastApp = app
        started.clear()
        opened.clear()
        PurchaseManager.isSubscribed = false
        PLYManager.storage.products.clear()
        PLYManager.storage.subscriptions.clear()
        PLYStoreManager.approvesPurchases = false
    }

    /** The device's active network reaches the internet. */
    private fun goOnline() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Starts the manifest's launcher activity. */
    @Suppress("UNCHECKED_CAST")
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The activity on top: the last one started that has not finished. */
    val top: Activity get() = started.last { !it.isFinishing }

    /** Lets [seconds] of device time pass, then runs the main thread for [realMillis] of real time. */
    fun settle(seconds: Long = 0, realMillis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        if (seconds > 0) looper.idleFor(Duration.ofSeconds(seconds))
        val end = System.currentTimeMillis() + realMillis
        do {
            looper.idle()
            startNext()
            if (realMillis > 0) Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** Runs the main thread until [done] holds, for 10 s at most. */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) settle(realMillis = 20)
        return done()
    }

    /** Starts what the app started since the last look, oldest first (the shadow hands out the newest first). */
    @Suppress("UNCHECKED_CAST")
    private fun startNext() {
        while (true) {
            val intents = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
            if (intents.isEmpty()) return
            for (intent in intents) {
                val cls = intent.component?.let { Class.forName(it.className) }
                if (cls != null && Activity::class.java.isAssignableFrom(cls)) start(cls as Class<Activity>, intent)
                else opened += intent
            }
        }
    }

    /** The texts of the shown text views under [view], in screen order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
