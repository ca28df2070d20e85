/*
 * Walks both onboarding flows chosen by remote config's onboarding test, the offline alert raised
 * on Continue, and the policy links. The open helper sets the system property the app reads as
 * remote config, launches the app from the start, and settles five seconds so the splash hands
 * over to onboarding. In the old flow the buttons are found at the top level. In the new flow each
 * screen carries its own buttons, so those lookups are scoped to the screen layout. tearDown
 * clears the property so later tests see the default.
 */
package com.taldemex.gpt3.ai.chat.bot

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.taldemex.gpt3.ai.chat.bot.ui.mainScreen.MainActivity
import com.taldemex.gpt3.ai.chat.bot.ui.onBoardingScreen.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {

    @After
    fun tearDown() {
        System.clearProperty("remote_config.g_onboardTest")
    }

    /** A first launch, routed by remote config's onboarding test: 1 the old flow, 2 the new one. */
    private fun open(flow: String): OnBoardingActivity {
        // Any flow name other than "showOldWelcomeScreen" maps to "2", the new flow.
        System.setProperty("remote_config.g_onboardTest", if (flow == "showOldWelcomeScreen") "1" else "2")
        Device.launch()
        // Five seconds is the splash delay that StartTest pins down, after which the onboarding
        // activity is on top.
        Device.settle(seconds = 5)
        return Device.top as OnBoardingActivity
    }

    private fun OnBoardingActivity.shown(id: Int) = findViewById<View>(id).isShown

    @Test
    fun theOldFlowGoesFromWelcomeToIdeasToTheChat() {
        val onBoarding = open("showOldWelcomeScreen")
        assertTrue(onBoarding.shown(R.id.layoutShowOldFirst))
        assertTrue(!onBoarding.shown(R.id.showNewWelcomeScreen))
        onBoarding.findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(onBoarding.shown(R.id.layoutShowOldSecond))
        onBoarding.findViewById<View>(R.id.btnGetStarted).performClick()
        Device.settle()
        assertTrue(onBoarding.isFinishing)
        assertTrue(Device.started.any { it is MainActivity })
    }

    @Test
    fun theNewFlowGoesFromWelcomeToIdeasToTheChat() {
        val onBoarding = open("showNewWelcomeScreen")
        assertTrue(onBoarding.shown(R.id.layoutNewFirst))
        // Both new-flow screens may hold views with the same button ids, so each click first
        // narrows the search to the visible screen's layout.
        onBoarding.findViewById<View>(R.id.layoutNewFirst).findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(onBoarding.shown(R.id.layoutNewSecond))
        onBoarding.findViewById<View>(R.id.layoutNewSecond).findViewById<View>(R.id.btnGetStarted).performClick()
        Device.settle()
        assertTrue(onBoarding.isFinishing)
        assertTrue(Device.started.any { it is MainActivity })
    }

    @Test
    fun offlineContinueShowsTheConnectionAlertWithRetry() {
        val onBoarding = open("showOldWelcomeScreen")
        // Clearing the active network makes the app see no connection when Continue is tapped.
        shadowOf(onBoarding.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        onBoarding.findViewById<View>(R.id.btnContinue).performClick()
        // Offline, Continue must leave the user on the first screen.
        assertTrue(!onBoarding.shown(R.id.layoutShowOldSecond))
        assertEquals("Please check your Internet connection and retry", alertMessage())
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Retry", alert.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).text.toString())
        // Retry is the negative button. Tapping it must leave a different dialog showing, so the
        // connection check ran again rather than simply dismissing.
        alert.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        Device.settle()
        assertTrue(ShadowDialog.getLatestDialog().let { it != alert && it.isShowing })
    }

    @Test
    fun policyLinksOpenInTheBrowser() {
        val onBoarding = open("showNewWelcomeScreen")
        onBoarding.findViewById<View>(R.id.tvPrivacyPolicy).performClick()
        onBoarding.findViewById<View>(R.id.tvTermsOfUse).performClick()
        Device.settle()
        // Every opened intent must be ACTION_VIEW, and the privacy address comes before the terms
        // address, following the click order.
        assertEquals(
            listOf("https://www.chat-app-maker.example/privacy", "https://www.chat-app-maker.example/terms"),
            Device.opened.map { assertEquals(Intent.ACTION_VIEW, it.action); it.data.toString() }
        )
    }
}
