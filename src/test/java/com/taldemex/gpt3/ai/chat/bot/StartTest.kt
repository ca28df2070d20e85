/*
 * Checks how the splash screen routes a launch. A returning user reaches the chat after five
 * seconds and logs no first_launch event. A first launch logs that event and routes by remote
 * config's onboarding test. tearDown clears that property.
 */
package com.taldemex.gpt3.ai.chat.bot

import com.taldemex.gpt3.ai.chat.bot.ui.mainScreen.MainActivity
import com.taldemex.gpt3.ai.chat.bot.ui.onBoardingScreen.OnBoardingActivity
import com.taldemex.gpt3.ai.chat.bot.ui.splashScreen.SplashActivity
import com.taldemex.gpt3.ai.chat.bot.util.Bickster
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun tearDown() {
        System.clearProperty("remote_config.g_onboardTest")
    }

    @Test
    fun returningUserGoesToTheChatAfterFiveSeconds() {
        Bickster(Device.app).setLaunchedPreviously(true)
        val splash = Device.launch()
        assertTrue(splash is SplashActivity)
        // At four seconds the splash must still be on top. One more second makes it finish and
        // start the chat.
        Device.settle(seconds = 4)
        assertEquals(splash, Device.top)
        Device.settle(seconds = 1)
        assertTrue(splash.isFinishing)
        assertTrue(Device.started.any { it is MainActivity })
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").none { "first_launch" in it.msg })
    }

    @Test
    fun firstLaunchLogsItAndFollowsTheOnboardingTest() {
        // Worked cases: "0" goes straight to the chat, "1" opens onboarding with the old welcome
        // screen, and "7", like any other value, opens it with the new one.
        for ((value, expected) in listOf("0" to null, "1" to "showOldWelcomeScreen", "7" to "showNewWelcomeScreen")) {
            System.setProperty("remote_config.g_onboardTest", value)
            // Clearing the preferences makes each pass a first launch. Clearing the started list
            // makes index 1 the activity that followed the splash.
            Device.app.getSharedPreferences("Taldemex", 0).edit().clear().commit()
            Device.started.clear()
            Device.launch()
            Device.settle(seconds = 5)
            val next = Device.started[1]
            if (expected == null) assertTrue(next is MainActivity)
            else assertEquals(expected, (next as OnBoardingActivity).intent.getStringExtra("g_onboardTest"))
        }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("first_launch {first_launch=") })
    }
}
