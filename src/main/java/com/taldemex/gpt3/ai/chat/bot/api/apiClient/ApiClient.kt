/*
 * Builds a Retrofit client for the chat completion endpoint and returns it as an ApiInterface
 * proxy. The base URL is the remote host plus "/v1/chat/", and Gson handles request and response
 * bodies. Each read of getClient builds a new Gson, OkHttpClient and Retrofit instance.
 */
package com.taldemex.gpt3.ai.chat.bot.api.apiClient

import com.taldemex.gpt3.ai.chat.bot.api.apiInterface.ApiInterface
import com.taldemex.gpt3.ai.chat.bot.util.RemoteConfigManager
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * Evaluated once, when the object is first initialized; this property is never reassigned, so
     * a later host value is not picked up. The trailing slash is what lets Retrofit resolve
     * "completions" to host/v1/chat/completions.
     */
    private var BASE_URL = RemoteConfigManager.getHostUrl() + "/v1/chat/"
    val getClient: ApiInterface
        get() {

            // Lenient parsing accepts loosely formed JSON. Disabling HTML escaping keeps
            // characters such as < and & literal in outgoing bodies.
            val gson = GsonBuilder().disableHtmlEscaping().setLenient().create()

            val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

            val client = OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(120, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .build()

            val retrofit = Retrofit.Builder().baseUrl(BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()



            return retrofit.create(ApiInterface::class.java)

        }
}
