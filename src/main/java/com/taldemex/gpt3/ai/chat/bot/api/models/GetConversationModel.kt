/*
 * Wraps a "data" array of NewChatModel items.
 */
package com.taldemex.gpt3.ai.chat.bot.api.models

import com.google.gson.annotations.SerializedName

data class GetConversationModel(
    @SerializedName("data")
    val data: ArrayList<NewChatModel>? = null
)
