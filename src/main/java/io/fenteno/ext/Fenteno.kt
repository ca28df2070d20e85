/*
 * Acts as the SDK's single public entry point. It holds global settings such as the API key,
 * environment, running mode, log level, listeners and language, and passes each call on to the
 * manager objects (PLYManager, PLYStoreManager, PLYPresentationManager, PLYUserAttributeManager
 * and others). Asynchronous work runs as coroutines on this object's own scope, which is the main
 * dispatcher plus one SupervisorJob. Each suspend query has callback and listener overloads for
 * Java callers that launch on that scope. Builder copies its settings into the object; start()
 * separately configures PLYManager on an IO coroutine. Purchases, restores, synchronization, the
 * subscriptions fragment, the properties-based paywall fragments and deeplink handling first ask
 * runningMode whether they are allowed.
 */
package io.fenteno.ext

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.fenteno.R
import io.fenteno.billing.Store
import io.fenteno.common.isTV
import io.fenteno.common.plyString
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYIntegrationManager
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.managers.PLYProductsManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.managers.PLYUserAttributeManager
import io.fenteno.managers.PLYUserManager
import io.fenteno.models.PLYError
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYProduct
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.views.PLYPurchaseFragment
import io.fenteno.views.subscriptions.PLYSubscriptionsFragment
import io.fenteno.views.subscriptions.tv.PLYSubscriptionsTvFragment
import io.fenteno.views.template.PLYTemplateFragment
import io.fenteno.views.template.PLYTemplateView
import io.fenteno.views.template.PLYViewController

import java.time.Instant
import java.util.Date
import java.util.EnumMap
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implementing CoroutineScope means every bare launch below runs on coroutineContext, so its body
 * and any callbacks it calls run on the main thread unless a dispatcher is passed explicitly.
 */
object Fenteno: CoroutineScope {

    /**
     * True whenever the stored vendor user id is null, whatever the anonymous id holds.
     */
    @JvmStatic
    fun isAnonymous() : Boolean = PLYManager.storage.vendorUserId == null

    @JvmStatic
    fun userLogin(userId: String, callback: ((Boolean) -> Unit)? = null) {
        // The given id and the optional completion callback go to PLYUserManager.resetUser;
        // userLogout uses the same call with a null id.
        PLYUserManager.resetUser(userId, callback)
    }

    @JvmStatic
    fun userLogout() {
        // A null id is the only thing separating this from userLogin, and no completion callback
        // is offered.
        PLYUserManager.resetUser(null, null)
    }
    @JvmStatic
    fun addLogger(logging: PLYLogging) {
        // Loggers only accumulate: nothing here removes one, and close() leaves the list
        // untouched.
        PLYLogger.loggers.add(logging)
    }

    /**
     * Both getters read through to PLYStoreManager on every access, so LiveData and StateFlow
     * observers see the same purchase state.
     */
    val purchaseStateLiveData: LiveData<State> get() = PLYStoreManager.purchaseStateLiveData
    val purchaseState: StateFlow<State> get() = PLYStoreManager.purchaseState

    /**
     * Read by each checkCan… call below; Builder.build() overwrites it with the builder's value,
     * which also defaults to Full.
     */
    @JvmStatic
    var runningMode: PLYRunningMode = PLYRunningMode.Full

    @JvmStatic
    var recordLogs: Boolean = false

    @JvmStatic
    var playerView: Any? = null

    /**
     * Nothing in this object posts to it; livePurchase() hands out only the read-only LiveData
     * view of it.
     */
    internal val mutableDataPurchase: MutableLiveData<PLYPlan> = MutableLiveData()

    @JvmStatic
    fun livePurchase(): LiveData<PLYPlan> = mutableDataPurchase

    /**
     * The three listeners and playerView are global slots: a new assignment replaces the old
     * value, and close() sets them all back to null.
     */
    @JvmStatic
    var eventListener: EventListener? = null
    @JvmStatic
    var uiListener: UIListener? = null
    @JvmStatic
    var purchaseListener: PurchaseListener? = null

