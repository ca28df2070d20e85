package com.taldemex.gpt3.ai.chat.bot

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.taldemex.gpt3.ai.chat.bot.ui.SubscriptionActivity
import com.taldemex.gpt3.ai.chat.bot.util.PurchaseManager
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYProduct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    @After
    fun tearDown() {
        System.clearProperty("remote_config.g_showAds")
    }

    @Test
    fun nonSubscribersGetTheBannerWhenAdsAreOn() {
        System.setProperty("remote_config.g_showAds", "true")
        val adView = openChat().findViewById<FrameLayout>(R.id.adView)
        assertEquals(View.VISIBLE, adView.visibility)
        assertTrue(adView.getChildAt(0) is AdView)

        subscribe()
        assertEquals(View.GONE, openChat().findViewById<View>(R.id.adView).visibility)
        PurchaseManager.isSubscribed = false
        System.setProperty("remote_config.g_showAds", "false")
        assertEquals(View.GONE, openChat().findViewById<View>(R.id.adView).visibility)
    }

    private fun paywall(): SubscriptionActivity {
        PurchaseManager.config(Device.app)
        val screen = Device.start(SubscriptionActivity::class.java)
        Device.settle()
        return screen
    }

    private fun SubscriptionActivity.button(label: String): Button {
        fun find(view: View): Button? = when (view) {
            is Button -> view.takeIf { it.text.startsWith(label) }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(findViewById(R.id.inappFragment))!!
    }

    @Test
    fun thePaywallShowsOnceLoadedAndCloseFinishes() {
        System.setProperty("remote_config.g_showAds", "true")
        val screen = paywall()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressBar).visibility)
        assertTrue(screen.findViewById<View>(R.id.inappFragment).isShown)
        screen.button("Close").performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPurchaseLogsAttributionAndSubscribes() {
        Device.fresh()
        val plan = PLYPlan("plan-1", "com.taldemex.month", "Monthly", 9.99, periodMonths = 1)
        PLYManager.storage.products += PLYProduct("com.taldemex.premium", "Premium", listOf(plan))
        val screen = paywall()
        screen.button("Buy Premium: Monthly").performClick()
        assertFalse(PurchaseManager.isSubscribed)

        PLYStoreManager.approvesPurchases = true
        screen.button("Buy Premium: Monthly").performClick()
        assertTrue(Device.waitFor { PurchaseManager.isSubscribed })
        val firebase = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(firebase.any { it.startsWith("com_taldemex_month {com_taldemex_month={AFEventParamContentId=com.taldemex.month}") })
        Device.trackerHitsDone()
        assertNull(Device.crashes.firstOrNull())
    }

    @Test
    fun aRestoreSubscribesOnlyWithSomethingToRestore() {
        val screen = paywall()
        screen.button("Restore").performClick()
        Device.settle()
        assertFalse(PurchaseManager.isSubscribed)
        subscribe()
        PurchaseManager.isSubscribed = false
        screen.button("Restore").performClick()
        assertTrue(PurchaseManager.isSubscribed)
    }
}
