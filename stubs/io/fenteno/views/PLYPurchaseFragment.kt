// Stand-in for the billing SDK's base purchase screen (io.fenteno is only partly here): it feeds the
// store's purchase state to observeState while its view lives.
package io.fenteno.views

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.fenteno.ext.Fenteno
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.State

abstract class PLYPurchaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Fenteno.purchaseStateLiveData.observe(viewLifecycleOwner) { observeState(it) }
    }

    abstract fun hideProgress()

    open fun observeState(state: State) {
        if (state is State.Error) PLYLogger.e(state.error.message ?: "Purchase failed", state.error)
        if (state !is State.Empty) hideProgress()
    }
}

/** dp to pixels on this device. */
fun px(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
