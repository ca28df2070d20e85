/*
 * Runs first-launch onboarding. The string extra from the splash screen picks one of two welcome
 * variants. Continue reveals that variant's second page, and Get Started opens MainActivity and
 * finishes this activity. The first screen event and both Continue handlers check NetworkUtil
 * first. When offline, they skip the step and its analytics event and call checkConnection
 * instead.
 */
package com.taldemex.gpt3.ai.chat.bot.ui.onBoardingScreen

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.taldemex.gpt3.ai.chat.bot.R
import com.taldemex.gpt3.ai.chat.bot.databinding.ActivityOnBoardingBinding
import com.taldemex.gpt3.ai.chat.bot.network.NetworkUtil
import com.taldemex.gpt3.ai.chat.bot.ui.mainScreen.MainActivity
import com.taldemex.gpt3.ai.chat.bot.util.Bickster
import com.taldemex.gpt3.ai.chat.bot.util.TaldemexAnalytics
import com.taldemex.gpt3.ai.chat.bot.util.TaldemexEvents

class OnBoardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoardingBinding
    private lateinit var bickster: Bickster
    private var onBoardScreen: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bickster = Bickster(this)

        initListeners()

        onBoardScreen = intent.getStringExtra("g_onboardTest")
        // Any other value, including null when the extra is absent, falls back to the old welcome
        // screen, so a launch without the extra still shows a page.
        if (onBoardScreen == "showOldWelcomeScreen") {
            binding.showOldWelcomeScreen.visibility = View.VISIBLE
        } else if (onBoardScreen == "showNewWelcomeScreen") {
            binding.showNewWelcomeScreen.visibility = View.VISIBLE
        } else binding.showOldWelcomeScreen.visibility = View.VISIBLE

        // The welcome event is recorded only when online. An offline launch shows the dialog and
        // records nothing for this view.
        if (NetworkUtil(this).isNetworkAvailable) {
            TaldemexAnalytics.registerEvent(TaldemexEvents.onboardingWelcomeViewAppear.eventName)
        } else {
            checkConnection()
        }

    }

    private fun initListeners() {

        // OR-ing in UNDERLINE_TEXT_FLAG keeps the label's existing paint flags and only adds the
        // underline.
        binding.tvPrivacyPolicy.paintFlags =
            binding.tvPrivacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvTermsOfUse.paintFlags =
            binding.tvTermsOfUse.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.tvPrivacyPolicy.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://www.chat-app-maker.example/privacy")
            startActivity(intent)
        }

        binding.tvTermsOfUse.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("https://www.chat-app-maker.example/terms")
            startActivity(intent)
        }

        binding.btnContinue.setOnClickListener {
            // Connectivity is rechecked on each tap. The second page stays hidden until a tap
            // happens while online, and the ideas event is recorded on every online tap, not only
            // the first.
            if (NetworkUtil(this).isNetworkAvailable) {
                binding.layoutShowOldSecond.visibility = View.VISIBLE
                TaldemexAnalytics.registerEvent(TaldemexEvents.onboardingIdeasViewAppear.eventName)
            } else {
                checkConnection()
            }

        }

        binding.btnGetStarted.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            // finish() takes onboarding off the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }

        binding.layoutNewFirst.btnContinue.setOnClickListener {
            if (NetworkUtil(this).isNetworkAvailable) {
                binding.layoutShowNewSecond.visibility = View.VISIBLE
                TaldemexAnalytics.registerEvent(TaldemexEvents.onboardingIdeasViewAppear.eventName)
            } else {
                checkConnection()
            }

        }

        binding.layoutNewSecond.btnGetStarted.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

    }

    /**
     * Shows a dialog only while offline; once connected it does nothing. Retry runs this check
     * again, and the yes button just closes the dialog. Neither button repeats the blocked step,
     * so the user must tap Continue again.
     */
    private fun checkConnection() {
        if (!NetworkUtil(this).isNetworkAvailable) //returns true if internet available
        {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle("Taldemex Alert")
            dialog.setMessage("Please check your Internet connection and retry")
            dialog.setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int -> }
            dialog.setNegativeButton(R.string.retry) { _: DialogInterface?, _: Int ->
                checkConnection()
            }
            dialog.show()
        }
    }

}
