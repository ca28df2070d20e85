/*
 * Groups one chat request's message array, model name, sampling numbers and API key into read-only
 * properties.
 */
package com.taldemex.gpt3.ai.chat.bot.constants

import org.json.JSONArray

data class ChatGPTRequest(
    val messages: JSONArray,
    val model: String,
    val maxTokens: Int,
    val top_p: Int,
    val frequency_penalty: Int,
    val presence_penalty: Int,
    val temperature: Double,
    val apiKey: String
)
