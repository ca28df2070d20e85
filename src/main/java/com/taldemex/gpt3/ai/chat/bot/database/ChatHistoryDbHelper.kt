/*
 * Stores chat conversations in one SQLite table with an integer id, a datetime, a topic and the
 * chat text. addChat returns the new row id. updateChat and deleteChat take that id to address a
 * row, and getAllChat returns every row, highest id first.
 */
package com.taldemex.gpt3.ai.chat.bot.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class ChatHistoryDbHelper(context: Context):SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    /**
     * These names are shared by the schema and every query. Raising DATABASE_VERSION makes
     * SQLiteOpenHelper call onUpgrade on the next open.
     */
    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "ChatHistoryDatabase"
        private const val TABLE_CHAT_HISTORY = "ChatHistory"
        private const val KEY_ID = "id"
        private const val KEY_DATETIME = "datetime"
        private const val KEY_TOPIC = "topic"
        private const val KEY_CHAT = "chat"

    }

    override fun onCreate(db: SQLiteDatabase?) {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so SQLite assigns the id when
        // addChat leaves it out.
        val query = ("CREATE TABLE " + TABLE_CHAT_HISTORY + "("
                + KEY_ID + " INTEGER" + " PRIMARY KEY,"
                + KEY_DATETIME + " TEXT,"
                + KEY_TOPIC + " TEXT,"
                + KEY_CHAT + " TEXT" + ")")
        db?.execSQL(query)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

        // A version change discards every saved chat before the table is recreated empty.
        db!!.execSQL("DROP TABLE IF EXISTS $TABLE_CHAT_HISTORY")
        onCreate(db)
    }

    fun deleteChat(id: Int){

        val db = this.writableDatabase
        // SQLite column names are case-insensitive, so "ID" matches the id column. An id with no
        // matching row deletes nothing.
        db?.delete(TABLE_CHAT_HISTORY, "ID=?", arrayOf(id.toString()))


    }

    fun addChat(datetime: String, topic: String, chatItem: String): Int {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_DATETIME, datetime)
        values.put(KEY_TOPIC, topic)
        values.put(KEY_CHAT, chatItem)
        // Because id aliases rowid, the returned row id is the chat's id. Insert returns -1 on
        // failure.
        val rowId = db.insert(TABLE_CHAT_HISTORY, null, values)
        db.close()
        return rowId.toInt()
    }

    fun updateChat(id: Int, datetime: String, topic: String, chatItem: String) {
        val db = this.writableDatabase
        val values = ContentValues()

        // Re-putting the id writes the same value. If no row has this id, nothing is updated and
        // no row is inserted.
        values.put(KEY_ID, id)
        values.put(KEY_DATETIME, datetime)
        values.put(KEY_TOPIC, topic)
        values.put(KEY_CHAT, chatItem)

        db.update(TABLE_CHAT_HISTORY, values, "id = ?", arrayOf(id.toString()))
        db.close()
    }

    fun getAllChat(): ArrayList<ChatHistory> {
        val chatList: ArrayList<ChatHistory> = ArrayList()
        // SQLite normally assigns a new id one above the current largest, so descending order
        // lists the newest chats first.
        val selectQuery = "SELECT  * FROM $TABLE_CHAT_HISTORY ORDER BY id DESC"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        cursor.moveToFirst()
        // This is false for an empty table, and the method then returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                // The indexes 0 to 3 rely on SELECT * following the CREATE TABLE column order.
                val id = cursor.getInt(0)
                val datetime = cursor.getString(1)
                val topic = cursor.getString(2)
                val chat = cursor.getString(3)

                val chatHistory =
                    ChatHistory(
                        id = id,
                        datetime = datetime,
                        topic = topic,
                        chat = chat
                    )
                chatList.add(chatHistory)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return chatList
    }
}