    /**
     * Set by Builder.build(); stays null if the builder's apiKey() was never called.
     */
    internal var apiKey: String? = null
    @JvmStatic
    internal var environment: PLYAPIEnvironment = PLYAPIEnvironment.Production
        set(value) {
            // The field is stored before resetNetwork runs, so anything that method reads from
            // environment already sees the new value; before initialization only the value is
            // kept.
            field = value
            if (PLYManager.isInitialized())
                PLYManager.resetNetwork()
        }
    @JvmStatic
    var logLevel: LogLevel = LogLevel.ERROR
    @JvmStatic
    var appTechnology: PLYAppTechnology = PLYAppTechnology.NATIVE
    @JvmStatic
    var sdkBridgeVersion: String? = null
    @JvmStatic
    var sdkVersion: String = "3.7.0"
    @JvmStatic
    var language: Locale = Locale.getDefault()

    /**
     * Identifier of the anonymous user, computed once on first access
     */
    @JvmStatic
    val anonymousUserId: String? by lazy { PLYManager.storage.anonymousVendorUserId }

    @JvmStatic
    var lottieView: (() -> ImageView)? = null

    /**
     * When set to true and the SDK is initialized, pending deeplinks are opened
     */
    @JvmStatic
    var isReadyToPurchase: Boolean = false
        set(value) {
            // The setter runs on every assignment, Builder.build() included, so build() can open
            // pending deeplinks when PLYManager is already initialized, whether the new value is
            // true or false.
            field = value
            if (PLYManager.isInitialized()) {
                PLYDeeplinkManager.openDeepLinks()
            }
        }


    /**
     * With a SupervisorJob, one failed coroutine does not cancel its siblings or the scope, so a
     * later launch still works.
     */
    private val job = SupervisorJob()

    /**
     * Main is the default dispatcher; start() overrides it with IO, while the allProducts, plan
     * and userSubscriptions wrappers name Main explicitly, which matches this default.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    /**
     * Initializes the SDK.
     *
     * @param initialized A callback that will be called once the SDK configuration is finished
     */
    @JvmStatic
    @JvmOverloads
    fun start(
        initialized: ((Boolean, PLYError?) -> Unit)? = null
    ) {
        // Configuration runs on the IO dispatcher. When configure throws, the failure callback is
        // invoked from this IO coroutine with PLYError.Unknown wrapping the exception, not on the
        // main thread.
        launch(Dispatchers.IO) {
            try {
                PLYManager.configure(initialized)
            } catch (e: Exception) {
                PLYLogger.e("Unable to configure Fenteno ${e.message}", e)
                initialized?.invoke(false, PLYError.Unknown(e))
            }
        }
    }

    @JvmStatic
    fun close() {
        this.eventListener = null
        this.uiListener = null
        this.purchaseListener = null
        this.playerView = null
        // Only the running coroutines are cancelled: the shared job stays active, so a later
        // start() or callback query launches again.
        job.cancelChildren()
        // Runs after the listeners are cleared and child coroutines cancelled, so any work still
        // in flight finds no listener to notify.
        PLYManager.close()
    }

    // --------------------------------------------- //
    //
    //      PRESENTATION -> Deprecated
    //
    // --------------------------------------------- //

    /**
     * Get the paywall fragment
     * @param presentationId Your unique identifier presentation id
     */
    @Deprecated(
        "Fragment is deprecated, use View instead",
        ReplaceWith("Fenteno.presentationView(context, properties)")
    )
    /**
     * Old string-based entry point: getTemplateFragment builds the fragment from the presentation
     * vendor id, with no placement, product or plan.
     */
    @JvmOverloads
    @JvmStatic
    fun presentationFragment(
        presentationId: String? = null,
        contentId: String? = null,
        callbackLoaded: ((Boolean) -> Unit)? = null,
        callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null
    ): PLYTemplateFragment? {
        return getTemplateFragment(
            presentationVendorId = presentationId,
            contentId = contentId,
            callbackLoaded = callbackLoaded,
            callback = callback
        )
    }

    @Deprecated(
        "Fragment is deprecated, use View instead",
        ReplaceWith("Fenteno.presentationView(context, properties)")
    )
    @JvmOverloads
    @JvmStatic
    fun presentationFragment(
        properties: PLYPresentationViewProperties,
        callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null
    ): PLYTemplateFragment? {

        // The content id and the presentation configuration are recorded before the running-mode
        // check, so they stay set even when null is returned because display is not allowed.
        PLYStoreManager.contentId = properties.contentId

        PLYPresentationManager.configureNewPresentation(properties, callback)

        // Comparing with true means a null answer from checkCanDisplayPaywall also counts as not
        // allowed.
        return if (runningMode.checkCanDisplayPaywall() == true) {
            PLYTemplateFragment.newInstance(
                properties,
                PLYPresentationDisplayMode.DEFAULT
            )
        } else null
    }

