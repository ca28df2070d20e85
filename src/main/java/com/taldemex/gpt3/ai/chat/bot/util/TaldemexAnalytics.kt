/*
 * Keeps one shared set of Amplitude, Mixpanel and Firebase clients, which config creates once.
 * Each registerEvent call then fans out to all three. eventParam builds the parameter map for an
 * event name and shortens free text with truncParam. mixPanel and firebaseAnalytics are lateinit,
 * so registerEvent before config throws UninitializedPropertyAccessException. Amplitude is
 * nullable and is simply skipped.
 */
package com.taldemex.gpt3.ai.chat.bot.util

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.taldemex.gpt3.ai.chat.bot.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.mixpanel.android.mpmetrics.MixpanelAPI
import okhttp3.internal.trimSubstring

object TaldemexAnalytics {

    private var isReady = false

    private var amplitude: Amplitude? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var mixPanel: MixpanelAPI

    fun config(context: Context) {
        if (!isReady) {
            val configuration = Configuration(apiKey = context.getString(R.string.g_amplitudeApiKey), context = context)
            amplitude = Amplitude(configuration)
            mixPanel = MixpanelAPI.getInstance(context, context.getString(R.string.g_mixpanelApiKey), true)
            firebaseAnalytics = Firebase.analytics
            isReady = true
        }
    }

    fun registerEvent(eventName: String) {
        amplitude?.track(eventName, null, null)
        mixPanel.track(eventName)
        // Firebase gets every name as the APP_OPEN event with the name in CONTENT_TYPE, while
        // Amplitude and Mixpanel log it under its own name.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN) { param(FirebaseAnalytics.Param.CONTENT_TYPE, eventName) }
    }

    fun registerEvent(eventName: String, eventParam: Map<String, String>) {
        amplitude?.track(eventName, eventParam, null)
        mixPanel.trackMap(eventName, eventParam)
        // Firebase gets the whole map as one string, e.g. {prompt=hi}, under a parameter keyed by
        // the event name.
        firebaseAnalytics.logEvent(eventName) { param(eventName, eventParam.toString()) }
    }

    /**
     * A string of exactly 100 characters is returned as is.
     */
    fun truncParam(question: String): String {
        // Keeps analytics parameters to at most 100 characters
        return if (question.length > 100) question.trimSubstring(0, 100) else question
    }


    /**
     * Only the first three branches truncate; the two AppsFlyer-style names pass message whole. An
     * unmatched name yields a one-entry map whose key and value are both empty strings, not an
     * empty map.
     */
    fun eventParam(event: String, message: String): Map<String, String> {
        return when (event) {
            TaldemexEvents.completionsRequestError.eventName -> {
                mapOf("prompt" to truncParam(message))
            }
            TaldemexEvents.firstLaunch.eventName -> {
                mapOf(TaldemexEvents.firstLaunch.eventName to truncParam(message))
            }
            TaldemexEvents.completionsRequestPrompt.eventName -> {
                mapOf("prompt" to truncParam(message))
            }
            "paymentErrorDuringCheckout" -> {
                mapOf("AFEventParamContentId" to message)
            }
            "customEvent" -> {
                mapOf("AFEventParamContentId" to message)
            }
            else -> mapOf("" to "")
        }
    }

}
