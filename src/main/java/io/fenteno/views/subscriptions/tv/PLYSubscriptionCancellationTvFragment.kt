/*
 * Shows seven cancellation survey reasons in a TV grid that is driven by focus, records the reason
 * the user clicks, and then reveals an explanation block. Subscription data is read from
 * PLYSubscriptionsController when the view is created. The adapter passes each click to onClick as
 * a pair of the displayed text and a reason code, and onClick hands the pair, together with that
 * data, to cancelSubscription. That method publishes a CancellationReasonPublished event, uses
 * Amazon-specific texts when the store is Amazon, and focuses an OK button that finishes the
 * activity.
 */
package io.fenteno.views.subscriptions.tv

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import io.fenteno.R
import io.fenteno.common.plyString
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.StoreType
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYProduct
import io.fenteno.models.PLYSubscription
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.views.px
import io.fenteno.views.subscriptions.PLYSubscriptionsController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PLYSubscriptionCancellationTvFragment: Fragment() {

    private val recyclerView by lazy { requireView().findViewById<VerticalGridView>(R.id.recyclerView) }
    /**
     * The callback receives the pair (displayed text, reason code). It is bound to onClick, which
     * reads data, so clicks can only work after data has been assigned.
     */
    private val adapter by lazy { ReasonAdapter(callback = ::onClick) }
    private lateinit var data: PLYSubscriptionData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ply_fragment_subscription_cancellation_tv, container,false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When getData() returns null, the method returns before the adapter is attached. No
        // reason can then be clicked, so onClick never reads the unassigned data.
        data = PLYSubscriptionsController.getData() ?: return

        recyclerView.adapter = adapter
        // The order of these strings must match getCode, which maps positions 0 to 6 onto the keys
        // ending 1 to 7.
        adapter.list.addAll(
            listOf(
                getString(R.string.ply_cancel_survey_reason_1),
                getString(R.string.ply_cancel_survey_reason_2),
                getString(R.string.ply_cancel_survey_reason_3),
                getString(R.string.ply_cancel_survey_reason_4),
                getString(R.string.ply_cancel_survey_reason_5),
                getString(R.string.ply_cancel_survey_reason_6),
                getString(R.string.ply_cancel_survey_reason_7),
            )
        )
        adapter.notifyDataSetChanged()
        // Waits 500 ms so the grid can lay out its rows, then focuses the grid and its first
        // laid-out child. The coroutine belongs to the fragment's lifecycleScope, so it is
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            delay(500L)
            recyclerView.requestFocus()
            recyclerView.layoutManager?.getChildAt(0)?.requestFocus()
        }
    }

    class ReasonAdapter(val list: MutableList<String> = mutableListOf(), private val callback: (Pair<String, String>) -> Unit): RecyclerView.Adapter<HolderReason>() {
        lateinit var data: PLYSubscriptionData

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderReason {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ply_item_subscription_cancel_reason, parent, false)
            return HolderReason(view)
        }

        override fun onBindViewHolder(holder: HolderReason, position: Int) {
            holder.bind(list[position])
            // A focused row gets a white selectable background, black text and 8 px elevation.
            // Losing focus clears the background, restores the ply_white_tv text colour and drops
            // the elevation to 0.
            holder.itemView.setOnFocusChangeListener { view, b ->
                if (b) {
                    holder.itemView.setBackgroundResource(R.drawable.ply_background_white_selectable_tv)
                    (holder.itemView as TextView).setTextColor(Color.BLACK)
                    (holder.itemView as TextView).elevation = px(8).toFloat()
                } else {
                    holder.itemView.background = null
                    (holder.itemView as TextView).setTextColor(ResourcesCompat.getColor( (holder.itemView as TextView).resources, R.color.ply_white_tv,null))
                    (holder.itemView as TextView).elevation = 0f
                }
            }
            holder.itemView.setOnClickListener {
                // Reads bindingAdapterPosition when the click happens instead of the position
                // captured at bind time, so a recycled holder reports its current row. For
                // example, clicking the third row sends (reason 3 text,
                // "ply_cancel_survey_reason_3").
                callback(Pair(list[holder.bindingAdapterPosition], getCode(holder.bindingAdapterPosition)))
            }
            if (position == 0) {
                // Request focus on first item
                holder.itemView.requestFocus()
            }
        }

        override fun getItemCount(): Int = list.size

        /**
         * Position 6 and any higher position fall to the else branch and map to reason 7.
         */
        private fun getCode(position: Int) =
            when(position) {
                0 -> "ply_cancel_survey_reason_1"
                1 -> "ply_cancel_survey_reason_2"
                2 -> "ply_cancel_survey_reason_3"
                3 -> "ply_cancel_survey_reason_4"
                4 -> "ply_cancel_survey_reason_5"
                5 -> "ply_cancel_survey_reason_6"
                else -> "ply_cancel_survey_reason_7"

            }
    }

    class HolderReason(view: View): RecyclerView.ViewHolder(view) {

        fun bind(text: String) {
            // Focusability is set again on every bind so the D-pad can reach each row. The cast
            // below requires the item layout's root view to be a TextView.
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = true
            (itemView as TextView).text = text
        }
    }

    private fun onClick(it: Pair<String, String>) {

        val product: PLYProduct = data.product
        val plan: PLYPlan? = data.plan

        cancelSubscription(product, plan, data.data, it.first, it.second)
    }

    private fun cancelSubscription(product: PLYProduct, plan: PLYPlan?, sub: PLYSubscription, reason: String, code: String) {

        // The vendor id is null when the subscription data has no plan.
        PLYEventManager.newEvent(PLYEvent.CancellationReasonPublished(code, reason, plan?.vendorId))

        // For other stores, the title, content and button keep the texts defined in the layout.
        if (PLYStoreManager.getStoreType() == StoreType.AMAZON_APP_STORE) {
            view?.findViewById<TextView>(R.id.buttonCancelTitle)?.text = requireActivity().plyString(R.string.ply_unsubscribe_amazon_title)
            view?.findViewById<TextView>(R.id.buttonCancelContent)?.text = requireActivity().plyString(R.string.ply_unsubscribe_amazon_content)
            view?.findViewById<TextView>(R.id.buttonOk)?.text = requireActivity().plyString(R.string.ply_unsubscribe_amazon_button)
        }

        view?.findViewById<ViewGroup>(R.id.explainBlock)?.visibility = View.VISIBLE

        view?.findViewById<TextView>(R.id.buttonOk)?.requestFocus()
        view?.findViewById<TextView>(R.id.buttonOk)?.setOnClickListener {
            requireActivity().supportFinishAfterTransition()
        }
    }

    /**
     * Pops this fragment's manager back stack when it has entries; otherwise it falls back to the
     * activity's back handling.
     */
    fun close() {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }
}
