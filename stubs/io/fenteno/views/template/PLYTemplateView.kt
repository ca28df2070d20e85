// Stand-in for the billing SDK's paywall view (io.fenteno is only partly here; the paywall renderer
// is not rebuilt): a plain list of the stored products' plans, each with a buy button that goes
// through Fenteno.purchase, a restore button and a close button. It reports itself loaded once
// attached. Each action passes the app's paywall interceptor first, when one is set.
package io.fenteno.views.template

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import io.fenteno.R
import io.fenteno.ext.Fenteno
import io.fenteno.ext.PLYPresentationAction
import io.fenteno.ext.PLYPresentationActionParameters
import io.fenteno.ext.PLYPresentationInfo
import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.ext.PLYProductViewResult
import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYPlan

class PLYTemplateView(
    context: Context,
    private val properties: PLYPresentationViewProperties,
    private val callback: ((PLYProductViewResult, PLYPlan?) -> Unit)?,
) : LinearLayout(context) {

    private val status = TextView(context)
    private var loaded = false

    init {
        orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.white, null))
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply { text = "Upgrade to premium"; textSize = 22f })
        PLYManager.storage.products
            .filter { properties.productId == null || it.vendorId == properties.productId }
            .forEach { product ->
                product.plans.filter { properties.planId == null || it.vendorId == properties.planId }.forEach { plan ->
                    addButton("Buy ${product.name}: ${plan.name}") { buy(plan) }
                }
            }
        addButton("Restore purchases") { act(PLYPresentationAction.RESTORE, null) { restore() } }
        addButton("Close") { act(PLYPresentationAction.CLOSE, null) { properties.onClose?.invoke() } }
        addView(status)
    }

    private fun addButton(label: String, onClick: () -> Unit) {
        addView(Button(context).apply { text = label; setOnClickListener { onClick() } })
    }

    private fun act(action: PLYPresentationAction, plan: PLYPlan?, block: () -> Unit) {
        val interceptor = PLYViewController.paywallActionHandler
        if (interceptor == null) {
            block()
        } else {
            val info = PLYPresentationInfo(properties.contentId, properties.placementId)
            interceptor(info, action, PLYPresentationActionParameters(plan)) { proceed -> if (proceed) block() }
        }
    }

    private fun buy(plan: PLYPlan) = act(PLYPresentationAction.PURCHASE, plan) {
        Fenteno.purchase(
            activity = context as Activity,
            plan = plan,
            contentId = properties.contentId,
            success = { callback?.invoke(PLYProductViewResult.PURCHASED, it) },
            error = { status.text = it.message }
        )
    }

    private fun restore() {
        Fenteno.restoreAllProducts(
            success = { callback?.invoke(PLYProductViewResult.RESTORED, it) },
            error = { status.text = it.message }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!loaded) {
            loaded = true
            properties.onLoaded?.invoke(true)
            properties.callbackLoaded?.invoke(true)
        }
    }
}