    @Deprecated(
        "Fragment is deprecated, use View instead",
        ReplaceWith("Fenteno.presentationView(context, properties)")
    )
    @JvmOverloads
    @JvmStatic
    internal fun presentationFragment(
        properties: PLYPresentationViewProperties,
        displayMode: PLYPresentationDisplayMode,
        callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null
    ): PLYTemplateFragment? {

        PLYStoreManager.contentId = properties.contentId

        PLYPresentationManager.configureNewPresentation(properties, callback)

        return if (runningMode.checkCanDisplayPaywall() == true) {
            PLYTemplateFragment.newInstance(
                properties,
                displayMode
            )
        } else null
    }

    @JvmStatic
    @JvmOverloads
    @Deprecated(
        "Fragment is deprecated, use View instead",
        ReplaceWith("Fenteno.presentationViewForPlacement(context, properties)")
    )
    /**
     * Keyed by placement vendor id instead of presentation id; the rest matches
     * presentationFragment.
     */
    fun presentationFragmentForPlacement(
        placementId: String,
        contentId: String? = null,
        callbackLoaded: ((Boolean) -> Unit)? = null,
        callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null
    ): PLYTemplateFragment? {
        return getTemplateFragment(
            placementVendorId = placementId,
            contentId = contentId,
            callbackLoaded = callbackLoaded,
            callback = callback
        )
    }

    @JvmStatic
    @JvmOverloads
    @Deprecated(
        "Fragment is deprecated, use View instead",
        ReplaceWith("Fenteno.presentationView(context, properties)")
    )
    /**
     * Passes both the optional presentation id and the product id, so the fragment can be narrowed
     * to one product within a presentation.
     */
    fun productFragment(
        productId: String?,
        presentationId: String? = null,
        contentId: String? = null,
        callbackLoaded: ((Boolean) -> Unit)? = null,
        callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null
    ): PLYTemplateFragment? {
        return getTemplateFragment(
            presentationVendorId = presentationId,
            productId = productId,
            contentId = contentId,
            callbackLoaded = callbackLoaded,
            callback = callback
        )
    }

    @JvmStatic
    @JvmOverloads
    @Deprecated(
        "Fragment is deprecated, use View instead",
        ReplaceWith("Fenteno.presentationView(context, properties)")
    )
    /**
     * Like productFragment, but narrowed by plan id.
     */
    fun planFragment(
        planId: String?,
        presentationId: String? = null,
        contentId: String? = null,
        callbackLoaded: ((Boolean) -> Unit)? = null,
        callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null
    ): PLYTemplateFragment? {
        return getTemplateFragment(
            presentationVendorId = presentationId,
            planId = planId,
            contentId = contentId,
            callbackLoaded = callbackLoaded,
            callback = callback
        )
    }

    // --------------------------------------------- //
    //
    //      PRESENTATION
    //
    // --------------------------------------------- //

    @JvmStatic
    @JvmOverloads
    fun presentationView(
        context: Context,
        properties: PLYPresentationViewProperties,
        callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null,
    ) : PLYTemplateView = getTemplateView(
        activity = context,
        properties = properties,
        callback = callback
    )

    /**
     * Internal twin of the public presentationView that also forwards a display mode; the public
     * overload passes none to getTemplateView.
     */
    internal fun presentationView(
        context: Context,
        properties: PLYPresentationViewProperties,
        displayMode: PLYPresentationDisplayMode,
        callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null,
    ) : PLYTemplateView = getTemplateView(
        activity = context,
        properties = properties,
        callback = callback,
        displayMode = displayMode
    )

    @Suppress("DEPRECATION")
    @JvmStatic
    @JvmOverloads
    fun presentationViewForPlacement(
        context: Context,
        placementId: String? = null,
        contentId: String? = null,
        onLoaded: ((Boolean) -> Unit)? = null,
        onClose: () -> Unit,
        callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null
    ) : PLYTemplateView {

        // onClose is required here and goes into the properties with the placement, content id and
        // load callback; the result callback is kept separate and passed to getTemplateView.
        val properties = PLYPresentationViewProperties(
            placementId = placementId,
            onClose = onClose,
            contentId = contentId,
            callbackLoaded = onLoaded
        )
        return getTemplateView(
            activity = context,
            properties = properties,
            callback = callback
        )
    }


