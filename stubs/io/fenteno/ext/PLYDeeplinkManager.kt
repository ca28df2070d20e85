// Stand-in for the billing SDK's deeplink handling (io.fenteno is only partly here): a link whose
// host is "ply" is the SDK's; it waits until the SDK is initialised and ready to purchase, then it
// is opened, which here means configuring the placement that its last path segment names.
package io.fenteno.ext

import android.net.Uri
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYPresentationManager

object PLYDeeplinkManager {

    private val pending = mutableListOf<Uri>()

    fun handle(deeplink: Uri): Boolean {
        if (deeplink.host != "ply") return false
        pending.add(deeplink)
        openDeepLinks()
        return true
    }

    fun openDeepLinks() {
        if (!PLYManager.isInitialized() || !Fenteno.isReadyToPurchase) return
        pending.forEach { deeplink ->
            PLYPresentationManager.configureNewPresentation(
                PLYPresentationViewProperties(placementId = deeplink.lastPathSegment),
                null
            )
        }
        pending.clear()
    }
}
