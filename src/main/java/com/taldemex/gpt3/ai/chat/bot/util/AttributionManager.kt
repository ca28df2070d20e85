/*
 * Reports app attribution for first launches and purchases. config starts AppsFlyer once per
 * instance and sends a first-launch hit when hasLaunchedPreviously returns false. logInAppPurchase
 * looks up the paywall product and logs AppsFlyer events picked by trial and duration. It then
 * forwards the event to TaldemexAnalytics and sends a purchase hit. Both tracker hits build their
 * URL through fillTrackerUrl and send a GET on a new thread.
 */
package com.taldemex.gpt3.ai.chat.bot.util

import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.taldemex.gpt3.ai.chat.bot.R
import io.fenteno.managers.PLYManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class AttributionManager : Application() {

    /**
     * fillTrackerUrl fills the three "%@" in order; trackerHit passes APP_STORE_ID, the unique id
     * and "false".
     */
    private val TRACKER_FIRST_LAUNCH_URL =
        "https://leads.tracker.example/hit?hitType=APP_FIRST_LAUNCH&appName=%@&bickster_track_id=%@&sendConversionResponse=%@"
    private val TRACKER_IN_APP_PURCHASE_URL =
        "https://leads.tracker.example/hit?hitType=APP_INAPP_PURCHASE&appName=%@&bickster_track_id=%@&product_id=%@"

    /**
     * Sent as the appName value in both tracker URLs.
     */
    private val APP_STORE_ID = "YOUR_APP_STORE_ID"

    /**
     * Instance field, so the once-only guard in config holds per AttributionManager instance, not
     * process-wide.
     */
    private var isReady = false

    fun config(context: Context) {
        if (!isReady) {
            // init runs before start, with no conversion listener passed.
            AppsFlyerLib.getInstance().init(context.getString(R.string.g_appsflyerApiKey), null, context)
            AppsFlyerLib.getInstance().start(context)
            AppsFlyerLib.getInstance().setDebugLog(true)
            // The hit is gated only by hasLaunchedPreviously; isReady is set afterwards either
            // way.
            if (!Bickster(context).hasLaunchedPreviously()) {
                trackerHit(context)
            }
            isReady = true
        }
    }

    // Fills the "%@" placeholders of a tracker URL in order, URL-encoding each value
    private fun fillTrackerUrl(template: String, vararg values: Any?): String {
        // Example: "a=%@&b=%@" with ("x y", null) gives "a=x+y&b=null", since URLEncoder turns a
        // space into "+" and null.toString() is "null". Extra values find no "%@" and are ignored;
        // too few leave "%@" in the URL.
        var filled = template
        for (value in values) {
            filled = filled.replaceFirst("%@", URLEncoder.encode(value.toString(), "UTF-8"))
        }
        return filled
    }

    private fun trackerHit(context: Context) {
        val bickster = Bickster(context)
        val firstLaunchUrl = fillTrackerUrl(TRACKER_FIRST_LAUNCH_URL, APP_STORE_ID, bickster.getUniqueId(), "false")
        val url = URL(firstLaunchUrl)
        // openConnection sends nothing; the request goes out when inputStream is read on the new
        // thread, off the caller's thread. The body is discarded, a failed hit is dropped, and
        // disconnect runs either way.
        with(url.openConnection() as HttpURLConnection) {
            Thread {
                try {
                    inputStream.bufferedReader().readText() // defaults to UTF-8
                } catch (e: IOException) {
                    // A hit that cannot be sent (no network, or the tracker fails) is dropped.
                } finally {
                    disconnect()
                }
            }.start()
        }
    }

    /**
     * Takes its context from PLYManager.context, not from a parameter.
     */
    private fun logEvent(event: String, eventParam: Map<String, String>) {
        AppsFlyerLib.getInstance().logEvent(PLYManager.context, event, eventParam)
    }

    /**
     * If the product lookup returns null, or the product's vendorId is null, the "!!" at
     * eventParam throws NullPointerException before any event is logged.
     */
    suspend fun logInAppPurchase(productId: String) {
        val paywallProduct = PurchaseManager.findPaywallProductBy(productId)
        // Dots become underscores, e.g. vendorId "a.b.c" gives "a_b_c".
        val eventName = paywallProduct?.vendorId?.replace(".", "_", true)
        // Via the "customEvent" branch this is {"AFEventParamContentId" to vendorId}.
        val eventParam = TaldemexAnalytics.eventParam("customEvent", paywallProduct!!.vendorId.toString())
        // Order matters: a free trial wins even when duration is positive. Non-trial branches log
        // the same map twice, once under the standard name and once as "customEvent".
        when {
            paywallProduct.hasFreeTrial() -> this.logEvent(eventName!!, eventParam)
            paywallProduct.duration() > 0 -> {
                // Shadows the outer eventParam only inside this branch; registerEvent below still
                // gets the outer one-entry map.
                val eventParam = mapOf(
                    "AFEventParamContentId" to paywallProduct.vendorId!!,
                    "AFEventParamRevenue" to paywallProduct.amount().toString(),
                    "AFEventParamCurrency" to "USD",
                )
                this.logEvent("AFEventSubscribe", eventParam)
                this.logEvent("customEvent", eventParam)
            }
            else -> {
                val eventParam = mapOf(
                    "AFEventParamContentId" to paywallProduct.vendorId!!,
                    "AFEventParamRevenue" to paywallProduct.amount().toString(),
                    "AFEventParamCurrency" to "USD",
                )
                this.logEvent("AFEventPurchase", eventParam)
                this.logEvent("customEvent", eventParam)
            }
        }
        // Runs after every branch, then the tracker purchase hit goes out.
        TaldemexAnalytics.registerEvent(eventName!!, eventParam)
        this.trackerPurchase(productId)
    }

    private fun trackerPurchase(productId: String) {
        val bickster = Bickster(PLYManager.context)
        val inAppPurchaseUrl = fillTrackerUrl(TRACKER_IN_APP_PURCHASE_URL, APP_STORE_ID, bickster.getUniqueId(), productId)
        val url = URL(inAppPurchaseUrl)
        // Same send-and-discard pattern as trackerHit.
        with(url.openConnection() as HttpURLConnection) {
            Thread {
                try {
                    inputStream.bufferedReader().readText() // defaults to UTF-8
                } catch (e: IOException) {
                    // A hit that cannot be sent (no network, or the tracker fails) is dropped.
                } finally {
                    disconnect()
                }
            }.start()
        }
    }

}
