/*
 * Checks the points where non-subscribers are sent to the paywall: opening the chat, every
 * g_maxAnswers answers, a forced quota error once g_quotaDays have passed, and the upgrade and
 * export menu items. Paywalls are counted as started SubscriptionActivity instances. The local
 * server's request count shows whether a question actually went out. Each test sets remote config
 * through system properties, and tearDown clears all three.
 */
package com.taldemex.gpt3.ai.chat.bot

import android.view.View
import com.taldemex.gpt3.ai.chat.bot.ui.SubscriptionActivity
import com.taldemex.gpt3.ai.chat.bot.util.Bickster
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    @After
    fun tearDown() {
        listOf("g_maxAnswers", "g_forceQuotaError", "g_quotaDays").forEach { System.clearProperty("remote_config.$it") }
    }

    private fun paywalls() = Device.started.count { it is SubscriptionActivity }

    @Test
    fun nonSubscribersSeeThePaywallWhenTheChatOpens() {
        openChat()
        assertEquals(1, paywalls())
        subscribe()
        openChat()
        assertEquals(1, paywalls())
    }

    @Test
    fun everyMaxAnswersAnswersTheNextQuestionOpensThePaywall() {
        System.setProperty("remote_config.g_maxAnswers", "2")
        val main = openChat()
        // With g_maxAnswers at 2, these two questions are answered normally, making two requests.
        main.askAndWait("one", "1")
        main.askAndWait("two", "2")
        assertEquals(2, Chat.requests)
        // The third question makes no request and starts a second paywall, one more than the one
        // from opening the chat. The question after it goes through again, so the count restarts
        // after each paywall.
        main.ask("three")
        Device.settle()
        assertEquals(2, Chat.requests)
        assertEquals(2, paywalls())
        main.askAndWait("three again", "3")
        assertEquals(3, Chat.requests)
    }

    @Test
    fun afterTheQuotaDaysTheQuotaErrorLeadsToThePaywall() {
        System.setProperty("remote_config.g_forceQuotaError", "true")
        System.setProperty("remote_config.g_quotaDays", "3")
        val main = openChat()
        val day = 86_400_000L
        val prefs = Device.app.getSharedPreferences("Taldemex", 0)
        // DateTime holds epoch milliseconds as a string. Two days back is inside the 3 quota days,
        // so this question is still answered.
        prefs.edit().putString("DateTime", (System.currentTimeMillis() - 2 * day).toString()).commit()
        main.askAndWait("within the quota", "fine")

        // Four days back is past the 3 quota days, so the next question must stop before reaching
        // the server.
        prefs.edit().putString("DateTime", (System.currentTimeMillis() - 4 * day).toString()).commit()
        main.ask("past the quota")
        Device.settle()
        // Only the first question's request reached the server. The second was turned into the
        // quota alert, whose positive button then opens the paywall.
        assertEquals(1, Chat.requests)
        assertEquals("You have reached your free quota. Upgrade to keep chatting.", alertMessage())
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Device.settle()
        assertEquals(2, paywalls())
        assertTrue(Bickster(Device.app).hasLaunchedPreviously())
    }

    @Test
    fun upgradeAndExportLeadNonSubscribersToThePaywall() {
        val main = openChat()
        main.findViewById<View>(R.id.imgMenu).performClick()
        val menu = ShadowDialog.getLatestDialog()
        // For a non-subscriber, Upgrade Now is visible in the menu. Once subscribed, the last
        // check expects it hidden.
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.upgradeNow).visibility)
        menu.click(R.id.upgradeNow)
        Device.settle()
        assertEquals(2, paywalls())

        main.findViewById<View>(R.id.imgMenu).performClick()
        ShadowDialog.getLatestDialog().click(R.id.exportChat)
        Device.settle()
        assertEquals(3, paywalls())

        subscribe()
        main.findViewById<View>(R.id.imgMenu).performClick()
        assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.upgradeNow).isShown)
    }
}
