package com.taldemex.gpt3.ai.chat.bot

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start for the README's start command, not a test of the suite: launches the manifest's
 * launcher activity, lets its 5-second delay pass and the chat server answer, and prints each
 * activity still showing, top first, with the texts of its visible views.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        Device.launch()
        Device.settle(seconds = 5, realMillis = 3000)
        for (activity in Device.started.filter { !it.isFinishing }.reversed()) {
            println("== ${activity.javaClass.simpleName}")
            Device.texts(activity.window.decorView).forEach { println("   $it") }
        }
        Device.opened.forEach { println("-> opens ${it.action} ${it.data ?: ""}") }
    }
}
