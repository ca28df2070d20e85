/*
 * Lists saved chat sessions, showing each session's topic and date-time, from a list passed in by
 * the caller and kept by reference. Tapping a row opens SubscriptionActivity when isSubscribed is
 * false. Otherwise it asks the MainActivity context to select that chat by id and then calls its
 * onResume. removeAt deletes a session from the database, then from the list, before notifying the
 * view.
 */
package com.taldemex.gpt3.ai.chat.bot.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taldemex.gpt3.ai.chat.bot.R
import com.taldemex.gpt3.ai.chat.bot.database.ChatHistory
import com.taldemex.gpt3.ai.chat.bot.database.ChatHistoryDbHelper
import com.taldemex.gpt3.ai.chat.bot.databinding.RvChatHistoryLayoutBinding
import com.taldemex.gpt3.ai.chat.bot.ui.SubscriptionActivity
import com.taldemex.gpt3.ai.chat.bot.ui.mainScreen.MainActivity

class ChatHistoryAdapter(
    private val context: Context,
    private val allChatHistory: ArrayList<ChatHistory>,
    private val isSubscribed: Boolean,
) : RecyclerView.Adapter<ChatHistoryAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: RvChatHistoryLayoutBinding = RvChatHistoryLayoutBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                R.layout.rv_chat_history_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return allChatHistory.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.apply {
            tvSendMessage.text = allChatHistory[position].topic
            tvDateTime.text = allChatHistory[position].datetime

            // The subscribed branch needs the context to be a MainActivity, and it calls onResume
            // directly right after selectChat. The position used is the one captured at bind time.
            layoutUser.setOnClickListener {
                if (!isSubscribed) {
                    val intent = Intent(context, SubscriptionActivity::class.java)
                    context.startActivity(intent)
                } else {
                    (context as MainActivity).selectChat(allChatHistory[position].id)
                    context.onResume()
                }
            }
        }
    }

    /**
     * Reads the id and deletes that chat from the database before removing the list entry, so the
     * id comes from the right row. notifyDataSetChanged then rebinds every row, which refreshes
     * the positions captured by the click listeners of rows after the removed one.
     */
    fun removeAt(position: Int) {
        val db = ChatHistoryDbHelper(context)
        db.deleteChat(allChatHistory[position].id)
        allChatHistory.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }
}
