package com.taldemex.gpt3.ai.chat.bot

import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.taldemex.gpt3.ai.chat.bot.ui.mainScreen.MainActivity
import com.taldemex.gpt3.ai.chat.bot.util.Bickster
import com.taldemex.gpt3.ai.chat.bot.util.PurchaseManager
import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYProduct
import io.fenteno.models.PLYSubscription
import io.fenteno.models.PLYSubscriptionData
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** A chat server on this machine that the app reaches through remote config's host setting. */
object Chat {
    val server: MockWebServer by lazy {
        MockWebServer().apply {
            start()
            System.setProperty("remote_config.g_hostUrl", url("/").toString().removeSuffix("/"))
        }
    }

    private var counted = 0

    /** A new answer queue, and the requests so far counted as seen. */
    fun reset() {
        server.dispatcher = QueueDispatcher()
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) continue
        counted = server.requestCount
    }

    /** Requests since the last reset. */
    val requests get() = server.requestCount - counted

    fun answer(vararg chunks: String) = MockResponse().setBody(
        chunks.joinToString("") { "data: {\"choices\":[{\"delta\":{\"content\":${JSONObject.quote(it)}}}]}\n\n" } +
            "data: [DONE]\n\n"
    )

    fun error(code: Int, message: String) = MockResponse().setResponseCode(code)
        .setBody("{\"error\":{\"message\":${JSONObject.quote(message)},\"type\":\"server_error\"}}")
}

/** The device's Downloads collection: each inserted entry is a file here. */
class MediaStoreProvider : ContentProvider() {
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val entry = Uri.withAppendedPath(uri, "${files.size + 1}")
        files[entry] = File.createTempFile(values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), ".txt")
        return entry
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri], ParcelFileDescriptor.parseMode(mode))
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun getType(uri: Uri) = "text/plain"

    companion object {
        val files = linkedMapOf<Uri, File>()
        fun install() {
            Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        }
    }
}

/** Opens the chat as a returning user, so no introductory question goes out. */
fun openChat(): MainActivity {
    Chat.reset()
    Bickster(Device.app).setLaunchedPreviously(true)
    return Device.start(MainActivity::class.java).also { Device.settle() }
}

fun MainActivity.ask(question: String) {
    findViewById<EditText>(R.id.etChatMessage).setText(question)
    findViewById<View>(R.id.mSendMessage).performClick()
}

/** Asks and waits for the streamed answer to end. */
fun MainActivity.askAndWait(question: String, vararg chunks: String) {
    Chat.server.enqueue(Chat.answer(*chunks))
    val before = chatMessageList.size
    ask(question)
    check(Device.waitFor { chatMessageList.size == before + 2 && chatMessageList.last().response == chunks.joinToString("") && findViewById<View>(R.id.etChatMessage).isEnabled })
}

/** What the last shown app dialog says. */
fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()

/** What the last shown AlertDialog says. */
fun alertMessage(): String? =
    (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

/** A test's own purchase: the stand-in store holds a subscription and the app knows it. */
fun subscribe() {
    Device.fresh()
    val plan = PLYPlan("plan-month", "com.taldemex.month", "Monthly", 9.99, periodMonths = 1)
    PLYManager.storage.subscriptions += PLYSubscriptionData(PLYProduct("com.taldemex.premium", "Premium", listOf(plan)), plan, PLYSubscription(Date()))
    PurchaseManager.isSubscribed = true
}
