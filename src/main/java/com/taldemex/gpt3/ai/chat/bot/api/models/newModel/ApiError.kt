/*
 * Gson fills this from an error reply, whose top-level "error" object supplies a message and a
 * type string.
 */
package com.taldemex.gpt3.ai.chat.bot.api.models.newModel

import com.google.gson.annotations.SerializedName

data class ApiError(@SerializedName("error") val error: Error) {
    data class Error(
        @SerializedName("message") val message: String,
        @SerializedName("type") val type: String
    )
}
