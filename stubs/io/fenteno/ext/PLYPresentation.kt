// Stand-ins for the billing SDK's presentation types (io.fenteno is only partly here).
package io.fenteno.ext

import io.fenteno.models.PLYPlan

class PLYPresentationViewProperties(
    val placementId: String? = null,
    val contentId: String? = null,
    val preloading: Boolean = false,
    val onLoaded: ((Boolean) -> Unit)? = null,
    val callbackLoaded: ((Boolean) -> Unit)? = null,
    val onClose: (() -> Unit)? = null,
    val productId: String? = null,
    val planId: String? = null,
)

class PLYPresentation(
    val placementId: String?,
    val type: PLYPresentationType,
    val plans: List<PLYPlan>,
)

class PLYPresentationInfo(val contentId: String?, val placementId: String?)

class PLYPresentationActionParameters(val plan: PLYPlan? = null)
