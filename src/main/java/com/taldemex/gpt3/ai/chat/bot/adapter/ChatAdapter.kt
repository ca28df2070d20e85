/*
 * Shows a conversation as RecyclerView rows, each holding an optional user query bubble and an
 * optional bot response bubble, with a bubble hidden when its text is null or empty. The whole
 * list arrives at once through addItems, which replaces the backing list and redraws every row.
 * Long-pressing either bubble opens a popup menu whose actions read that row's text by position:
 * copy to the clipboard, speak through the hosting MainActivity, and, for responses only, export
 * to a plain-text file. The constructor's context serves the clipboard, toasts, storage and
 * speech, and speech requires it to be a MainActivity.
 */
package com.taldemex.gpt3.ai.chat.bot.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.taldemex.gpt3.ai.chat.bot.R
import com.taldemex.gpt3.ai.chat.bot.api.models.NewChatModel
import com.taldemex.gpt3.ai.chat.bot.ui.mainScreen.MainActivity

import java.io.File
import java.io.OutputStream

class ChatAdapter(private val context: Context?) :
    RecyclerView.Adapter<ChatAdapter.ViewHolder>() {

    /**
     * Replaced, not appended to, by addItems; getItemCount, every bind and every menu action index
     * into it by adapter position.
     */
    private var chatList: ArrayList<NewChatModel> = arrayListOf()

    /**
     * Holds the two message fields and their container layouts from rv_chat_layout, looked up once
     * per inflated row rather than on each bind.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvGetMessage: EditText = v.findViewById(R.id.tvGetMessage)
        val mBotView: ConstraintLayout = v.findViewById(R.id.layoutResponse)
        val mUserView: ConstraintLayout = v.findViewById(R.id.layoutUser)
        val tvSendMessage: EditText = v.findViewById(R.id.tvSendMessage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                R.layout.rv_chat_layout,
                parent,
                false
            )
        )
    }

    /**
     * Each bubble's visibility is set in every branch because recycled holders keep the previous
     * row's state; for example a query "Hi" with a null response shows the user bubble and hides
     * the bot bubble.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (!chatList[position].query.isNullOrEmpty()) {
            holder.tvSendMessage.setText(chatList[position].query)
            holder.mUserView.visibility = View.VISIBLE
            if (!chatList[position].response.isNullOrEmpty()) {
                holder.tvGetMessage.setText(chatList[position].response)
                holder.mBotView.visibility = View.VISIBLE
            } else {
                holder.mBotView.visibility = View.GONE
            }
        } else {
            if (!chatList[position].response.isNullOrEmpty()) {
                holder.mBotView.visibility = View.VISIBLE
                holder.tvGetMessage.setText(chatList[position].response)
                if (!chatList[position].query.isNullOrEmpty()) {
                    holder.tvSendMessage.setText(chatList[position].query)
                    holder.mUserView.visibility = View.VISIBLE
                } else {
                    holder.mUserView.visibility = View.GONE
                }
            } else {
                holder.mUserView.visibility = View.GONE
                holder.mBotView.visibility = View.GONE
            }
        }

        // The text field and its container both open the same menu, and returning true consumes
        // the long press. The position is the one captured at bind time; addItems rebinds all
        // rows, so it matches the current list.
        holder.tvSendMessage.setOnLongClickListener {
            holder.mUserView.requestFocus()
            userMessagePopUpMenu(it, position)
            true
        }
        holder.mUserView.setOnLongClickListener {
            userMessagePopUpMenu(it, position)
            true
        }

        holder.tvGetMessage.setOnLongClickListener {
            holder.mBotView.requestFocus()
            botMessagePopUpMenu(it, position)
            true
        }
        holder.mBotView.setOnLongClickListener {
            botMessagePopUpMenu(it, position)
            true
        }
    }

    /**
     * Menu item ids 1 and 2 are matched in the click listener below. Copy puts the query on the
     * clipboard, and Speech passes it to MainActivity.speakOut, which needs the context to be a
     * MainActivity and the query to be non-null.
     */
    private fun userMessagePopUpMenu(v: View, position: Int) {
        val popupMenu = PopupMenu(context, v)
        popupMenu.menu.add(Menu.NONE, 1, 1, "Copy")
        popupMenu.menu.add(Menu.NONE, 2, 2, "Speech")
        // The listener is attached right after show, which still comes before any item can be
        // tapped.
        popupMenu.show()
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> {
                    val clipboard: ClipboardManager =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(
                        "text",
                        chatList[position].query
                    )
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_LONG).show()
                    popupMenu.dismiss()
                }
                2 -> {
                    (context as MainActivity).speakOut(chatList[position].query!!)
                }
            }
            // Returning true marks every click as handled, including ids that match no branch.
            true
        }
    }

    /**
     * Builds the same menu as for the user bubble plus item 3, which passes the prefixed response
     * text to sExportChat.
     */
    private fun botMessagePopUpMenu(v: View, position: Int) {
        // This text is built when the menu opens, before any item is chosen. A response of "Hi"
        // exports as "Taldemex:\nHi".
        val exportChat = "Taldemex:\n" + chatList[position].response
        val popupMenu = PopupMenu(context, v)
        popupMenu.menu.add(Menu.NONE, 1, 1, "Copy")
        popupMenu.menu.add(Menu.NONE, 2, 2, "Speech")
        popupMenu.menu.add(Menu.NONE, 3, 3, "Export Response to Text File")
        popupMenu.show()
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> {
                    val clipboard: ClipboardManager =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(
                        "text",
                        chatList[position].response
                    )
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_LONG).show()
                    popupMenu.dismiss()
                }
                2 -> {
                    (context as MainActivity).speakOut(chatList[position].response!!)
                }
                3 -> {
                    sExportChat(exportChat)
                }
            }
            true
        }
    }

    /**
     * The file name uses whole seconds since the epoch, so 1700000000123 ms gives
     * "Taldemex-1700000000". Two exports in the same second share a base name.
     */
    private fun sExportChat(exportChat: String) {
        // On Android 10 (Q) and later the text goes into the shared Downloads collection through
        // MediaStore. On older versions it is written to the app-specific external files directory
        // with a .txt suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val unixTime = System.currentTimeMillis() / 1000
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Taldemex-$unixTime")
            values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
            // IS_PENDING set to 1 keeps the new entry hidden from other apps while it is being
            // written. It is reset to 0 once the bytes are in.
            values.put(MediaStore.Downloads.IS_PENDING, 1)
            val contentResolver = context?.contentResolver
            val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val uri: Uri? = contentResolver?.insert(collection, values)
            // When insert gives no uri, the write and the pending reset are both skipped.
            if (uri != null) {
                val outputStream: OutputStream? =
                    contentResolver?.openOutputStream(uri)
                // Kotlin's toByteArray() encodes as UTF-8 by default. use closes the stream even
                // when the write fails.
                outputStream?.use { it.write(exportChat.toByteArray()) }
                // Clearing values first means the update changes only IS_PENDING, leaving the name
                // and type as inserted.
                values.clear()
                values.put(MediaStore.Downloads.IS_PENDING, 0)
                if (contentResolver != null) {
                    contentResolver.update(uri, values, null, null)
                }
            }
            Toast.makeText(context, "Chat saved in download folder", Toast.LENGTH_SHORT).show()
        } else {
            // The older path creates no MediaStore entry. The file goes straight under the app's
            // own external files directory, named with the same whole-second timestamp.
            val fileDir = context?.getExternalFilesDir(null)
            val unixTime = System.currentTimeMillis() / 1000
            val file = File(fileDir, "Taldemex-$unixTime.txt")
            file.writeBytes(exportChat.toByteArray())
            Toast.makeText(context, "Chat saved in external storage", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemCount(): Int {
        return chatList.size
    }

    /**
     * The cast requires the caller to pass an ArrayList, and any other List implementation throws
     * ClassCastException. Only the reference is stored, so later changes made by the caller
     * through that list show up here; notifyDataSetChanged redraws every row.
     */
    fun addItems(items: List<NewChatModel>) {
        this.chatList = items as ArrayList<NewChatModel>
        notifyDataSetChanged()
    }

}
