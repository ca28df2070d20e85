/*
 * Runs the chat screen: it takes the user's question, adds it to a running message array, posts a
 * signed streaming request, and grows a reply row in the list as chunks arrive. Two pieces of
 * shared state hold the conversation: mData, the role/content array sent to the server, and
 * chatMessageList, the rows the adapter shows. New chat resets both. Subscription status and
 * remote settings decide whether a request goes out, whether the subscription screen opens
 * instead, and whether a banner ad loads. The back key saves chatMessageList to the database as
 * JSON, and onResume rebuilds the list from the stored row that chatId points to.
 */
package com.taldemex.gpt3.ai.chat.bot.ui.mainScreen

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.facebook.ads
import com.taldemex.gpt3.ai.chat.bot.R
import com.taldemex.gpt3.ai.chat.bot.adapter.ChatAdapter
import com.taldemex.gpt3.ai.chat.bot.api.apiClient.ApiClient
import com.taldemex.gpt3.ai.chat.bot.api.models.ApiError
import com.taldemex.gpt3.ai.chat.bot.api.models.NewChatModel
import com.taldemex.gpt3.ai.chat.bot.appPermission.ManagePermission
import com.taldemex.gpt3.ai.chat.bot.database.ChatHistory
import com.taldemex.gpt3.ai.chat.bot.database.ChatHistoryDbHelper
import com.taldemex.gpt3.ai.chat.bot.databinding.ActivityMainBinding
import com.taldemex.gpt3.ai.chat.bot.network.NetworkUtil
import com.taldemex.gpt3.ai.chat.bot.ui.SubscriptionActivity
import com.taldemex.gpt3.ai.chat.bot.ui.chatHistoryFragment.ChatHistoryFragment
import com.taldemex.gpt3.ai.chat.bot.util.AttributionManager
import com.taldemex.gpt3.ai.chat.bot.util.Bickster
import com.taldemex.gpt3.ai.chat.bot.util.TaldemexAnalytics
import com.taldemex.gpt3.ai.chat.bot.util.TaldemexEvents
import com.taldemex.gpt3.ai.chat.bot.util.PurchaseManager
import com.taldemex.gpt3.ai.chat.bot.util.RemoteConfigManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.math.BigInteger
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own TextToSpeech init listener, so onInit runs once the engine created in onCreate
 * is ready, and decides whether the speech button stays visible.
 */
class MainActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    //declare third party library here
    private lateinit var req: JSONObject
    private lateinit var binding: ActivityMainBinding
    /**
     * Shared by showAlertDialog and the New chat confirmation. Each of them assigns a new Dialog
     * here, so only the most recently shown one can be reached through this field.
     */
    private lateinit var dialog: Dialog
    private lateinit var adaptiveAdBanner: AdView
    private lateinit var bickster: Bickster
    private lateinit var textToSpeech: TextToSpeech

    // HMAC key used to sign chat requests
    private val appSecret = "YOUR_APP_SECRET"

    //declare variables here
    private var answerCounter = 0
    /**
     * When true, each streamed answer is passed whole to speakOut after its stream ends. The
     * speech button flips it.
     */
    var autoSpeech = false
    private var currentQuestion = ""
    private var exportChat = ""
    private var chatHistory = ""
    private var typedQuery = ""
    private var newChat = "newChat"
    /**
     * -1 means no stored database row is linked to the current chat. addChat results and
     * selectChat replace it, and onResume reloads the list only when it is not -1.
     */
    private var chatId = -1
    var mIndex: Int = -1
    var mLastIndex: Int = 0
    lateinit var rvChatAdapter: ChatAdapter
    private lateinit var myDb: ChatHistoryDbHelper
    var errorCount = 0

    private lateinit var chatHistoryFragment: ChatHistoryFragment
    private var allChatHistory = ArrayList<ChatHistory>()
    /**
     * Gson needs this runtime type to rebuild an ArrayList<NewChatModel> from stored JSON in
     * onResume. It must match the list that saveChatHistory serializes.
     */
    private val type: Type = object : TypeToken<ArrayList<NewChatModel>>() {}.type

    //Permission
    private lateinit var managePermissions: ManagePermission

    /**
     * Role/content messages sent as the request's "messages" field. The send button appends each
     * user turn, and New chat replaces it with an empty array.
     */
    var mData = JSONArray()

    private val gson = Gson()
    private val permissionsRequestCode = 123

    /**
     * Rows shown by the adapter. A row with query set is a user turn, and other rows hold a
     * response.
     */
    var chatMessageList = ArrayList<NewChatModel>()
    lateinit var jsonObject: JsonObject
    var mBotMessage = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        ads.get(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bickster = Bickster(this)

        TaldemexAnalytics.config(applicationContext)
        RemoteConfigManager.config(applicationContext)
        AttributionManager().config(applicationContext)
        PurchaseManager.config(applicationContext)

        // The TextToSpeech engine starts here with this activity as listener, so speech can be
        // used only after onInit reports success.
        MobileAds.initialize(this) {}
        textToSpeech = TextToSpeech(this, this)
        checkConnection()
        initListener()
        myDb = ChatHistoryDbHelper(this)

        //Permission enabled
        val permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        managePermissions = ManagePermission(this, permissions, permissionsRequestCode)
        // Storage permission is requested only below Q, because exportChat writes through
        // MediaStore on Q and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) managePermissions.checkPermissions()

        //clear all chat history
        allChatHistory.clear()

        TaldemexAnalytics.config(this.applicationContext)
        TaldemexAnalytics.registerEvent(TaldemexEvents.onboardingChatViewAppear.eventName)

        // Non-subscribers get the subscription screen on top each time the activity is created.
        // The rest of onCreate still runs underneath it.
        if (!PurchaseManager.isSubscribed()) {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }

        // Only on the first launch, the introductory question is sent so the chat opens with a
        // reply. The flag is set as soon as the request is queued, not when the request succeeds.
        if (!Bickster(this).hasLaunchedPreviously()) {
            mChatApi()
            bickster.setLaunchedPreviously(true)
        }

        // A banner loads only for non-subscribers and only when remote config enables ads.
        // Otherwise the container is hidden.
        if (PurchaseManager.isSubscribed()) {
            binding.adView.visibility = View.GONE
        } else {
            if (RemoteConfigManager.showAds) {
                loadBannerAd()
            } else {
                binding.adView.visibility = View.GONE
            }
        }
    }

    private fun loadBannerAd() {
        // Create a new ad view.
        adaptiveAdBanner = AdView(this)
        binding.adView.addView(adaptiveAdBanner)
        adaptiveAdBanner.adUnitId = getString(R.string.sample_ad_unit_id_banner)

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        // Size the banner to the screen width, then start loading the ad.
        val display = resources.displayMetrics
        // Converts pixels to dp, which is the width the adaptive size call expects. For example,
        // 1080 px at density 2.75 gives 392 dp.
        val adWidth = (display.widthPixels / display.density).toInt()
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        adaptiveAdBanner.adSize = adSize
        adaptiveAdBanner.loadAd(adRequest)
        binding.adView.visibility = View.VISIBLE
    }

    /**
     * Sends a fixed question as its own one-message array. That array is separate from mData, so
     * this exchange is not resent with later user questions.
     */
    private fun mChatApi() {
        val userQuestion = JSONArray()

        val systemMsg = JSONObject()
        systemMsg.put("role", "user")
        systemMsg.put("content", "What are your capabilities? What tasks can you perform?")
        userQuestion.put(systemMsg)

        // The request is queued before the question row is added. The response callback runs later
        // on the main thread, so the question row still comes before the reply row.
        mChatApi("What are your capabilities? What tasks can you perform?", userQuestion)

        val newChat = NewChatModel()
        newChat.query = "What are your capabilities? What tasks can you perform?"
        chatMessageList.add(newChat)

        setChatAdapter(chatMessageList)

    }

    /**
     * Wires the input watcher, the send button, the menu dialog with New chat, history, export and
     * upgrade entries, share, support and the speech toggle.
     */
    private fun initListener() {

        binding.etChatMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                if (p0.toString() != "") {
                    currentQuestion = binding.etChatMessage.text.toString().trim()
                }
            }

        })

        binding.mSendMessage.setOnClickListener {
            typedQuery = binding.etChatMessage.text.toString().trim()
            // The network is checked before anything else. When offline, nothing is sent and the
            // connection alert appears instead.
            if (NetworkUtil(this).isNetworkAvailable()) {
                if (typedQuery == "" || typedQuery == " ") {
                    showAlertDialog("Write your query")
                } else {
                    hideKeyboard(it)
                    // The watcher updates currentQuestion only on non-empty text, so it keeps the
                    // last typed question. The emptiness check above uses typedQuery instead.
                    mData.put(JSONObject().put("role", "user").put("content", currentQuestion))
                    mChatApi(currentQuestion, mData)
                    val newChat = NewChatModel()
                    newChat.query = currentQuestion
                    chatMessageList.add(newChat)
                    // setChatAdapter builds a new adapter on every send, so the whole list redraws
                    // and scrolls to the newest row.
                    setChatAdapter(chatMessageList)
                }
            } else {
                checkConnection()
            }
        }

        binding.imgMenu.setOnClickListener {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.layout_menu_dialog)
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            dialog.window?.setGravity(Gravity.TOP)
            // The window offsets are in pixels and place the menu near the top edge.
            dialog.window?.attributes?.x = 100
            dialog.window?.attributes?.y = 110

            // With rows present, New chat asks for confirmation before resetting. With no rows,
            // the same dialog appears, but both buttons only close it.
            dialog.findViewById<View>(R.id.newChat).setOnClickListener { v: View? ->
                if (chatMessageList.isNotEmpty()) {
                    this.dialog = Dialog(this)
                    this.dialog.setContentView(R.layout.clear_chat_layout)
                    this.dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    this.dialog.window!!.setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this.dialog.show()
                    this.dialog.window!!.setGravity(Gravity.CENTER)
                    val btnYes: ConstraintLayout = this.dialog.findViewById(R.id.btnYes)
                    val btnNo: ConstraintLayout = this.dialog.findViewById(R.id.btnNo)
                    // Setting chatId to -1 and newChat to "newChat" makes the next save insert a
                    // fresh row instead of overwriting the previous chat. Emptying mData makes the
                    // next request start without earlier turns.
                    btnYes.setOnClickListener {
                        newChat = "newChat"
                        chatId = -1
                        chatMessageList.clear()
                        chatHistory = ""
                        mData = JSONArray()
                        binding.etChatMessage.text.clear()
                        binding.LoadingLayout.visibility = View.GONE
                        binding.rvChat.visibility = View.GONE
                        this.dialog.dismiss()
                    }
                    btnNo.setOnClickListener {
                        this.dialog.dismiss()
                    }
                } else {
                    this.dialog = Dialog(this)
                    this.dialog.setContentView(R.layout.clear_chat_layout)
                    this.dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    this.dialog.window!!.setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this.dialog.show()
                    this.dialog.window!!.setGravity(Gravity.CENTER)
                    val btnYes: ConstraintLayout = this.dialog.findViewById(R.id.btnYes)
                    val btnNo: ConstraintLayout = this.dialog.findViewById(R.id.btnNo)
                    btnYes.setOnClickListener {

                        this.dialog.dismiss()
                    }
                    btnNo.setOnClickListener {

                        this.dialog.dismiss()
                    }
                }

                // The menu closes at once, while the confirmation dialog stays open on its own.
                dialog.dismiss()
            }
            dialog.findViewById<View>(R.id.chatHistory).setOnClickListener {
                showBottomSheetDialog()
                dialog.dismiss()
                TaldemexAnalytics.registerEvent(TaldemexEvents.chatHistoryTapped.eventName)
            }
            dialog.findViewById<View>(R.id.exportChat).setOnClickListener {
                TaldemexAnalytics.registerEvent(TaldemexEvents.exportToFileTapped.eventName)
                // Export is available to subscribers only. Everyone else is sent to the
                // subscription screen.
                if (!PurchaseManager.isSubscribed()) {
                    startActivity(Intent(this, SubscriptionActivity::class.java))
                } else {
                    exportChat()
                }
                dialog.dismiss()
            }

            if (!PurchaseManager.isSubscribed()) {
                dialog.findViewById<View>(R.id.upgradeNow).visibility = View.VISIBLE
            } else {
                dialog.findViewById<View>(R.id.upgradeNow).visibility = View.GONE
            }

            // Opens the subscription screen only when online and not subscribed. When offline, it
            // shows the connection alert.
            dialog.findViewById<View>(R.id.upgradeNow).setOnClickListener {
                if (NetworkUtil(this).isNetworkAvailable()) {
                    if (!PurchaseManager.isSubscribed()) {
                        startActivity(Intent(this, SubscriptionActivity::class.java))
                    }
                } else {
                    checkConnection()
                }

                dialog.dismiss()
            }

            dialog.show()

        }

        binding.imgShare.setOnClickListener {
            val myIntent = Intent()
            myIntent.action = Intent.ACTION_SEND
            myIntent.type = "text/plain"
            myIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.chatapp")
            startActivity(Intent.createChooser(myIntent, "Share via"))
        }

        binding.imgSupport.setOnClickListener {
            val supportIntent = Intent(Intent.ACTION_VIEW)
            supportIntent.data = Uri.parse("https://support.example/hc/en-us")
            startActivity(supportIntent)
        }

        binding.mSpeech.setOnClickListener {
            // Turning speech off also stops anything being spoken. Turning it on affects only
            // answers that finish streaming afterwards.
            if (autoSpeech) {
                if (textToSpeech.isSpeaking) {
                    //Stop speech
                    textToSpeech.stop()
                }
                //Turn off speech
                autoSpeech = false
                binding.ivSpeech.setImageResource(R.drawable.ic_speech_off)
            } else {
                //Turn on speech
                autoSpeech = true
                binding.ivSpeech.setImageResource(R.drawable.ic_speech_on)
            }
        }
    }

    /**
     * Computes an HMAC-SHA256 of the UTF-8 request string keyed with appSecret and returns it as
     * lowercase hex. mChatApi signs the Gson string form of the body it sends.
     */
    fun generateSignature(requestData: String): String {
        val dataBytes = requestData.toByteArray(Charsets.UTF_8)
        val secretKeyBytes = appSecret.toByteArray(Charsets.UTF_8)

        val mac = Mac.getInstance("HmacSHA256")
        val secretKey = SecretKeySpec(secretKeyBytes, "HmacSHA256")
        mac.init(secretKey)

        val signatureBytes = mac.doFinal(dataBytes)
        // A signum of 1 makes BigInteger read the digest as unsigned, and toString(16) drops
        // leading zeros. A digest starting 0x00 0x3f yields "3f…" with 62 characters, and padding
        // restores the 64 = 32 bytes × 2 hex digits.
        val signature = BigInteger(1, signatureBytes).toString(16)

        return signature.padStart(64, '0')
    }

    private fun askForReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo: ReviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            }
        }
    }

    /**
     * Applies the quota and answer-count gates, builds the streaming request, queues it, and turns
     * the response into a reply row. Failed responses retry by calling this method again with the
     * same arguments.
     */
    private fun mChatApi(currentQuestion: String, userQuestion: JSONArray) {

        // Non-subscribers past the quota window get the error dialog, and OK opens the
        // subscription screen. No request is sent.
        if (isForceQuotaError() && !PurchaseManager.isSubscribed()) {
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setTitle(R.string.error)
            alertDialogBuilder.setMessage(R.string.quota_error)
            alertDialogBuilder.setPositiveButton(R.string.ok) { dialog, which ->
                startActivity(Intent(this, SubscriptionActivity::class.java))
            }
            alertDialogBuilder.show()
            return
        }

        // answerCounter counts successful responses. With maxAnswers 3, the call after the third
        // success sees 3 % 3 == 0, opens the subscription screen, resets the counter and sends
        // nothing. The caller still adds the question row.
        if (answerCounter != 0 && answerCounter % RemoteConfigManager.maxAnswers == 0) {
            startActivity(Intent(this, SubscriptionActivity::class.java))
            answerCounter = 0
            return
        }

        // Input stays disabled while a request is in flight. The success, final-error and
        // onFailure paths turn it back on.
        binding.LoadingLayout.visibility = View.VISIBLE
        binding.etChatMessage.isEnabled = false
        binding.mSendMessage.isEnabled = false
        req = JSONObject()
        try {
            req.put("max_tokens", RemoteConfigManager.maxTokens)
            req.put("temperature", RemoteConfigManager.temperature)
            req.put("top_p", 0.9)
            req.put("model", RemoteConfigManager.model)
            req.put("messages", userQuestion)
            req.put("frequency_penalty", 0.0)
            req.put("presence_penalty", 0.0)
            // With stream set, the server sends event lines, which the reading loop in onResponse
            // handles.
            req.put("stream", true)
            // Converted into a Gson JsonObject because that type is what chatCompletions is given as
            // the body.
            jsonObject = JsonParser.parseString(req.toString()) as JsonObject
        } catch (e: JSONException) {
            // Crashlytics
            Firebase.crashlytics.log(req.toString())
            Firebase.crashlytics.recordException(e)

            showAlertDialog("Please retry your request. If the issue continues to occur please contact support or email support@example.com")
        }

        // The signature is computed over the same JsonObject that is passed as the body. Any
        // change to the body must happen before this line.
        ApiClient.getClient.chatCompletions(generateSignature(jsonObject.toString()), jsonObject).enqueue(object : Callback<ResponseBody> {

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.isSuccessful) {
                        answerCounter++
                        errorCount = 0
                        binding.rvChat.visibility = View.VISIBLE
                        binding.LoadingLayout.visibility = View.GONE
                        binding.etChatMessage.isEnabled = true
                        binding.mSendMessage.isEnabled = true
                        binding.etChatMessage.text.clear()
                        typedQuery = ""
                        // The reply row is appended before any chunk arrives, so the adapter shows
                        // it growing as text streams in. mIndex and mLastIndex point at that row.
                        // Each answer has its own row and buffer, so an answer that arrives while
                        // another still streams does not mix with it.
                        val chatModel = NewChatModel()
                        val botMessage = StringBuilder()
                        chatMessageList.add(chatModel)
                        mIndex = chatMessageList.size - 1
                        mLastIndex = mIndex

                        // A missing body throws here. The outer catch records it and shows the
                        // retry message.
                        val stream = response.body()?.byteStream() ?: throw Exception()
                        val reader = BufferedReader(InputStreamReader(stream, Charsets.UTF_8))

                        // lifecycleScope runs on the main thread, so each readLine is moved to IO
                        // while the adapter updates stay on main. Leaving the lifecycle cancels
                        // the loop; the reader is closed however the loop ends, and a broken
                        // stream keeps the text that came and shows the retry message.
                        lifecycleScope.launch {
                            try {
                                // Streamed answer: each "data: " line carries one chunk of the reply
                                while (true) {
                                    // readLine returns null at end of stream, which ends the loop.
                                    val line = withContext(Dispatchers.IO) { reader.readLine() } ?: break
                                    // Lines without the prefix, such as blank separators between
                                    // events, are skipped.
                                    if (!line.startsWith("data: ")) continue
                                    val data = line.removePrefix("data: ")
                                    // The "[DONE]" sentinel ends the answer even if the connection
                                    // stays open.
                                    if (data == "[DONE]") break
                                    // For a line data: {"choices":[{"delta":{"content":"Hi"}}]},
                                    // this appends "Hi". Chunks without content append "".
                                    botMessage.append(lookupDataFromResponseTurbo(data))
                                    chatModel.response = botMessage.toString()
                                    rvChatAdapter.notifyDataSetChanged()
                                }
                            } catch (e: IOException) {
                                Firebase.crashlytics.log(jsonObject.toString())
                                Firebase.crashlytics.recordException(e)
                                showAlertDialog("Please retry your request. If the issue continues to occur please contact support or email support@example.com")
                            } finally {
                                withContext(NonCancellable + Dispatchers.IO) { reader.close() }
                            }
                            // Runs after the loop and the finally block, so the full text is
                            // spoken once, even when a broken stream cut the answer short.
                            if (autoSpeech) {
                                speakOut(botMessage.toString())
                            }
                        }
                    } else {
                        // The error body is parsed as ApiError. message is null when the body is
                        // empty or lacks those fields. Malformed JSON throws into the outer catch.
                        val errorBody = response.errorBody()?.string()
                        val apiError = errorBody?.let { Gson().fromJson(it, ApiError::class.java) }
                        val message = apiError?.error?.message

                        // This exact missing-key message skips retries. Input is re-enabled and
                        // the user is asked to restart.
                        if (message == "You didn't provide an API key. You need to provide your API key in an Authorization header using Bearer auth (i.e. Authorization: Bearer YOUR_KEY), or as the password field (with blank username) if you're accessing the API from your browser and are prompted for a username and password. You can obtain an API key from https://platform.openai.com/account/api-keys.") {
                            binding.etChatMessage.text.clear()
                            binding.LoadingLayout.visibility = View.GONE
                            binding.etChatMessage.isEnabled = true
                            binding.mSendMessage.isEnabled = true
                            TaldemexAnalytics.registerEvent(TaldemexEvents.completionsRequestError.eventName, TaldemexAnalytics.eventParam(TaldemexEvents.completionsRequestError.eventName, message))
                            showAlertDialog(getString(R.string.an_error_has_occurred_please_restart_the_app))
                        } else {
                            // errorCount counts consecutive failed responses and is reset on
                            // success. Failures 1 to 3 resend silently, and the 4th shows the
                            // error and re-enables input.
                            errorCount++
                            if (errorCount >= 4) {
                                errorCount = 0
                                binding.LoadingLayout.visibility = View.GONE
                                binding.etChatMessage.isEnabled = true
                                binding.mSendMessage.isEnabled = true
                                binding.etChatMessage.text.clear()
                                TaldemexAnalytics.registerEvent(TaldemexEvents.completionsRequestError.eventName, TaldemexAnalytics.eventParam(TaldemexEvents.completionsRequestError.eventName, currentQuestion))
                                if (message != null) {
                                    showAlertDialog(message)
                                } else {
                                    showAlertDialog("Unknown error occurred")
                                }
                            } else {
                                // Retries resend the userQuestion passed to this call: the running
                                // conversation, or the introductory question.
                                mChatApi(currentQuestion, userQuestion)
                                binding.etChatMessage.isEnabled = false
                                binding.mSendMessage.isEnabled = false
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Crashlytics
                    Firebase.crashlytics.log(jsonObject.toString())
                    Firebase.crashlytics.recordException(e)

                    showAlertDialog("Please retry your request. If the issue continues to occur please contact support or email support@example.com")
                }
            }

            // A transport-level failure has no retry. Input is re-enabled, an analytics event is
            // logged only when the throwable has a message, and a generic alert is shown.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                binding.etChatMessage.isEnabled = true
                binding.mSendMessage.isEnabled = true
                binding.LoadingLayout.visibility = View.GONE
                val eventName = TaldemexEvents.completionsRequestError.eventName
                t.localizedMessage?.let { TaldemexAnalytics.eventParam(eventName, it) }?.let { TaldemexAnalytics.registerEvent(eventName, it) }
                showAlertDialog("We are facing some issue")
            }
        })
    }

    /**
     * Returns the content of the first choice's delta. An empty choices array, a delta without
     * content, or text that fails to parse all return "", so appending never inserts a marker or
     * "null".
     */
    fun lookupDataFromResponseTurbo(jsonString: String): String {
        try {
            val jsonObject = JSONObject(jsonString)
            val choices = jsonObject.getJSONArray("choices")
            if (choices.length() > 0) {
                val choice = choices.getJSONObject(0)
                val delta = choice.getJSONObject("delta")
                if (delta.has("content")) {
                    return delta.getString("content")
                }
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
        return ""
    }

    /**
     * Replaces the adapter and layout manager on every call. The scroll target is itemCount - 1,
     * and each caller adds a row just before calling, so the list is not empty.
     */
    private fun setChatAdapter(chatModelList: ArrayList<NewChatModel>) {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvChatAdapter = ChatAdapter(this)
        rvChatAdapter.addItems(chatModelList)
        binding.rvChat.layoutManager = layoutManager
        binding.rvChat.adapter = rvChatAdapter
        binding.rvChat.smoothScrollToPosition(rvChatAdapter.itemCount - 1)
    }

    private fun isForceQuotaError(): Boolean {
        if (RemoteConfigManager.forceQuotaError) {
            // The window is quotaDays converted to milliseconds. For example, 3 days gives
            // 86,400,000 × 3 = 259,200,000 ms.
            val interval = 86400 * 1000 * RemoteConfigManager.quotaDays
            // The stored value is read as a string and converted with toLong. A non-numeric value
            // throws NumberFormatException.
            val initialDate = Bickster(this).getDateTime().toLong()
            val currentDate = System.currentTimeMillis().toLong()
            // abs makes a stored time in the future count by its distance as well.
            return abs(currentDate - initialDate) > interval
        }
        return false
    }

    private fun exportChat() {
        exportChat = ""
        // Rows with a query are user turns; all others are printed as responses. A query row then
        // a response row gives " User: hi\nTaldemex: hello \n".
        for (i in chatMessageList.indices) {
            exportChat = if (chatMessageList[i].query != null) {
                "$exportChat User: ${chatMessageList[i].query}"
            } else {
                "$exportChat\nTaldemex: ${chatMessageList[i].response} \n"
            }
        }

        // An empty list leaves exportChat empty, so only the "nothing to export" alert appears.
        if (exportChat.isNotEmpty()) {
            // Below Q the file goes in the app-specific external directory. On Q and later it goes
            // into the shared Downloads collection.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // The name uses seconds, so two exports within the same second get the same name.
                val timestamp = System.currentTimeMillis() / 1000
                val pathname = File(this.getExternalFilesDir(null), "Taldemex-$timestamp.txt")
                FileOutputStream(pathname).use {
                    it.write(exportChat.toByteArray())
                }
                showAlertDialog("Chat saved in external storage")
            } else {
                val timestamp = System.currentTimeMillis() / 1000
                val fileName = "Taldemex-$timestamp"

                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                    // IS_PENDING 1 keeps the entry hidden from other apps while it is written. It
                    // is cleared to 0 once the bytes are in.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }

                val resolver = contentResolver
                val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                val uri = resolver.insert(collection, contentValues)

                uri?.let {
                    resolver.openOutputStream(it)?.use { outputStream ->
                        outputStream.write(exportChat.toByteArray())
                    }

                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(it, contentValues, null, null)
                }
                showAlertDialog("Chat saved in download folder")
            }

        } else {
            showAlertDialog("No chat to export")
        }
    }

    /**
     * Serializes chatMessageList as JSON and either inserts or updates its database row, depending
     * on newChat. onKeyDown calls it before finishing.
     */
    fun saveChatHistory() {
        chatHistory = ""
        // java.time needs API 26. On older devices the stored date is an empty string.
        val dateTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter = DateTimeFormatter.ofPattern("d MMMM yyyy 'at' h:mm a")
            LocalDateTime.now().format(formatter)
        } else {
            ""
        }
        if (chatMessageList.isNotEmpty()) chatHistory = gson.toJson(chatMessageList)

        if (chatHistory.isNotEmpty()) {
            // newChat is a two-state flag. "newChat" inserts a row and keeps its id, and
            // "updateChat" rewrites that row. The topic is the first row's query, or its answer
            // when an answer came in after New chat cleared the question.
            val topic = chatMessageList[0].query ?: chatMessageList[0].response.orEmpty()
            if (newChat == "newChat") {
                chatId = myDb.addChat(dateTime, topic, chatHistory)
                newChat = "updateChat"
            } else {
                myDb.updateChat(chatId, dateTime, topic, chatHistory)
            }
        } else {
            // With no rows, a placeholder "Empty Chat" row is inserted each time and chatId points
            // to it. newChat is left unchanged.
            chatId = myDb.addChat(dateTime, "Empty Chat", "")
        }
    }

    /**
     * The fragment reference is kept so selectChat can dismiss it.
     */
    private fun showBottomSheetDialog() {
        chatHistoryFragment = ChatHistoryFragment.newInstance()
        chatHistoryFragment.show(supportFragmentManager, "ChatHistoryFragment")
    }

    /**
     * Links the chat to a stored row and switches to update mode, so the next save overwrites that
     * row. The list itself is rebuilt from chatId in onResume, not here. showBottomSheetDialog
     * must have run first, or chatHistoryFragment is uninitialized.
     */
    fun selectChat(id: Int) {
        chatId = id
        newChat = "updateChat"
        chatHistoryFragment.dismiss()
    }

    /**
     * The speech button is hidden when the engine fails to start or English data is missing or
     * unsupported.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = textToSpeech.setLanguage(Locale.ENGLISH)

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                binding.mSpeech.visibility = View.GONE
            }
        } else {
            binding.mSpeech.visibility = View.GONE
        }
    }

    /**
     * Text over 4000 characters is split and queued with QUEUE_ADD, so the chunks play in order:
     * 9000 characters give chunks of 4000, 4000 and 1000. Shorter text uses QUEUE_FLUSH, which
     * cuts off any speech already playing.
     */
    fun speakOut(message: String) {
        if (message.length > 4000) {
            val maxChunkSize = 4000
            for (chunk in message.chunked(maxChunkSize)) {
                textToSpeech.speak(chunk, TextToSpeech.QUEUE_ADD, null, "")
            }
        } else {
            textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, "")
        }
    }

    public override fun onResume() {
        // Runs only when a stored row is linked. The list is rebuilt from the database row and the
        // adapter is replaced.
        if (chatId != -1) {
            allChatHistory = myDb.getAllChat()
            chatMessageList.clear()
            // All rows are read, but only the one whose id matches is decoded. If no id matches or
            // its chat is empty, the list stays empty.
            for (chatHistory in allChatHistory) {
                if (chatHistory.id == chatId) {
                    if (chatHistory.chat.isNotEmpty()) {
                        chatMessageList.addAll(gson.fromJson(chatHistory.chat, type))
                    }
                }
            }
            allChatHistory.clear()
            binding.rvChat.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.rvChat.layoutManager = layoutManager
            rvChatAdapter = ChatAdapter(this)
            rvChatAdapter.addItems(chatMessageList)
            binding.rvChat.adapter = rvChatAdapter
            binding.rvChat.scrollToPosition(rvChatAdapter.itemCount - 1)
        }
        super.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key saves the chat before finishing, so this path is where the conversation
        // reaches the database.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveChatHistory()
            finish()
        }
        return false
    }

    override fun onDestroy() {
        // Releases the speech engine created in onCreate.
        textToSpeech.shutdown()
        super.onDestroy()
    }

    private fun hideKeyboard(it: View) {
        val imm: InputMethodManager = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(it.windowToken, 0)
    }

    /**
     * Shows the alert only when offline. Retry checks again and shows the alert once more if still
     * offline, while the positive button just closes it.
     */
    private fun checkConnection() {
        if (!NetworkUtil(this).isNetworkAvailable()) {
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setTitle("Taldemex Alert")
            alertDialogBuilder.setMessage("Please check your Internet connection and retry")
            alertDialogBuilder.setPositiveButton(R.string.yes) { _, _ -> }
            alertDialogBuilder.setNegativeButton(R.string.retry) { dialog, which ->
                checkConnection()
            }
            alertDialogBuilder.show()
        }
    }

    /**
     * Shows a centered message dialog with one OK button. Each call replaces the shared dialog
     * field.
     */
    fun showAlertDialog(message: String) {
        dialog = Dialog(this@MainActivity)
        dialog.setContentView(R.layout.alert_message_layout)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        dialog.window!!.setGravity(Gravity.CENTER)
        val btnOk: ConstraintLayout = dialog.findViewById(R.id.btnOk)
        val tvMessage: TextView = dialog.findViewById(R.id.tvMessage)
        tvMessage.text = message
        btnOk.setOnClickListener {
            dialog.dismiss()
        }
    }

}
