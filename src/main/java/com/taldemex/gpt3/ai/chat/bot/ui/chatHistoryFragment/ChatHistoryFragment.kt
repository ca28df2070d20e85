/*
 * Shows stored chats in a bottom sheet and gates deletion and dismissal behind a subscription.
 * onCreateView reads every row from ChatHistoryDbHelper once. getChatHistory then shows either the
 * empty-state layout or the list. displayChatHistory builds the adapter and a swipe handler. A
 * subscriber's swipe removes the row through the adapter; a non-subscriber's swipe opens
 * SubscriptionActivity and redraws the list. When the fragment is destroyed, non-subscribers are
 * sent to SubscriptionActivity again.
 */
package com.taldemex.gpt3.ai.chat.bot.ui.chatHistoryFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldemex.gpt3.ai.chat.bot.adapter.ChatHistoryAdapter
import com.taldemex.gpt3.ai.chat.bot.api.models.NewChatModel
import com.taldemex.gpt3.ai.chat.bot.database.ChatHistory
import com.taldemex.gpt3.ai.chat.bot.database.ChatHistoryDbHelper
import com.taldemex.gpt3.ai.chat.bot.databinding.FragmentChatHistoryBinding
import com.taldemex.gpt3.ai.chat.bot.ui.SubscriptionActivity
import com.taldemex.gpt3.ai.chat.bot.util.Bickster
import com.taldemex.gpt3.ai.chat.bot.util.PurchaseManager
import com.taldemex.gpt3.ai.chat.bot.util.SwipeToDeleteCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.ArrayList

class ChatHistoryFragment : BottomSheetDialogFragment() {

    lateinit var binding: FragmentChatHistoryBinding
    private val chatHistoryItem = arrayListOf<NewChatModel>()
    /**
     * Together with chatHistoryDate, this holds one entry per loaded row, in the order of
     * allChatHistory, so equal indexes describe the same chat.
     */
    private val chatHistoryTopic = arrayListOf<String>()
    private val chatHistoryDate = arrayListOf<String>()
    private lateinit var myDb: ChatHistoryDbHelper
    lateinit var chatHistoryAdapter: ChatHistoryAdapter
    private lateinit var allChatHistory : ArrayList<ChatHistory>
    private lateinit var bickster : Bickster

    companion object {
        /**
         * Takes no arguments, so every instance starts with an empty state.
         */
        fun newInstance() : ChatHistoryFragment {

            return ChatHistoryFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentChatHistoryBinding.inflate(inflater,container,false)
        bickster = Bickster(requireActivity())

        myDb = ChatHistoryDbHelper(requireActivity())

        // Read once per view creation and not reloaded afterwards, so later database changes
        // appear only when the sheet is opened again.
        allChatHistory = myDb.getAllChat()

        getChatHistory()
        return binding.root
    }

    private fun getChatHistory(){

        chatHistoryItem.clear()

        // With no rows, only the empty-state layout is shown, and no adapter or swipe helper is
        // attached to the list.
        if (allChatHistory.isEmpty()){
            binding.noHistoryLayout.visibility = View.VISIBLE
        } else {

                // For example, three stored chats add three topics and three dates.
                for (data in allChatHistory) {
                    chatHistoryTopic.add(data.topic)
                    chatHistoryDate.add(data.datetime)
                }
                binding.noHistoryLayout.visibility = View.GONE
                displayChatHistory()

        }

    }
    private fun displayChatHistory(){

        val linearLayoutManager = LinearLayoutManager(requireActivity(),LinearLayoutManager.VERTICAL,false)
        // The subscription flag is passed as a Boolean value, so the adapter keeps the status from
        // build time even if the flag changes later.
        chatHistoryAdapter = ChatHistoryAdapter(requireActivity(),allChatHistory,PurchaseManager.isSubscribed)
        binding.rvChatHistory.layoutManager = linearLayoutManager
        binding.rvChatHistory.adapter = chatHistoryAdapter

        // Swiping deletes a chat for subscribers; others are sent to the paywall
        val swipeToDeleteCallback = object : SwipeToDeleteCallback(requireActivity()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                // The flag is read again at swipe time, not taken from the adapter's copy.
                if (!PurchaseManager.isSubscribed){

                    startActivity(
                        Intent(
                            requireActivity(),
                            SubscriptionActivity::class.java
                        )
                    )
                    // Redrawing all rows brings back the swiped row, whose view was moved off
                    // screen but never removed.
                    chatHistoryAdapter.notifyDataSetChanged()

                } else {
                    val adapter = binding.rvChatHistory.adapter as ChatHistoryAdapter
                    // adapterPosition is the swiped row's current place in the adapter.
                    adapter.removeAt(viewHolder.adapterPosition)
                }
            }
        }
        // The helper has no effect until it is attached to this RecyclerView.
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchHelper.attachToRecyclerView(binding.rvChatHistory)

    }

    override fun onDestroy() {
        super.onDestroy()

        // This runs on every destruction of the fragment while the user is not subscribed,
        // whatever caused the sheet to close.
        if (!PurchaseManager.isSubscribed){

            startActivity(
                Intent(
                    requireActivity(),
                    SubscriptionActivity::class.java
                )
            )

        }
    }

}
