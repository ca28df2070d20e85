/*
 * Maps an error body shaped as {"error": {"message", "type"}}.
 */
package com.taldemex.gpt3.ai.chat.bot.api.models

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("error")
    val error: Error
) {
    /**
     * Gson fills fields by reflection, so a missing key leaves null despite the non-null types.
     */
    data class Error(
        @SerializedName("message")
        val message: String,
        @SerializedName("type")
        val type: String,
    )
}
