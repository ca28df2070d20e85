/*
 * Starts the app. onCreate configures analytics, remote config, attribution, purchases and mobile
 * ads, then posts one delayed block that picks the next screen. Returning users, as reported by
 * Bickster.hasLaunchedPreviously, go to MainActivity. First launches record a first-launch event
 * and then use RemoteConfigManager.onboardTest to choose between MainActivity and one of two
 * onboarding variants, named in the g_onboardTest extra. onDestroy clears the handler.
 */
package com.taldemex.gpt3.ai.chat.bot.ui.splashScreen

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.taldemex.gpt3.ai.chat.bot.R
import com.taldemex.gpt3.ai.chat.bot.databinding.ActivitySplashBinding
import com.taldemex.gpt3.ai.chat.bot.network.NetworkUtil
import com.taldemex.gpt3.ai.chat.bot.ui.mainScreen.MainActivity
import com.taldemex.gpt3.ai.chat.bot.ui.onBoardingScreen.OnBoardingActivity
import com.taldemex.gpt3.ai.chat.bot.util.AttributionManager
import com.taldemex.gpt3.ai.chat.bot.util.Bickster
import com.taldemex.gpt3.ai.chat.bot.util.TaldemexAnalytics
import com.taldemex.gpt3.ai.chat.bot.util.TaldemexEvents
import com.taldemex.gpt3.ai.chat.bot.util.PurchaseManager
import com.taldemex.gpt3.ai.chat.bot.util.RemoteConfigManager
import com.google.android.gms.ads.MobileAds

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private lateinit var bickster: Bickster
    /**
     * The handler is bound to the main looper so the delayed block runs on the UI thread, where
     * startActivity and finish must be called. It is kept as a field so onDestroy can cancel it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bickster = Bickster(this)

        TaldemexAnalytics.config(applicationContext)

        RemoteConfigManager.config(applicationContext)

        AttributionManager().config(applicationContext)

        PurchaseManager.config(applicationContext)
        // The empty lambda ignores the initialization-complete callback, so navigation does not
        // wait for ads.
        MobileAds.initialize(this) {}

        // Seconds since the epoch, captured in onCreate rather than when the block runs. For
        // example, 12_345_678 ms becomes 12_345 by integer division.
        val currentTime = System.currentTimeMillis() / 1000

        // Navigation waits 5000 ms on the main thread. Every branch calls finish(), so the splash
        // screen is never left on the back stack. A splash destroyed before then opens nothing.
        handler.postDelayed({
            val hasLaunchedPreviously = bickster.hasLaunchedPreviously()
            if (hasLaunchedPreviously) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                TaldemexAnalytics.registerEvent(
                    TaldemexEvents.firstLaunch.eventName,
                    TaldemexAnalytics.eventParam(
                        TaldemexEvents.firstLaunch.eventName,
                        currentTime.toString()
                    )
                )
                // Read only after the delay. 0 sends a first-time user to MainActivity, 1 picks
                // the old welcome screen, and any other value, such as 2 or -1, picks the new one.
                val onboardTest = RemoteConfigManager.onboardTest
                if (onboardTest != 0) {

                    if (onboardTest == 1) {
                        val intent = Intent(this, OnBoardingActivity::class.java)
                        // These values must match the strings OnBoardingActivity compares against;
                        // a mismatch lands on its old welcome screen.
                        intent.putExtra("g_onboardTest", "showOldWelcomeScreen")
                        startActivity(intent)
                        finish()
                    } else {
                        val intent = Intent(this, OnBoardingActivity::class.java)
                        intent.putExtra("g_onboardTest", "showNewWelcomeScreen")
                        startActivity(intent)
                        finish()
                    }
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
        }, 5000)
    }

    override fun onDestroy() {
        // A null token removes every callback and message posted to this handler, dropping the
        // pending block and its reference to this activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    private fun checkConnection() {
        if (!NetworkUtil(this).isNetworkAvailable) //returns true if internet available
        {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle("Error")
            dialog.setMessage("Please check your Internet connection and retry")
            dialog.setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int -> }
            dialog.setNegativeButton(R.string.retry) { _: DialogInterface?, _: Int ->
                checkConnection()
            }
            dialog.show()
        }
    }

}
