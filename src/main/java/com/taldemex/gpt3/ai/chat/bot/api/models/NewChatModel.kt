/*
 * Holds optional "response", "query" and "text" strings. Each defaults to null, so a missing key
 * or a no-argument construction is allowed.
 */
package com.taldemex.gpt3.ai.chat.bot.api.models

import com.google.gson.annotations.SerializedName

data class NewChatModel(
    @SerializedName("response")
    var response: String? = null,

    @SerializedName("query")
    var query: String? = null,


    @SerializedName("text")
    var text: String? = null,
)
