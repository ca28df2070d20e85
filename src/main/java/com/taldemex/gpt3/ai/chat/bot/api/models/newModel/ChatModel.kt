/*
 * Mutable holder for one chat entry; every field starts null until set.
 */
package com.taldemex.gpt3.ai.chat.bot.api.models.newModel

class ChatModel {
    var userType: String? = null
    var userMessage: String? = null
    var botMessage: String? = null
    var text: String? = null
}
