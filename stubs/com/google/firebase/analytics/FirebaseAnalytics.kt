// Stand-in for Firebase Analytics, which Maven Central does not serve: it logs every event it is
// given to logcat under the tag FirebaseAnalytics.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {

    object Event {
        const val APP_OPEN = "app_open"
    }

    object Param {
        const val CONTENT_TYPE = "content_type"
    }

    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" }
        Log.i("FirebaseAnalytics", "$name {${values ?: ""}}")
    }
}
