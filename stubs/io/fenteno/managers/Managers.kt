// Stand-ins for the billing SDK's smaller managers (io.fenteno is only partly here): users,
// attributes, events, integrations, presentations and products, all kept in memory.
package io.fenteno.managers

import io.fenteno.ext.Attribute
import io.fenteno.ext.Fenteno
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYPresentation
import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.ext.PLYProductViewResult
import io.fenteno.models.PLYPlan
import java.util.EnumMap

object PLYUserManager {
    fun resetUser(userId: String?, callback: ((Boolean) -> Unit)?) {
        PLYManager.storage.vendorUserId = userId
        callback?.invoke(true)
    }
}

object PLYUserAttributeManager {
    private val attributes = mutableMapOf<String, Any>()

    fun get(key: String): Any? = attributes[key]

    fun all(): Map<String, Any> = attributes.toMap()

    fun set(key: String, value: Any) {
        attributes[key] = value
    }

    fun clear(key: String) {
        attributes.remove(key)
    }

    fun clearAll() = attributes.clear()
}

object PLYEventManager {
    fun newEvent(event: PLYEvent) {
        Fenteno.eventListener?.onEvent(event)
    }
}

object PLYIntegrationManager {
    val attributes = EnumMap<Attribute, String>(Attribute::class.java)

    fun setAttributes(attributes: EnumMap<Attribute, String>) {
        this.attributes.putAll(attributes)
    }
}

object PLYPresentationManager {
    var properties: PLYPresentationViewProperties? = null
        private set
    var callback: ((PLYProductViewResult, PLYPlan?) -> Unit)? = null
        private set
    var displayedPresentation: PLYPresentation? = null
        private set

    fun configureNewPresentation(
        properties: PLYPresentationViewProperties,
        callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)?
    ) {
        this.properties = properties
        this.callback = callback
    }

    fun presentationDisplayed(presentation: PLYPresentation) {
        displayedPresentation = presentation
    }

    fun presentationClosed(presentation: PLYPresentation) {
        if (displayedPresentation == presentation) displayedPresentation = null
    }
}

object PLYProductsManager {
    fun hasStoreProducts(): Boolean = PLYManager.storage.products.isNotEmpty()
}
