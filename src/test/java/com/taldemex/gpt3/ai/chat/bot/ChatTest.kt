/*
 * Drives MainActivity under Robolectric against a mock web server reached through Chat. It checks
 * how a question is signed and sent and how the streamed answer fills the list. It also checks how
 * empty input, no network, cut-off streams, server errors and dropped sockets surface as dialogs.
 * Device.waitFor and Device.settle run the main looper while responses are read on other threads.
 */
package com.taldemex.gpt3.ai.chat.bot

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.taldemex.gpt3.ai.chat.bot.ui.mainScreen.MainActivity
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * Recomputes the expected X-Request-Signature as the HMAC-SHA256 of the body under the test
     * key, in lowercase hex with two digits per byte, so a byte below 0x10 keeps its leading zero.
     */
    private fun hmac(body: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("YOUR_APP_SECRET".toByteArray(), "HmacSHA256")) }
        return mac.doFinal(body.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun aSignedQuestionStreamsItsAnswerUnderIt() {
        val main = openChat()
        Chat.server.enqueue(Chat.answer("Hel", "lo ", "there"))
        main.ask("Hi bot")
        // While the answer is pending, the input is disabled and the loading layout is shown.
        assertFalse(main.findViewById<EditText>(R.id.etChatMessage).isEnabled)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.LoadingLayout).visibility)

        // takeRequest waits up to 5 seconds and returns null on timeout, which the !! turns into a
        // failure.
        val request = Chat.server.takeRequest(5, TimeUnit.SECONDS)!!
        val body = request.body.readUtf8()
        assertEquals("/v1/chat/completions", request.path)
        assertEquals(hmac(body), request.getHeader("X-Request-Signature"))
        val json = JSONObject(body)
        assertEquals("Hi bot", json.getJSONArray("messages").getJSONObject(0).getString("content"))
        assertTrue(json.getBoolean("stream"))
        assertEquals("gpt-3.5-turbo", json.getString("model"))

        // The streamed chunks "Hel", "lo " and "there" are joined into the single response "Hello
        // there" on the last list item.
        assertTrue(Device.waitFor { main.chatMessageList.lastOrNull()?.response == "Hello there" })
        Device.settle(realMillis = 200)
        assertEquals(listOf("Hi bot", "Hello there"), main.chatMessageList.map { it.query ?: it.response })
        val texts = Device.texts(main.findViewById<RecyclerView>(R.id.rvChat))
        assertEquals(listOf("Hi bot", "Hello there"), texts)
        assertTrue(main.findViewById<EditText>(R.id.etChatMessage).isEnabled)
        assertEquals(View.GONE, main.findViewById<View>(R.id.LoadingLayout).visibility)
    }

    @Test
    fun emptyOrOfflineQuestionsAreNotSent() {
        val main = openChat()
        main.ask("   ")
        // Input made only of whitespace counts as empty.
        assertEquals("Write your query", dialogMessage())

        val cm = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the app reports the problem itself, and neither question reaches
        // the server.
        shadowOf(cm).setActiveNetworkInfo(null)
        main.ask("Hello?")
        assertEquals("Please check your Internet connection and retry", alertMessage())
        assertEquals(0, Chat.requests)
    }

    @Test
    fun aSecondQuestionWhileTheFirstAnswerStreamsGetsItsOwnAnswer() {
        val main = openChat()
        // throttleBody sends 16 bytes every 100 ms, which keeps the first answer streaming slowly
        // while the second question is asked.
        Chat.server.enqueue(Chat.answer("one ", "two ", "three").throttleBody(16, 100, TimeUnit.MILLISECONDS))
        main.ask("First")
        assertTrue(Device.waitFor { main.chatMessageList.size == 2 && main.findViewById<EditText>(R.id.etChatMessage).isEnabled })
        Chat.server.enqueue(Chat.answer("second"))
        main.ask("Second")
        // Each answer must land in the item for its own question, not in the latest one.
        assertTrue(Device.waitFor { main.chatMessageList.size == 4 && main.chatMessageList[1].response == "one two three" })
        Device.settle(realMillis = 300)
        assertEquals(listOf("First", "one two three", "Second", "second"), main.chatMessageList.map { it.query ?: it.response })
    }

    @Test
    fun anAnswerCutOffMidStreamShowsTheRetryMessage() {
        val main = openChat()
        // The socket drops during the body, after part of the answer has arrived.
        Chat.server.enqueue(Chat.answer("Hel", "lo").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        main.ask("Hi")
        // Waits for either a dialog or a background crash, so a crash fails at the next line
        // instead of timing out.
        assertTrue(Device.waitFor { dialogMessage() != null || Device.crashes.isNotEmpty() })
        assertNull(Device.crashes.firstOrNull())
        assertTrue(dialogMessage()!!.startsWith("Please retry your request."))
    }

    @Test
    fun aFailingServerIsRetriedSilentlyAndTheFourthFailureShows() {
        val main = openChat()
        // Of four 500 responses, the first three fail without any dialog, and the fourth shows its
        // error text in a single dialog.
        repeat(4) { Chat.server.enqueue(Chat.error(500, "The server is overloaded")) }
        main.ask("Hi")
        assertTrue(Device.waitFor { dialogMessage() != null })
        assertEquals(4, Chat.requests)
        assertEquals("The server is overloaded", dialogMessage())
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertTrue(main.findViewById<EditText>(R.id.etChatMessage).isEnabled)
    }

    @Test
    fun theMissingKeyMessageAsksForARestart() {
        val main = openChat()
        // This 401 missing-key message is replaced by the restart message and is sent only once,
        // with no retries.
        Chat.server.enqueue(Chat.error(401, "You didn't provide an API key. You need to provide your API key in an Authorization header using Bearer auth (i.e. Authorization: Bearer YOUR_KEY), or as the password field (with blank username) if you're accessing the API from your browser and are prompted for a username and password. You can obtain an API key from https://platform.openai.com/account/api-keys."))
        main.ask("Hi")
        assertTrue(Device.waitFor { dialogMessage() != null })
        assertEquals("An error has occurred, please restart the app", dialogMessage())
        assertEquals(1, Chat.requests)
    }

    @Test
    fun aNetworkFailureShowsTheIssueMessage() {
        val main = openChat()
        Chat.server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        main.ask("Hi")
        assertTrue(Device.waitFor { dialogMessage() != null })
        assertEquals("We are facing some issue", dialogMessage())
        assertTrue(main.findViewById<EditText>(R.id.etChatMessage).isEnabled)
    }

    @Test
    fun theFirstLaunchSendsTheIntroductoryQuestionOnce() {
        Chat.reset()
        Chat.server.enqueue(Chat.answer("I can help."))
        val first = Device.start(MainActivity::class.java)
        val request = Chat.server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals(
            "What are your capabilities? What tasks can you perform?",
            JSONObject(request.body.readUtf8()).getJSONArray("messages").getJSONObject(0).getString("content")
        )
        assertTrue(Device.waitFor { first.chatMessageList.lastOrNull()?.response == "I can help." })
        // The second start is not a first launch, so the request count stays at one.
        Device.start(MainActivity::class.java)
        Device.settle(realMillis = 300)
        assertEquals(1, Chat.requests)
    }

    @Test
    fun streamedLinesAndSignatures() {
        val main = openChat()
        // lookupDataFromResponseTurbo returns a stream line's delta content, and an empty string
        // for a delta without content, for empty choices or for text that is not JSON.
        assertEquals("Hi", main.lookupDataFromResponseTurbo("""{"choices":[{"delta":{"content":"Hi"}}]}"""))
        assertEquals("", main.lookupDataFromResponseTurbo("""{"choices":[{"delta":{"role":"assistant"}}]}"""))
        assertEquals("", main.lookupDataFromResponseTurbo("""{"choices":[]}"""))
        assertEquals("", main.lookupDataFromResponseTurbo("not json"))

        // Picks a body whose MAC starts with a zero hex digit, to check that generateSignature
        // pads each byte to two digits and stays 64 characters long.
        val leadingZero = (0..500).map { "body $it" }.first { hmac(it).startsWith("0") }
        assertEquals(hmac(leadingZero), main.generateSignature(leadingZero))
        assertEquals(64, main.generateSignature(leadingZero).length)
        assertNull(Device.crashes.firstOrNull())
    }
}
