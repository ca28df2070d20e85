/*
 * Declares the single POST call to the completions path, relative to the base URL set in
 * ApiClient.
 */
package com.taldemex.gpt3.ai.chat.bot.api.apiInterface

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming

interface ApiInterface {
    @Streaming
    @POST("completions")
    @Headers("Content-Type: application/json")
    fun chatCompletions(
        @Header("X-Request-Signature") authorization: String,
        @Body `object`: JsonObject
    ):
            Call<ResponseBody>
}
