/*
 * Every getter reads Firebase's active value at the moment of the call, so nothing is cached here.
 * config registers the defaults and starts fetchAndActivate without waiting on either task. Reads
 * made before activation completes see the defaults or values activated earlier. Integer keys are
 * read as longs and narrowed with toInt.
 */
package com.taldemex.gpt3.ai.chat.bot.util

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Feature switches and chat settings from Firebase Remote Config, over the in-code defaults below.
 */
object RemoteConfigManager {

    private const val SHOW_ADS = "g_showAds"
    private const val FORCE_QUOTA_ERROR = "g_forceQuotaError"
    private const val QUOTA_DAYS = "g_quotaDays"
    private const val MAX_ANSWERS = "g_maxAnswers"
    private const val MAX_TOKENS = "g_maxTokens"
    private const val TEMPERATURE = "g_temperature"
    private const val MODEL = "g_model"
    private const val ONBOARD_TEST = "g_onboardTest"
    private const val HOST_URL = "g_hostUrl"

    /**
     * The keys here must match the getters below. A key with neither a default nor a fetched value
     * reads as the library's static value: false, 0, 0.0 or an empty string.
     */
    private val defaults = mapOf<String, Any>(
        SHOW_ADS to false,
        FORCE_QUOTA_ERROR to false,
        QUOTA_DAYS to 3,
        MAX_ANSWERS to 5,
        MAX_TOKENS to 1000,
        TEMPERATURE to 0.7,
        MODEL to "gpt-3.5-turbo",
        ONBOARD_TEST to 1,
        HOST_URL to "https://api.openai.com",
    )

    fun config(context: Context) {
        Firebase.remoteConfig.setDefaultsAsync(defaults)
        Firebase.remoteConfig.fetchAndActivate()
    }

    val showAds: Boolean get() = Firebase.remoteConfig.getBoolean(SHOW_ADS)

    val forceQuotaError: Boolean get() = Firebase.remoteConfig.getBoolean(FORCE_QUOTA_ERROR)

    /**
     * Long.toInt keeps the low 32 bits, so a fetched value outside the Int range wraps instead of
     * failing.
     */
    val quotaDays: Int get() = Firebase.remoteConfig.getLong(QUOTA_DAYS).toInt()

    val maxAnswers: Int get() = Firebase.remoteConfig.getLong(MAX_ANSWERS).toInt()

    val maxTokens: Int get() = Firebase.remoteConfig.getLong(MAX_TOKENS).toInt()

    val temperature: Double get() = Firebase.remoteConfig.getDouble(TEMPERATURE)

    val model: String get() = Firebase.remoteConfig.getString(MODEL)

    val onboardTest: Int get() = Firebase.remoteConfig.getLong(ONBOARD_TEST).toInt()

    fun getHostUrl(): String = Firebase.remoteConfig.getString(HOST_URL)
}
