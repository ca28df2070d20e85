/*
 * Checks under Robolectric that analytics events reach Amplitude, Mixpanel and Firebase Analytics,
 * that event parameters depend on the event, and that attribution on a first launch stores an id
 * and a time. Amplitude is watched through a plugin on the instance read by reflection, Firebase
 * through Robolectric's captured log, and Mixpanel through the events table of its local database.
 */
package com.taldemex.gpt3.ai.chat.bot

import com.amplitude.android.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.taldemex.gpt3.ai.chat.bot.util.AttributionManager
import com.taldemex.gpt3.ai.chat.bot.util.Bickster
import com.taldemex.gpt3.ai.chat.bot.util.TaldemexAnalytics
import com.taldemex.gpt3.ai.chat.bot.util.TaldemexEvents
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Test
    fun eventsReachAmplitudeMixpanelAndFirebase() {
        TaldemexAnalytics.config(Device.app)
        // Reads the private field named amplitude reflectively, so renaming that field in
        // TaldemexAnalytics breaks this line.
        val amplitude = TaldemexAnalytics::class.java.getDeclaredField("amplitude").apply { isAccessible = true }.get(TaldemexAnalytics) as Amplitude
        val tracked = Collections.synchronizedList(mutableListOf<BaseEvent>())
        amplitude.add(object : Plugin {
            override val type = Plugin.Type.Before
            override lateinit var amplitude: com.amplitude.core.Amplitude
            override fun execute(event: BaseEvent): BaseEvent { tracked += event; return event }
        })

        TaldemexAnalytics.registerEvent(TaldemexEvents.chatHistoryTapped.eventName)
        val prompt = TaldemexAnalytics.eventParam(TaldemexEvents.completionsRequestPrompt.eventName, "hello")
        TaldemexAnalytics.registerEvent(TaldemexEvents.completionsRequestPrompt.eventName, prompt)

        val firebase = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        // Firebase receives chat_history_tapped as app_open with the name as content_type, while
        // the prompt event keeps its own name and nests the parameter map under it.
        assertEquals(listOf("app_open {content_type=chat_history_tapped}", "completions_request_prompt {completions_request_prompt={prompt=hello}}"), firebase)
        // Amplitude adds its own session_ events, so only the two others are counted, polling for
        // up to 10 seconds.
        assertTrue(Device.waitFor { tracked.count { !it.eventType.startsWith("session_") } == 2 })
        val events = tracked.filter { !it.eventType.startsWith("session_") }
        assertEquals(listOf("chat_history_tapped", "completions_request_prompt"), events.map { it.eventType })
        assertEquals(mapOf("prompt" to "hello"), events[1].eventProperties)

        // Mixpanel queues what it is given in its own database before sending
        fun mixpanelQueue() = runCatching {
            // runCatching turns a database or table that Mixpanel has not written yet into an
            // empty queue, so waitFor keeps polling.
            Device.app.openOrCreateDatabase("mixpanel", 0, null).rawQuery("SELECT data FROM events", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
            }
        }.getOrDefault(emptyList())
        assertTrue(Device.waitFor { mixpanelQueue().any { "completions_request_prompt" in it && "\"prompt\":\"hello\"" in it } })
        assertTrue(mixpanelQueue().any { "chat_history_tapped" in it })
    }

    @Test
    fun eventParamsFollowTheEventAndCutPromptsTo100Characters() {
        val long = "x".repeat(150)
        // The 150-character prompt of the error event is cut to 100, and first_launch is cut too,
        // while the AFEventParamContentId value keeps its full length.
        assertEquals(mapOf("prompt" to "x".repeat(100)), TaldemexAnalytics.eventParam(TaldemexEvents.completionsRequestError.eventName, long))
        assertEquals(mapOf("prompt" to "short"), TaldemexAnalytics.eventParam(TaldemexEvents.completionsRequestPrompt.eventName, "short"))
        assertEquals(mapOf("first_launch" to "x".repeat(100)), TaldemexAnalytics.eventParam(TaldemexEvents.firstLaunch.eventName, long))
        assertEquals(mapOf("AFEventParamContentId" to long), TaldemexAnalytics.eventParam("paymentErrorDuringCheckout", long))
        assertEquals(mapOf("AFEventParamContentId" to "plan"), TaldemexAnalytics.eventParam("customEvent", "plan"))
        // An unlisted event name gets a single empty key with an empty value, and the given value
        // is dropped.
        assertEquals(mapOf("" to ""), TaldemexAnalytics.eventParam("anything else", "value"))
    }

    @Test
    fun attributionOnAFirstLaunchSavesTheUniqueIdAndItsTime() {
        val before = System.currentTimeMillis()
        AttributionManager().config(Device.app)
        val bickster = Bickster(Device.app)
        // dateTime holds epoch milliseconds as a string, so it must be no earlier than the time
        // taken before config.
        assertTrue(bickster.dateTime.toLong() >= before)
        assertTrue(bickster.uniqueId.startsWith("BI_"))
        // Joins the attribution threads so that any failure lands in Device.crashes before the
        // check.
        Device.trackerHitsDone()
        assertNull(Device.crashes.firstOrNull())
    }
}
