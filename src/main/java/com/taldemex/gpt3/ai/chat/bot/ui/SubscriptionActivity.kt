/*
 * Shows a paywall from the Fenteno presentation view and decides how the screen closes, with an
 * interstitial ad or without one. onCreate hides the container, starts loading an ad, then builds
 * the paywall view. That view's callbacks reveal the container once content has loaded, and set
 * PurchaseManager.isSubscribed after a purchase or restore. On close, a loaded ad is shown to
 * non-subscribers when RemoteConfigManager.showAds is on, and the activity finishes only when that
 * ad is dismissed. Otherwise the paywall view is removed and the activity finishes straight away.
 */
package com.taldemex.gpt3.ai.chat.bot.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.taldemex.gpt3.ai.chat.bot.R
import com.taldemex.gpt3.ai.chat.bot.util.AttributionManager
import com.taldemex.gpt3.ai.chat.bot.util.Bickster
import com.taldemex.gpt3.ai.chat.bot.util.PurchaseManager
import com.taldemex.gpt3.ai.chat.bot.util.RemoteConfigManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.ext.PLYProductViewResult
import io.fenteno.ext.Fenteno

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SubscriptionActivity : FragmentActivity() {

    private lateinit var bickster : Bickster
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)

        bickster = Bickster(this)
        // The container stays hidden, with the progress bar showing, until onLoaded reports true.
        findViewById<FrameLayout>(R.id.inappFragment).visibility = View.INVISIBLE
        // The ad starts loading before the paywall is built so it may be ready when the user
        // closes; if it isn't ready, onClose finishes directly.
        loadInterstitialAd()

        val view = Fenteno.presentationView(
            context = this,
            properties = PLYPresentationViewProperties(
                placementId = "test_onboarding",
                preloading = true,
                onLoaded = { isLoaded ->
                    if (isLoaded) {
                        // Both steps run only on a successful load; on false the progress bar
                        // stays and the paywall stays hidden.
                        findViewById<View>(R.id.progressBar).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.inappFragment).visibility = View.VISIBLE
                    }
                },
                onClose = {
                    // Show an interstitial before leaving when ads are enabled and one is ready
                    if (RemoteConfigManager.showAds && !PurchaseManager.isSubscribed && mInterstitialAd != null) {
                        // Finishing is not done here; it waits for the dismissal callback set in
                        // interstitialAdCallbacks.
                        mInterstitialAd?.show(this@SubscriptionActivity)
                    } else {
                        findViewById<FrameLayout>(R.id.inappFragment).removeAllViews()
                        supportFinishAfterTransition()
                    }
                }
            )
        ) { result, plan ->
            when (result) {
                // The flag is set inside the same coroutine, after the attribution call for the
                // chosen plan.
                PLYProductViewResult.PURCHASED -> GlobalScope.launch {
                    AttributionManager().logInAppPurchase(plan?.id!!)
                    PurchaseManager.isSubscribed = true
                }
                // A restore marks the user subscribed without logging attribution.
                PLYProductViewResult.RESTORED -> PurchaseManager.isSubscribed = true
                else -> {}
            }
        }

        // The view is added while the container is still invisible, so nothing shows until
        // onLoaded makes it visible.
        findViewById<FrameLayout>(R.id.inappFragment).addView(view)
    }

    /**
     * Loads one interstitial; a failed load leaves mInterstitialAd null, which makes onClose take
     * the plain finish path.
     */
    private fun loadInterstitialAd() {

        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            this,
            getString(R.string.sample_ad_unit_id_interstital),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    // Callbacks are attached only here, because interstitialAdCallbacks does
                    // nothing while mInterstitialAd is null.
                    interstitialAdCallbacks()
                }
            }
        )
    }

    private fun interstitialAdCallbacks() {
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // The shown ad is dropped before the activity finishes after dismissal.
                mInterstitialAd = null
                supportFinishAfterTransition()
            }
        }
    }
}
