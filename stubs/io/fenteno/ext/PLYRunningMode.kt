// Stand-in for the billing SDK's running mode (io.fenteno is only partly here): Full permits every
// action; each check answers whether the SDK may do that action itself.
package io.fenteno.ext

open class PLYRunningMode {

    open fun checkCanDisplayPaywall(reason: String? = null): Boolean? = true

    open fun checkCanValidateTransaction(): Boolean? = true

    open fun checkCanObserveTransaction(): Boolean? = true

    object Full : PLYRunningMode()
}
