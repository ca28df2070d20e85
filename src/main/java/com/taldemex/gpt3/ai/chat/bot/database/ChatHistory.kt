/*
 * One saved conversation, as a row of the ChatHistory table. getAllChat fills the fields in column
 * order.
 */
package com.taldemex.gpt3.ai.chat.bot.database

data class ChatHistory(
    val id: Int,
    val datetime: String,
    val topic: String,
    val chat:String
)
