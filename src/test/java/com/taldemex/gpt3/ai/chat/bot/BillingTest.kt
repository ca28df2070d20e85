/*
 * Exercises the billing SDK against the in-memory stores of PLYManager and PLYStoreManager. It
 * covers product and plan lookup, purchase and restore under each running mode, the paywall view
 * with an action interceptor, deep links and attributes, and the cancellation dialog. tearDown
 * restores the full running mode and removes the interceptor, because both live in the SDK's
 * static state and would otherwise leak into the next test.
 */
package com.taldemex.gpt3.ai.chat.bot

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import io.fenteno.ext.Attribute
import io.fenteno.ext.Fenteno
import io.fenteno.ext.PLYPaywallActionListener
import io.fenteno.ext.PLYPresentation
import io.fenteno.ext.PLYPresentationAction
import io.fenteno.ext.PLYPresentationActionParameters
import io.fenteno.ext.PLYPresentationInfo
import io.fenteno.ext.PLYPresentationType
import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.ext.PLYProductViewResult
import io.fenteno.ext.PLYRunningMode
import io.fenteno.ext.PlanListener
import io.fenteno.ext.ProductsListener
import io.fenteno.ext.State
import io.fenteno.managers.PLYIntegrationManager
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.models.PLYError
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYProduct
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BillingTest {

    /**
     * Plans a and c share the vendor id shared, so lookups by vendor id show which match wins.
     */
    private val shared = PLYPlan("a", "shared", "First", 1.0)
    private val second = PLYPlan("b", "second", "Second", 2.0)
    private val later = PLYPlan("c", "shared", "Later", 3.0)

    private fun stock() {
        // Device.fresh clears products, subscriptions and purchase approval only on its first call
        // in a test, because Robolectric gives each test a new application; calling stock twice in
        // one test would add the products twice.
        Device.fresh()
        PLYManager.storage.products += PLYProduct("p1", "One", listOf(shared, second))
        PLYManager.storage.products += PLYProduct("p2", "Two", listOf(later))
    }

    @After
    fun tearDown() {
        Fenteno.runningMode = PLYRunningMode.Full
        // The cast picks the function-typed overload of setPaywallActionsInterceptor, since a bare
        // null would be ambiguous with the listener overload.
        Fenteno.setPaywallActionsInterceptor(null as ((PLYPresentationInfo?, PLYPresentationAction, PLYPresentationActionParameters, (Boolean) -> Unit) -> Unit)?)
    }

    @Test
    fun productsAndPlansAreFoundInEachForm() = runBlocking {
        stock()
        assertEquals(listOf("p1", "p2"), Fenteno.allProducts().map { it.vendorId })
        assertEquals("Two", Fenteno.product("p2")?.name)
        assertNull(Fenteno.product("none"))
        // Lookup by vendor id returns a, the first match in product order, and not c.
        assertEquals("a", Fenteno.plan("shared")?.id)

        var listed: List<PLYProduct>? = null
        var found: PLYPlan? = null
        // The listener forms may report later, so their results are awaited with Device.waitFor
        // rather than read at once.
        Fenteno.allProducts(object : ProductsListener {
            override fun onSuccess(products: List<PLYProduct>) {
                listed = products
            }
            override fun onFailure(throwable: Throwable) = Unit
        })
        Fenteno.plan("second", object : PlanListener {
            override fun onSuccess(plan: PLYPlan?) {
                found = plan
            }
            override fun onFailure(throwable: Throwable) = Unit
        })
        assertTrue(Device.waitFor { listed != null && found != null })
        assertEquals(2, listed!!.size)
        assertEquals("b", found!!.id)
    }

    /**
     * Lazy, so the FragmentActivity is built on first use inside a test, after Robolectric has set
     * up that test's application.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    @Test
    fun purchasesAndRestoresGoThroughTheStoreAndTheRunningMode() {
        stock()
        val results = mutableListOf<Any>()
        // Success records the plan id and failure records the error itself, so each attempt leaves
        // one entry in results.
        fun buy() = Fenteno.purchase(activity, second, "content", { results += it.id }, { results += it })
        buy()
        // The store declines purchases until approvesPurchases is set, and the decline surfaces as
        // PLYError.Unknown.
        assertTrue(results.single() is PLYError.Unknown)

        PLYStoreManager.approvesPurchases = true
        buy()
        assertEquals("b", results.last())
        assertEquals("second", PLYManager.storage.subscriptions.single().plan.vendorId)
        Fenteno.restoreAllProducts({ results += "restored ${it.id}" }, { results += it })
        assertEquals("restored b", results.last())
        assertTrue(Fenteno.purchaseState.value is State.RestorationComplete)

        // A running mode that can neither validate nor observe transactions nor show a paywall
        // turns purchase and both restores into PLYError.Configuration, yields no subscriptions
        // fragment and refuses deep links.
        Fenteno.runningMode = object : PLYRunningMode() {
            override fun checkCanValidateTransaction() = false
            override fun checkCanObserveTransaction() = false
            override fun checkCanDisplayPaywall(reason: String?) = false
        }
        buy()
        Fenteno.restoreAllProducts({ results += it }, { results += it })
        Fenteno.silentRestoreAllProducts({ results += it }, { results += it })
        assertEquals(List(3) { PLYError.Configuration }, results.takeLast(3))
        assertNull(Fenteno.subscriptionsFragment())
        assertTrue(!Fenteno.handle(Uri.parse("app://ply/placements/premium")))

        Fenteno.runningMode = PLYRunningMode.Full
        // With no subscription stored, a restore in full mode fails with PLYError.Unknown.
        PLYManager.storage.subscriptions.clear()
        Fenteno.restoreAllProducts({ results += it }, { results += it })
        assertTrue(results.last() is PLYError.Unknown)
    }

    /**
     * Depth-first search for the first button whose text starts with label, so "Buy One: Second"
     * matches the button named by product and plan.
     */
    private fun View.button(label: String): Button? = when (this) {
        is Button -> takeIf { it.text.startsWith(label) }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).button(label) }
        else -> null
    }

    @Test
    fun thePaywallPassesTheInterceptorAndTheDefaultHandler() {
        stock()
        PLYStoreManager.approvesPurchases = true
        val results = mutableListOf<Pair<PLYProductViewResult, String?>>()
        Fenteno.setDefaultPresentationResultHandler { result, plan -> results += result to plan?.id }
        var allow = false
        Fenteno.setPaywallActionsInterceptor(object : PLYPaywallActionListener {
            override fun onAction(info: PLYPresentationInfo?, action: PLYPresentationAction, parameters: PLYPresentationActionParameters, proceed: (Boolean) -> Unit) {
                // Purchases are held back until allow is true, while every other action, such as
                // restore, proceeds.
                proceed(allow || action != PLYPresentationAction.PURCHASE)
            }
        })
        var loaded = false
        // The paywall is built for product p1 only, so it has no button for product Two.
        val paywall = Fenteno.presentationView(activity, PLYPresentationViewProperties(placementId = "onboarding", productId = "p1", onLoaded = { loaded = it }))
        activity.setContentView(paywall)
        assertTrue(loaded)
        assertNull(paywall.button("Buy Two"))
        paywall.button("Buy One: Second")!!.performClick()
        // A purchase refused by the interceptor reaches neither the store nor the default result
        // handler.
        assertTrue(results.isEmpty())
        allow = true
        paywall.button("Buy One: Second")!!.performClick()
        paywall.button("Restore")!!.performClick()
        assertEquals(listOf(PLYProductViewResult.PURCHASED to "b", PLYProductViewResult.RESTORED to "b"), results)
    }

    @Test
    fun deeplinksAttributesAndUserAttributes() {
        assertTrue(!Fenteno.handle(Uri.parse("app://other/x")))
        assertTrue(Fenteno.handle(Uri.parse("app://ply/placements/premium")))
        Fenteno.Builder(Device.app).apiKey("key").build()
        val started = java.util.concurrent.CountDownLatch(1)
        Fenteno.start { _, _ -> started.countDown() }
        // Waits at most 5 seconds and goes on even if start never calls back, so the later
        // assertions fail instead of hanging.
        started.await(5, java.util.concurrent.TimeUnit.SECONDS)
        // Once the SDK has started and is ready to purchase, the placement id from the earlier
        // deep link appears in the presentation properties.
        Fenteno.isReadyToPurchase = true
        assertEquals("premium", PLYPresentationManager.properties?.placementId)

        Fenteno.setAttribute(Attribute.AMPLITUDE_DEVICE_ID, "device")
        assertEquals("device", PLYIntegrationManager.attributes[Attribute.AMPLITUDE_DEVICE_ID])
        Fenteno.setAttributes(HashMap())
        Fenteno.setAttributes(hashMapOf(Attribute.AMPLITUDE_DEVICE_ID to "other"))
        assertEquals("other", PLYIntegrationManager.attributes[Attribute.AMPLITUDE_DEVICE_ID])

        Fenteno.recordLogs = true
        Fenteno.setUserAttributes(mapOf("s" to "x", "i" to 1, "f" to 1.5f, "b" to true, "d" to Date(0), "t" to Instant.EPOCH, "double" to 2.5, "long" to 5L))
        // Only the string, int, float, boolean, Date and Instant values are kept; the Double and
        // the Long are dropped with one warning each, two in all.
        assertEquals(setOf("s", "i", "f", "b", "d", "t"), Fenteno.userAttributes().keys)
        assertEquals(2, Fenteno.retrieveLogs().count { it.startsWith("[WARN] Only the following object types") })
        Fenteno.clearUserAttribute("s")
        assertNull(Fenteno.userAttribute("s"))
        Fenteno.clearUserAttributes()
        assertTrue(Fenteno.userAttributes().isEmpty())

        val client = PLYPresentation("own", PLYPresentationType.CLIENT, emptyList())
        // Only a CLIENT presentation is recorded as displayed, so the NORMAL one leaves the record
        // null.
        Fenteno.clientPresentationDisplayed(PLYPresentation("sdk", PLYPresentationType.NORMAL, emptyList()))
        assertNull(PLYPresentationManager.displayedPresentation)
        Fenteno.clientPresentationDisplayed(client)
        assertEquals(client, PLYPresentationManager.displayedPresentation)
        Fenteno.clientPresentationClosed(client)
        assertNull(PLYPresentationManager.displayedPresentation)
    }

    @Test
    fun theCancellationInstructionsShowInADialog() {
        Fenteno.displaySubscriptionCancellationInstruction(activity)
        // Takes the latest dialog as the AlertDialog the SDK showed; a dialog of any other type
        // fails the cast.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.startsWith("Subscriptions are managed in the Google Play Store"))
    }
}