    /**
     * Programmatically fetch a presentation
     *
     * The result is delivered to [presentationCallback], either the presentation or the error
     * @param properties
     * @param resultCallback
     * @param presentationCallback
     */
    @JvmStatic
    @JvmOverloads
    fun fetchPresentation(
        context: Context? = null,
        properties: PLYPresentationViewProperties,
        resultCallback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null,
        presentationCallback: (presentation: PLYPresentation?, error: PLYError?) -> Unit
    ) {
        // Runs on the main dispatcher, so presentationCallback is invoked on the main thread; only
        // PLYError is caught and turned into a (null, error) result.
        launch {
            try {
                val presentation = this@Fenteno.fetchAsyncPresentation(
                    context = context,
                    properties = properties,
                    callback = resultCallback,
                )

                presentationCallback.invoke(presentation, null)
            } catch (e: PLYError) {
                presentationCallback.invoke(null, e)
            }
        }
    }

    @JvmOverloads
    @JvmStatic
    fun fetchPresentationForPlacement(
        context: Context? = null,
        placementId: String,
        resultCallback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null,
        presentationCallback: (presentation: PLYPresentation?, error: PLYError?) -> Unit
    ) {
        launch {
            try {
                // The properties carry only the placement id, so no content id, load callback or
                // close handler reaches the fetch.
                val properties = PLYPresentationViewProperties(
                    placementId = placementId
                )
                val presentation = this@Fenteno.fetchAsyncPresentation(
                    context = context,
                    properties = properties,
                    callback = resultCallback,
                )

                presentationCallback.invoke(presentation, null)
            } catch (e: PLYError) {
                presentationCallback.invoke(null, e)
            }
        }
    }

    /**
     * Notify SDK of your own paywall display
     * @param presentation
     */
    @JvmStatic
    fun clientPresentationDisplayed(presentation: PLYPresentation) {
        // Fenteno-rendered presentations are rejected with an error log and no exception, and
        // nothing is reported to the presentation manager.
        if (presentation.type != PLYPresentationType.CLIENT) {
            PLYLogger.e("The method clientPresentationDisplayed() is used to notify Fenteno that you are displaying one of your own paywall but the presentation you passed in your parameters is a Fenteno presentation.")
            return
        }
        PLYPresentationManager.presentationDisplayed(presentation)
    }

    /**
     * Notify SDK of your own paywall closing
     * @param presentation
     */
    @JvmStatic
    fun clientPresentationClosed(presentation: PLYPresentation) {
        // Unlike clientPresentationDisplayed, no type check is made, so a closing is reported for
        // any presentation type.
        PLYPresentationManager.presentationClosed(presentation)
    }

    // --------------------------------------------- //
    //
    //      PRODUCTS
    //
    // --------------------------------------------- //

