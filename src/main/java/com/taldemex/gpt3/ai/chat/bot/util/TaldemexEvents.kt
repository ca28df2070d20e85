/*
 * Names the app's analytics events, each carrying the string that is actually logged. eventParam
 * gives specific parameters to only three of them; the rest get its default map.
 */
package com.taldemex.gpt3.ai.chat.bot.util

/**
 * TaldemexAnalytics.eventParam matches on eventName, so renaming a value changes the logged names.
 */
enum class TaldemexEvents(val eventName: String) {
    completionsRequestError("completions_request_error"),
    completionsRequestPrompt("completions_request_prompt"),
    firstLaunch("first_launch"),
    oboardingNoNetwork("onboarding_no_network"),
    onboardingWelcomeViewAppear("onboarding_welcome_appear"),
    onboardingIdeasViewAppear("onboarding_ideas_appear"),
    onboardingChatViewAppear("onboarding_chat_appear"),
    chatHistoryTapped("chat_history_tapped"),
    exportToFileTapped("export_to_file_tapped"),
}
