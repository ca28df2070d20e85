// Stand-in for the billing SDK's purchase state (io.fenteno is only partly here).
package io.fenteno.ext

import io.fenteno.models.PLYError
import io.fenteno.models.PLYPlan

sealed class State {
    object Empty : State()
    class PurchaseComplete(val plan: PLYPlan) : State()
    object RestorationComplete : State()
    class Error(val error: PLYError) : State()
}