    @JvmStatic
    fun allProducts(
        onSuccess: (products: List<PLYProduct>) -> Unit,
        onError: (t: Throwable) -> Unit
    ) {
        // Catches Throwable. An exception thrown by onSuccess itself, or the CancellationException
        // raised when close() cancels a pending fetch, is therefore also delivered to onError.
        launch(Dispatchers.Main) {
            try {
                val products = allProducts()
                onSuccess(products)
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    @JvmStatic
    fun allProducts(callback: ProductsListener) {
        // Adapts the Java listener to the lambda overload, so threading and error handling are the
        // same as above.
        allProducts(
            onSuccess = { callback.onSuccess(it) },
            onError = { callback.onFailure(it) }
        )
    }


    /**
     * Storage products are returned directly once the products manager reports store products;
     * otherwise the callback-based fetch is bridged into a suspension.
     */
    suspend fun allProducts(): List<PLYProduct> {
        if (PLYProductsManager.hasStoreProducts()) {
            return PLYManager.storage.products
        }
        return try {
            coroutineScope {
                // getProducts must call exactly one of its callbacks, and only once: a second
                // resume of the same continuation throws IllegalStateException. A resume that
                // arrives after cancellation is ignored.
                suspendCancellableCoroutine<List<PLYProduct>> { cont ->
                    PLYManager.getProducts(
                        onSuccess = { cont.resume(it) },
                        onError = cont::resumeWithException
                    )
                }
            }
        } catch (e: Throwable) {
            // The failure is logged here and then rethrown, so callers still see it and the
            // callback wrappers pass it to onError.
            PLYLogger.e("No products found", e)
            throw e
        }
    }

    suspend fun product(vendorId: String?): PLYProduct? {
        // First match wins when vendor ids repeat; no match gives null rather than an error, but a
        // failed product fetch still throws.
        return allProducts().firstOrNull { it.vendorId == vendorId }
    }

    @JvmStatic
    fun product(
        vendorId: String,
        onSuccess: (product: PLYProduct?) -> Unit,
        onError: (t: Throwable) -> Unit
    ) {
        // Catches Exception, so cancellation and exceptions thrown by onSuccess go to onError;
        // results arrive on the main thread.
        launch {
            try {
                val product = product(vendorId)
                onSuccess(product)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    @JvmStatic
    fun product(vendorId: String, callback: ProductListener) {
        product(
            vendorId = vendorId,
            onSuccess = { callback.onSuccess(it) },
            onError = { callback.onFailure(it) }
        )
    }


    // --------------------------------------------- //
    //
    //      PLAN
    //
    // --------------------------------------------- //

    suspend fun plan(vendorId: String?): PLYPlan? {
        // Plans of all products are flattened in product order and the first matching vendor id
        // wins. For example, products A(plans p1, p2) and B(plan p3) give [p1, p2, p3], so
        // plan("p3") returns p3 and plan("x") returns null.
        return allProducts()
            .flatMap { it.plans }
            .firstOrNull { it.vendorId == vendorId }
    }

    @JvmStatic
    fun plan(
        vendorId: String,
        onSuccess: (plan: PLYPlan?) -> Unit,
        onError: (t: Throwable) -> Unit
    ) {
        launch(Dispatchers.Main) {
            try {
                val plan = plan(vendorId)
                onSuccess(plan)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    @JvmStatic
    fun plan(vendorId: String, callback: PlanListener) {
        plan(
            vendorId = vendorId,
            onSuccess = { callback.onSuccess(it) },
            onError = { callback.onFailure(it) }
        )
    }

    // --------------------------------------------- //
    //
    //      SUBSCRIPTION FRAGMENT
    //
    // --------------------------------------------- //

    /**
     * Get the user subscriptions fragment
     */
    @JvmStatic
    fun subscriptionsFragment(): PLYPurchaseFragment? {
        // A null or false answer from the running mode gives no fragment. The TV or phone variant
        // is chosen from PLYManager.context, which Builder sets.
        return if (runningMode.checkCanValidateTransaction() == true) {
            if (PLYManager.context.isTV()) {
                PLYSubscriptionsTvFragment()
            } else {
                PLYSubscriptionsFragment()
            }
        } else null
    }

    // --------------------------------------------- //
    //
    //      USER SUBSCRIPTION
    //
    // --------------------------------------------- //

    @JvmStatic
    fun userSubscriptions(callback: SubscriptionsListener) {
        // Listener adapter for the lambda overload below, so it inherits that overload's fallback
        // behaviour.
        userSubscriptions(onSuccess = { callback.onSuccess(it) }, onError = { callback.onFailure(it) })
    }

    suspend fun userSubscriptions(): List<PLYSubscriptionData> {
        // Any Exception from the remote call is logged and answered with the stored subscription
        // list, so callers may get cached data instead of an error.
        return try {
            PLYManager.getUserSubscriptions()
        } catch (e: Exception) {
            PLYLogger.e("Unable to retrieve subscriptions due to ${e.message}", e)
            PLYManager.storage.subscriptions
        }
    }

    @JvmStatic
    fun userSubscriptions(
        onSuccess: (List<PLYSubscriptionData>) -> Unit,
        onError: (t: Throwable) -> Unit
    ) {
        // Since the suspend version already recovers from fetch failures, onError is reached
        // mainly when the stored fallback throws, when onSuccess itself throws, or when the
        // coroutine is cancelled.
        launch(Dispatchers.Main) {
            try {
                val subscriptions = userSubscriptions()
                onSuccess(subscriptions)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }



    @JvmStatic
    fun displaySubscriptionCancellationInstruction(activity: Activity, themeId: Int = 0) {
        // Linkify turns URLs and other recognised patterns in the localized text into clickable
        // spans before the dialog gets it.
        val text = SpannableString(plyString(activity, R.string.ply_unsubscribe_google_content))
        Linkify.addLinks(text, Linkify.ALL)

        // AppCompat's dialog is used only for FragmentActivity hosts; other activities get the
        // framework AlertDialog with the same title, message and button. A themeId of 0 lets the
        // builder pick the activity's default dialog theme.
        if (activity is FragmentActivity) {
            val alertDialog: AlertDialog = AlertDialog.Builder(activity, themeId)
                .setTitle(plyString(activity, R.string.ply_unsubscribe_google_title))
                .setMessage(text)
                .setPositiveButton(
                    plyString(activity, R.string.ply_unsubscribe_google_button),
                ) { dialog, which ->
                    dialog.dismiss()
                }
                .create()

            // The message TextView exists only once the dialog is shown, so findViewById must come
            // after show(); without LinkMovementMethod the spans are drawn but do not respond to
            // taps.
            alertDialog.show()
            val textView = alertDialog.findViewById<TextView?>(android.R.id.message)
            textView?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            val alertDialog: android.app.AlertDialog = android.app.AlertDialog.Builder(activity, themeId)
                .setTitle(plyString(activity, R.string.ply_unsubscribe_google_title))
                .setMessage(text)
                .setPositiveButton(
                    plyString(activity, R.string.ply_unsubscribe_google_button),
                ) { dialog, which ->
                    dialog.dismiss()
                }
                .create()

            // Same post-show step as the AppCompat branch, on the framework dialog's message view.
            alertDialog.show()
            val textView = alertDialog.findViewById<TextView?>(android.R.id.message)
            textView?.movementMethod = LinkMovementMethod.getInstance()

        }
    }

    // --------------------------------------------- //
    //
    //      PURCHASE
    //
    // --------------------------------------------- //

    /**
     * Purchase the plan passed into parameter
     * @param activity
     * @param plan
     * @param contentId
     * @param success
     * @param error : called if an error occurs
     */
    @JvmStatic
    fun purchase(
        activity: Activity,
        plan: PLYPlan,
        contentId: String? = null,
        success: ((plan: PLYPlan) -> Unit)? = null,
        error: ((error: PLYError) -> Unit)? = null
    ) {
        // The success and error handlers go into PLYStoreManager slots that restore also writes,
        // so a later purchase or restore replaces them. contentId defaults to null and overwrites
        // any content id set earlier, such as by presentationFragment.
        if (runningMode.checkCanValidateTransaction() == true) {
            PLYStoreManager.contentId = contentId
            PLYStoreManager.purchaseResultHandler = success
            PLYStoreManager.purchaseErrorHandler = error
            PLYEvent.setContentId(PLYStoreManager.contentId)
            PLYManager.purchase(activity, plan)
        } else {
            // The error callback is invoked synchronously here and no store call is made; with no
            // error callback the call does nothing.
            error?.invoke(PLYError.Configuration)
        }
    }

    // --------------------------------------------- //
    //
    //      RESTORE
    //
    // --------------------------------------------- //

    /**
     * Call this method to restore all user purchases
     * @param success : Called when user purchases have been restored
     * @param error : called if an error occurs
     */
    @JvmStatic
    fun restoreAllProducts(
        success: ((plan: PLYPlan) -> Unit)? = null,
        error: ((error: PLYError) -> Unit)? = null
    ) {
        // Same gate and the same shared handler slots as purchase, but the content id is left as
        // it is.
        if (runningMode.checkCanValidateTransaction() == true) {
            PLYStoreManager.purchaseResultHandler = success
            PLYStoreManager.purchaseErrorHandler = error

            PLYManager.restorePurchases(useGoogleInternalRestore = false)
        } else {
            error?.invoke(PLYError.Configuration)
        }
    }

    /**
     * Call this method to restore all user purchases silently
     * @param success : Called when user purchases have been restored
     * @param error : called if an error occurs
     */
    @JvmStatic
    fun silentRestoreAllProducts(
        success: ((plan: PLYPlan) -> Unit)? = null,
        error: ((error: PLYError) -> Unit)? = null
    ) {
        if (runningMode.checkCanValidateTransaction() == true) {
            PLYStoreManager.purchaseResultHandler = success
            PLYStoreManager.purchaseErrorHandler = error

            // Differs from restoreAllProducts only in the flag passed to restorePurchases.
            PLYManager.restorePurchases(useGoogleInternalRestore = true)
        } else {
            error?.invoke(PLYError.Configuration)
        }
    }

    /**
     * Call this method to trigger synchronization of purchases
     * when the running mode allows observing transactions
     */
    @JvmStatic
    fun synchronize() {
        // No callback and no error: when the running mode does not allow observing transactions,
        // the call silently does nothing.
        if (runningMode.checkCanObserveTransaction() == true) {
            PLYManager.synchronizePurchases()
        }
    }



    // --------------------------------------------- //
    //
    //      DEEPLINK
    //
    // --------------------------------------------- //

    @JvmStatic
    fun handle(deeplink: Uri): Boolean {
        // Only an explicit false stops here; a null answer from the check falls through to the
        // deeplink manager. The string names the blocked feature for the check.
        if (runningMode.checkCanDisplayPaywall("handle deeplinks") == false) return false
        return PLYDeeplinkManager.handle(deeplink)
    }


    // --------------------------------------------- //
    //
    //      SET ATTRIBUTES
    //
    // --------------------------------------------- //

    @JvmStatic
    fun setAttribute(attribute: Attribute, value: String) {
        // A one-entry map is never empty, so EnumMap's map constructor can take the enum type from
        // it.
        PLYIntegrationManager.setAttributes(
            EnumMap(
                mapOf(
                    Pair(
                        attribute,
                        value
                    )
                )
            )
        )
    }

    @JvmStatic
    fun setAttributes(attributes: HashMap<Attribute, String>) {
        // EnumMap's copy constructor rejects an empty HashMap, so the entries are copied into an
        // empty EnumMap instead; an empty map sets nothing.
        PLYIntegrationManager.setAttributes(EnumMap<Attribute, String>(Attribute::class.java).apply { putAll(attributes) })
    }

    // --------------------------------------------- //
    //
    //      SET PAYWALL ACTION INTERCEPTOR
    //
    // --------------------------------------------- //

    @JvmStatic
    fun setPaywallActionsInterceptor(handler: ((info: PLYPresentationInfo?, action: PLYPresentationAction, parameters: PLYPresentationActionParameters, processAction: (Boolean) -> Unit) -> Unit)?) {
        // The Kotlin handler is passed on unchanged, null included.
        PLYViewController.setPaywallActionHandler(handler)
    }

    @JvmStatic
    fun setPaywallActionsInterceptor(handler: PLYPaywallActionListener) {
        // The Java listener gets a continuation lambda that forwards its Boolean to processAction
        // unchanged, so it decides the action the same way the Kotlin overload does.
        PLYViewController.setPaywallActionHandler { info, action, parameters, processAction  ->
            handler.onAction(
                info = info,
                action = action,
                parameters = parameters
            ) { process -> processAction(process) }

        }
    }

    // --------------------------------------------- //
    //
    //      DEFAULT PRESENTATION RESULT HANDLER
    //
    // --------------------------------------------- //

    @JvmStatic
    fun setDefaultPresentationResultHandler(handler: (result: PLYProductViewResult, plan: PLYPlan?) -> Unit) {
        // The handler is forwarded as is to PLYViewController.
        PLYViewController.setDefaultCallbackResultHandler(handler)
    }

    // --------------------------------------------- //
    //
    //      USER CONSUMED CONTENT
    //
    // --------------------------------------------- //

    @JvmStatic
    fun userDidConsumeSubscriptionContent() {
        // Each call creates and sends a fresh event; repeated calls are not merged here.
        PLYEventManager.newEvent(PLYEvent.SubscriptionContentUsed())
    }

    @JvmStatic
    fun retrieveLogs(): List<String> {
        // Returns whatever PLYLogger currently holds as a list of strings.
        return PLYLogger.getLogs()
    }

    // --------------------------------------------- //
    //
    //      USER ATTRIBUTES
    //
    // --------------------------------------------- //

    @JvmStatic
    fun userAttribute(key: String): Any? {
        // The value comes back as Any?, so callers must cast it to the type it was stored with.
        return PLYUserAttributeManager.get(key)
    }

    @JvmStatic
    fun userAttributes(): Map<String, Any> {
        return PLYUserAttributeManager.all()
    }

    @JvmStatic
    fun setUserAttribute(key: String, value: String) {
        PLYUserAttributeManager.set(key, value)
    }

    @JvmStatic
    fun setUserAttribute(key: String, value: Int) {
        PLYUserAttributeManager.set(key, value)
    }

    @JvmStatic
    fun setUserAttribute(key: String, value: Float) {
        PLYUserAttributeManager.set(key, value)
    }

    @JvmStatic
    fun setUserAttribute(key: String, value: Boolean) {
        PLYUserAttributeManager.set(key, value)
    }

    @JvmStatic
    fun setUserAttribute(key: String, value: Date) {
        PLYUserAttributeManager.set(key, value)
    }

    @JvmStatic
    fun setUserAttribute(key: String, value: Instant) {
        PLYUserAttributeManager.set(key, value)
    }

    @JvmStatic
    fun setUserAttributes(map: Map<String, Any>) {
        // Each entry goes to the typed overload matching its runtime type. Unsupported values are
        // skipped with a warning, not an exception: for {"age": 30L} the Long matches none of the
        // cases and is dropped.
        map.forEach { entry ->
            when (entry.value) {
                is String -> setUserAttribute(entry.key, entry.value as String)
                is Int -> setUserAttribute(entry.key, entry.value as Int)
                is Float -> setUserAttribute(entry.key, entry.value as Float)
                is Boolean -> setUserAttribute(entry.key, entry.value as Boolean)
                is Date -> setUserAttribute(entry.key, entry.value as Date)
                else -> {
                    // The SDK check comes first so the Instant type check only runs on API 26 and
                    // above, where java.time exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && entry.value is Instant) {
                        setUserAttribute(entry.key, entry.value as Instant)
                    } else {
                        PLYLogger.log(
                            "Only the following object types are supported: String, Int, Float, Boolean and Date",
                            level = LogLevel.WARN
                        )
                    }
                }
            }
        }
    }

    @JvmStatic
    fun clearUserAttributes() {
        // Forwards to the manager; clearUserAttribute below removes a single key.
        PLYUserAttributeManager.clearAll()
    }

    @JvmStatic
    fun clearUserAttribute(key: String) {
        PLYUserAttributeManager.clear(key)
    }

    /**
     * Collects settings locally; apart from the context set in init, nothing global changes until
     * build().
     */
    class Builder(val context: Context) {
        private var apiKey: String? = null
        private var runningMode: PLYRunningMode = PLYRunningMode.Full
        private var userId: String? = null
        private var eventListener: EventListener? = null
        private var uiListener: UIListener? = null
        private var isReadyToPurchase : Boolean = false
        private val stores: MutableList<Store> = mutableListOf()
        private var logLevel: LogLevel = LogLevel.ERROR

        init {
            // The application context is stored, not the passed one, so a passed Activity is not
            // held by the global manager; build() stores it again.
            PLYManager.context = context.applicationContext
        }

        fun apiKey(apiKey: String) = apply {
            this.apiKey = apiKey
        }

        fun userId(userId: String?) = apply {
            this.userId = userId
        }

        fun eventListener(eventListener: EventListener?) = apply {
            this.eventListener = eventListener
        }

        fun uiListener(uiListener: UIListener?) = apply {
            this.uiListener = uiListener
        }

        fun stores(list: List<Store>) = apply {
            // Appends, so calling stores() twice combines both lists.
            this.stores.addAll(list)
        }

        fun logLevel(level: LogLevel) = apply {
            this.logLevel = level
        }

        fun isReadyToPurchase(ready: Boolean) = apply {
           this.isReadyToPurchase = ready
        }

        fun runningMode(runningMode: PLYRunningMode) = apply {
            this.runningMode = runningMode
        }

        fun build(): Fenteno {
            // Builder state is copied into the singleton; logLevel is set before userLogin runs.
            PLYManager.context = context.applicationContext
            Fenteno.apiKey = apiKey
            // Appends to the manager's list instead of replacing it, so calling build() again adds
            // the same stores a second time.
            PLYStoreManager.availableStores.addAll(stores)
            Fenteno.logLevel = logLevel
            // A null user id leaves the current user as it is; it does not log out.
            userId?.let {
                Fenteno.userLogin(it)
            }
            Fenteno.eventListener = eventListener
            Fenteno.uiListener = uiListener
            // Goes through the isReadyToPurchase setter, which may open pending deeplinks if
            // PLYManager is already initialized.
            Fenteno.isReadyToPurchase = isReadyToPurchase
            Fenteno.runningMode = runningMode

            // An empty store list is only logged; build() still completes and returns.
            if (stores.isEmpty()) {
                PLYLogger.e("No stores set, without it Fenteno cannot work properly.")
            }

            // Returns the singleton itself; start() is not called here.
            return Fenteno
        }
    }
}
