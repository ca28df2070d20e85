/*
 * Reads a streamed reply line by line, appends each data chunk's extracted text to mBotMessage and
 * shows the growing text in the chat list. On the done marker it records analytics, saves history,
 * adds the finished reply to mData as an assistant message, may speak it, and clears the buffer.
 * I/O failures are reported to Crashlytics and shown in a dialog.
 */
package com.taldemex.gpt3.ai.chat.bot.ui.mainScreen

import com.taldemex.gpt3.ai.chat.bot.api.models.NewChatModel
import com.taldemex.gpt3.ai.chat.bot.util.TaldemexAnalytics
import com.taldemex.gpt3.ai.chat.bot.util.TaldemexEvents
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.io.BufferedReader
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun MainActivity.handleStreamedResponse(currentQuestion: String, input: BufferedReader) {
    try {
        while (true) {
            // The blocking readLine runs on the IO dispatcher; a null return, meaning end of
            // stream, ends the loop.
            val line: String = withContext(Dispatchers.IO) { input.readLine() } ?: break
            if (line == "data: [DONE]") {
                val eventName = TaldemexEvents.completionsRequestPrompt.eventName
                val analyticsEvent =
                    TaldemexAnalytics.eventParam(eventName, currentQuestion)
                TaldemexAnalytics.registerEvent(eventName, analyticsEvent)
                saveChatHistory()
                val botMessageJsonObject = JSONObject()
                botMessageJsonObject.put("role", "assistant")
                botMessageJsonObject.put("content", mBotMessage)
                mData.put(botMessageJsonObject)
                if (autoSpeech) {
                    speakOut(mBotMessage.toString())
                }
                // A fresh buffer keeps this reply's text out of the next reply.
                mBotMessage = StringBuilder()
            } else if (line.startsWith("data:")){
                try {
                    val dataJSON: String = line.substringAfter("data:")

                    val data: String = lookupDataFromResponseTurbo(dataJSON)
                    // Chunks that yield no text are skipped, so the list is not updated for them.
                    if (data.isEmpty()) continue
                    mBotMessage.append(data)
                    val model = NewChatModel()
                    model.response = mBotMessage.toString()
                    // When mIndex equals mLastIndex, a new row is added and mIndex moves to it;
                    // later chunks then overwrite that row with the full text so far.
                    if (mIndex == mLastIndex) {
                        chatMessageList.add(model)
                        mIndex = chatMessageList.size - 1
                        rvChatAdapter.addItems(chatMessageList)
                    } else {
                        chatMessageList[mIndex] = model
                        rvChatAdapter.addItems(chatMessageList)
                    }
                } catch (e: Exception) {
                    // Rethrown as a plain Exception, so the IOException handler below does not catch it
                    throw Exception(e)
                }
            }
        }
    } catch (e: IOException) {
        Firebase.crashlytics.log("$jsonObject")
        Firebase.crashlytics.recordException(e)
        showAlertDialog("Please retry your request. If the issue continues to occur please contact support or email support@mail.example")
    } finally {
        // Runs whether the loop ends normally or by exception, and closes the reader off the main
        // thread.
        withContext(Dispatchers.IO) {
            input.close()
        }
    }
}
