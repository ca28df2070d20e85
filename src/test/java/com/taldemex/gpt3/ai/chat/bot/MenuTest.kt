/*
 * Drives the chat screen's menu and nearby buttons under Robolectric: saving on back, starting a
 * new chat, exporting, the history list with tap and swipe, and the share and support icons. Each
 * test opens the chat through the shared fixtures, which point the app at a local streaming
 * server. Results are then checked in the chat history database, the latest dialog's text, files
 * written to the fake Downloads provider, or the intents the device recorded. Private helpers open
 * the menu and tap an item, send the back key, and fake the end of a swipe on a history row.
 */
package com.taldemex.gpt3.ai.chat.bot

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.taldemex.gpt3.ai.chat.bot.database.ChatHistoryDbHelper
import com.taldemex.gpt3.ai.chat.bot.ui.SubscriptionActivity
import com.taldemex.gpt3.ai.chat.bot.ui.chatHistoryFragment.ChatHistoryFragment
import com.taldemex.gpt3.ai.chat.bot.ui.mainScreen.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    /**
     * Taps the menu icon, then the given item in the newest dialog. It then settles so any
     * fragment or activity the item opens is in place before the caller asserts.
     */
    private fun MainActivity.menu(item: Int) {
        findViewById<View>(R.id.imgMenu).performClick()
        ShadowDialog.getLatestDialog().click(item)
        Device.settle()
    }

    private fun db() = ChatHistoryDbHelper(Device.app)

    /**
     * Delivers the back key straight to the activity's onKeyDown, with a key-down event.
     */
    private fun MainActivity.back() = onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun backSavesTheChatInsertingFirstThenUpdatingTheSameRow() {
        val main = openChat()
        main.askAndWait("Hi", "Hello")
        main.back()
        assertTrue(main.isFinishing)
        val saved = db().getAllChat().single()
        assertEquals("Hi", saved.topic)
        main.askAndWait("More", "Sure")
        // The second back must update the row the first one inserted. The table therefore still
        // holds one chat with the same id, and it now contains the later answer.
        main.back()
        val updated = db().getAllChat().single()
        assertEquals(saved.id, updated.id)
        assertTrue("Sure" in updated.chat)
    }

    @Test
    fun newChatClearsTheConversationAndTheNextSaveInsertsANewRow() {
        val main = openChat()
        main.askAndWait("First", "one")
        // Saving before New Chat keeps the first row. Once the conversation is cleared, the next
        // save must insert a fresh row, and the list shows the newer topic "Second" ahead of
        // "First".
        main.saveChatHistory()
        main.menu(R.id.newChat)
        ShadowDialog.getLatestDialog().click(R.id.btnYes)
        assertTrue(main.chatMessageList.isEmpty())
        main.askAndWait("Second", "two")
        main.saveChatHistory()
        assertEquals(listOf("Second", "First"), db().getAllChat().map { it.topic })
    }

    @Test
    fun anAnswerArrivingAfterNewChatIsSavedOnBack() {
        val main = openChat()
        // The response headers are held back 500 ms, so the answer lands after New Chat has
        // emptied the list. The late answer then becomes the only message.
        Chat.server.enqueue(Chat.answer("Late").setHeadersDelay(500, TimeUnit.MILLISECONDS))
        main.ask("Slow")
        main.menu(R.id.newChat)
        ShadowDialog.getLatestDialog().click(R.id.btnYes)
        assertTrue(Device.waitFor { main.chatMessageList.singleOrNull()?.response == "Late" })
        main.back()
        // With the question cleared away, the saved topic is the late answer's text.
        assertEquals(listOf("Late"), db().getAllChat().map { it.topic })
    }

    @Test
    fun subscribersExportTheConversationAsText() {
        // The fake Downloads provider must be registered before the export writes its file.
        MediaStoreProvider.install()
        subscribe()
        val main = openChat()
        main.menu(R.id.exportChat)
        assertEquals("No chat to export", dialogMessage())
        main.askAndWait("hi", "hello")
        main.menu(R.id.exportChat)
        assertEquals("Chat saved in download folder", dialogMessage())
        // The export text expected here is a leading space, "User: " and the question, a newline,
        // "Taldemex: " and the answer, then a trailing space and newline.
        assertEquals(" User: hi\nTaldemex: hello \n", MediaStoreProvider.files.values.last().readText())
    }

    private fun openHistory(main: MainActivity): ChatHistoryFragment {
        main.menu(R.id.chatHistory)
        return main.supportFragmentManager.findFragmentByTag("ChatHistoryFragment") as ChatHistoryFragment
    }

    @Test
    fun historyListsSavedChatsNewestFirstOrTheNoHistoryView() {
        val main = openChat()
        // With an empty table, the history fragment shows its no-history view instead of rows.
        assertTrue(openHistory(main).binding.noHistoryLayout.isShown)
        db().addChat("1 May 2026 at 9:00 AM", "Older", "[]")
        db().addChat("2 May 2026 at 9:00 AM", "Newer", "[]")
        val history = openHistory(main)
        Device.settle()
        // Each row contributes its topic and then its date. The chat added last ("Newer") comes
        // first.
        assertEquals(listOf("Newer", "2 May 2026 at 9:00 AM", "Older", "1 May 2026 at 9:00 AM"), Device.texts(history.binding.rvChatHistory))
    }

    @Test
    fun aSubscriberLoadsATappedChatAndDeletesASwipedOne() {
        subscribe()
        db().addChat("today", "Saved", """[{"query":"Saved"},{"response":"Answer"}]""")
        db().addChat("today", "Other", "[]")
        val main = openChat()
        var history = openHistory(main)
        Device.settle()
        // The list is newest first, so "Other", added second, sits at position 0, and position 1
        // is "Saved". Its stored JSON holds one query and one response, which become the two
        // loaded messages.
        history.binding.rvChatHistory.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.layoutUser).performClick()
        Device.settle()
        assertEquals(listOf("Saved", "Answer"), main.chatMessageList.map { it.query ?: it.response })

        history = openHistory(main)
        Device.settle()
        // Swiping position 0 removes "Other" from both the database and the adapter, leaving only
        // "Saved".
        swipe(history.binding.rvChatHistory, 0)
        assertEquals(listOf("Saved"), db().getAllChat().map { it.topic })
        assertEquals(1, history.binding.rvChatHistory.adapter!!.itemCount)
    }

    @Test
    fun aNonSubscriberGetsThePaywallOnTapOrSwipeAndKeepsTheRow() {
        db().addChat("today", "Saved", "[]")
        val main = openChat()
        val history = openHistory(main)
        Device.settle()
        // Counted here because opening the chat as a non-subscriber has already started one
        // paywall.
        val paywalls = Device.started.count { it is SubscriptionActivity }
        history.binding.rvChatHistory.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutUser).performClick()
        swipe(history.binding.rvChatHistory, 0)
        Device.settle()
        // Each gesture, the tap and the swipe, starts one paywall. The swiped row stays in both
        // the table and the adapter.
        assertEquals(paywalls + 2, Device.started.count { it is SubscriptionActivity })
        assertEquals(1, db().getAllChat().size)
        assertEquals(1, history.binding.rvChatHistory.adapter!!.itemCount)
    }

    /** What ItemTouchHelper does at the end of a swipe: it hands the row to the callback. */
    private fun swipe(list: RecyclerView, position: Int) {
        // Takes the RecyclerView's first item decoration to be the attached ItemTouchHelper. It
        // then reads the helper's private mCallback field by reflection to reach the callback the
        // screen installed.
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    @Test
    fun shareOpensTheSendChooserAndSupportItsPage() {
        val main = openChat()
        main.findViewById<View>(R.id.imgShare).performClick()
        main.findViewById<View>(R.id.imgSupport).performClick()
        Device.settle()
        // The first two opened intents come in click order: share first, then support.
        val (share, support) = Device.opened
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text must begin with the app's store listing address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://play.google.com/store/apps/details"))
        assertEquals(Intent.ACTION_VIEW, support.action)
        assertEquals("https://support.example/hc/en-us", support.data.toString())
    }
}
