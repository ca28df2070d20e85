// Stand-in for the billing SDK's logger (io.fenteno is only partly here): messages go to logcat at or
// above Fenteno.logLevel, to every added PLYLogging, and into memory while Fenteno.recordLogs is on.
package io.fenteno.ext

import android.util.Log

enum class LogLevel { DEBUG, WARN, ERROR }

interface PLYLogging {
    fun log(message: String, error: Throwable?, level: LogLevel)
}

object PLYLogger {

    val loggers = mutableListOf<PLYLogging>()

    private val logs = mutableListOf<String>()

    fun e(message: String, error: Throwable? = null) = log(message, error, LogLevel.ERROR)

    fun log(message: String, error: Throwable? = null, level: LogLevel = LogLevel.DEBUG) {
        if (Fenteno.recordLogs) logs.add("[$level] $message")
        if (level >= Fenteno.logLevel) {
            Log.println(if (level == LogLevel.ERROR) Log.ERROR else Log.WARN, "Fenteno", message)
        }
        loggers.forEach { it.log(message, error, level) }
    }

    fun getLogs(): List<String> = logs.toList()
}
