// Stand-in for the billing SDK's events (io.fenteno is only partly here): each event carries the
// content id set last through setContentId, and goes to Fenteno.eventListener.
package io.fenteno.ext

sealed class PLYEvent(val name: String) {

    val contentId: String? = currentContentId

    class RestoreStarted : PLYEvent("RESTORE_STARTED")
    class SubscriptionListViewed : PLYEvent("SUBSCRIPTIONS_LIST_VIEWED")
    class SubscriptionContentUsed : PLYEvent("SUBSCRIPTION_CONTENT_USED")
    class CancellationReasonPublished(val code: String, val reason: String, val planVendorId: String?) :
        PLYEvent("CANCELLATION_REASON_PUBLISHED")

    companion object {
        private var currentContentId: String? = null

        fun setContentId(contentId: String?) {
            currentContentId = contentId
        }
    }
}
