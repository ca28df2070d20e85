// Stand-in for the billing SDK's context helpers (io.fenteno is only partly here).
package io.fenteno.common

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import io.fenteno.ext.Fenteno

fun Context.isTV(): Boolean =
    (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

/** The SDK's string in Fenteno.language. */
fun Context.plyString(id: Int): String {
    val configuration = Configuration(resources.configuration).apply { setLocale(Fenteno.language) }
    return createConfigurationContext(configuration).getString(id)
}

@JvmName("plyStringOf")
fun plyString(context: Context, id: Int): String = context.plyString(id)
