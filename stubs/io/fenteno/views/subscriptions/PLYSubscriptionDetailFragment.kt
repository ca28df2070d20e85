// Stand-in for the billing SDK's subscription detail screen (io.fenteno is only partly here): the
// product, plan and renewal of the chosen subscription, and a button with the cancellation steps.
package io.fenteno.views.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.fenteno.R
import io.fenteno.common.plyString
import io.fenteno.ext.Fenteno

class PLYSubscriptionDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(resources.getColor(R.color.white, null))
            isClickable = true
        }
        val data = PLYSubscriptionsController.getData() ?: return layout
        layout.addView(TextView(context).apply { text = data.product.name; textSize = 22f })
        layout.addView(TextView(context).apply { text = data.plan.name })
        layout.addView(TextView(context).apply {
            text = String.format(context.plyString(R.string.ply_subscription_renew_pattern), data.data.getFormattedRenewalDate(context))
        })
        layout.addView(Button(context).apply {
            text = context.plyString(R.string.ply_unsubscribe_google_title)
            setOnClickListener { Fenteno.displaySubscriptionCancellationInstruction(requireActivity()) }
        })
        return layout
    }
}
