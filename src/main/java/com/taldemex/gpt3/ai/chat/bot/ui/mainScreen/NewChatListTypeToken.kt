/*
 * Gson type token that captures ArrayList<NewChatModel> for generic deserialization.
 */
package com.taldemex.gpt3.ai.chat.bot.ui.mainScreen

import com.taldemex.gpt3.ai.chat.bot.api.models.NewChatModel
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class NewChatListTypeToken : TypeToken<ArrayList<NewChatModel>>()
