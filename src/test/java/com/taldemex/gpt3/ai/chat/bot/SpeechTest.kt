/*
 * Covers text-to-speech in the chat: the speaker toggle and automatic reading of answers,
 * splitting long text into chunks, hiding the toggle when the engine fails to start, and the
 * long-press popup on messages. Tests inspect Robolectric's TextToSpeech shadow. English is
 * registered as available before each test, and start() delivers a successful init to the latest
 * engine by hand. The longPress helper opens a message's popup and invokes its click listener
 * directly with a menu item id.
 */
package com.taldemex.gpt3.ai.chat.bot

import android.content.ClipboardManager
import android.content.Context
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taldemex.gpt3.ai.chat.bot.ui.mainScreen.MainActivity
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class SpeechTest {

    @Before
    fun englishVoice() = ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)

    /**
     * Looks up the most recently created engine on each call rather than caching one.
     */
    private fun tts() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    private fun MainActivity.start(): MainActivity = apply { tts().onInitListener.onInit(TextToSpeech.SUCCESS) }

    @Test
    fun theSpeakerToggleSwitchesAutoSpeechAndSpeaksAnswers() {
        val main = openChat().start()
        val icon = main.findViewById<ImageView>(R.id.ivSpeech)
        main.findViewById<View>(R.id.mSpeech).performClick()
        assertTrue(main.autoSpeech)
        assertEquals(R.drawable.ic_speech_on, shadowOf(icon.drawable).createdFromResId)
        main.askAndWait("Say hi", "Hi ", "there")
        // The chunks "Hi " and "there" join to "Hi there". Speech follows the end of the stream,
        // so the check waits for it.
        assertTrue(Device.waitFor { tts().lastSpokenText == "Hi there" })

        main.findViewById<View>(R.id.mSpeech).performClick()
        assertFalse(main.autoSpeech)
        assertEquals(R.drawable.ic_speech_off, shadowOf(icon.drawable).createdFromResId)
        main.askAndWait("Again", "Quiet")
        // Gives any late speech 300 real milliseconds to appear. The last spoken text must still
        // be the earlier answer.
        Device.settle(realMillis = 300)
        assertEquals("Hi there", tts().lastSpokenText)
    }

    @Test
    fun longTextIsSpokenIn4000CharacterChunks() {
        val main = openChat().start()
        main.speakOut("a".repeat(9000))
        // 9000 characters split at 4000 give chunks of 4000, 4000 and 1000.
        assertEquals(listOf(4000, 4000, 1000), tts().spokenTextList.map { it.length })
        // After the first chunk, later chunks are queued behind it rather than replacing it.
        assertEquals(TextToSpeech.QUEUE_ADD, tts().queueMode)
        main.speakOut("short")
        // A single short text flushes whatever was queued.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts().queueMode)
    }

    @Test
    fun theToggleHidesWhenSpeechCannotStart() {
        val main = openChat()
        // A failed init hides the speaker toggle entirely.
        tts().onInitListener.onInit(TextToSpeech.ERROR)
        assertEquals(View.GONE, main.findViewById<View>(R.id.mSpeech).visibility)
    }

    private fun longPress(main: MainActivity, row: Int, view: Int, item: Int) {
        val list = main.findViewById<RecyclerView>(R.id.rvChat)
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(view).performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener with the menu item found by id, as a tap on that item would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    @Test
    fun longPressCopiesSpeaksAndExportsMessages() {
        MediaStoreProvider.install()
        val main = openChat().start()
        main.askAndWait("What is 2+2?", "Four")
        Device.settle(realMillis = 100)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Item 1 copies and item 2 speaks. The question's popup has only these two items.
        longPress(main, 0, R.id.tvSendMessage, 1)
        assertEquals("What is 2+2?", clipboard.primaryClip!!.getItemAt(0).text)
        longPress(main, 0, R.id.tvSendMessage, 2)
        assertEquals("What is 2+2?", tts().lastSpokenText)
        assertEquals(2, ShadowPopupMenu.getLatestPopupMenu().menu.size())

        longPress(main, 1, R.id.tvGetMessage, 1)
        assertEquals("Four", clipboard.primaryClip!!.getItemAt(0).text)
        longPress(main, 1, R.id.tvGetMessage, 2)
        assertEquals("Four", tts().lastSpokenText)
        longPress(main, 1, R.id.tvGetMessage, 3)
        // Item 3, offered on answers, exports "Taldemex:" plus a newline and the answer as a new
        // Downloads file.
        assertEquals("Taldemex:\nFour", MediaStoreProvider.files.values.last().readText())
    }
}
