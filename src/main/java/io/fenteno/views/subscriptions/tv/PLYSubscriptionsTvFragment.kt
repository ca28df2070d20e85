/*
 * Shows the user's subscriptions on a TV screen as a focusable vertical grid with a detail pane
 * beside it. reload fetches the subscriptions and refills the adapter with one header followed by
 * one row per subscription. It also fills the detail pane with the first subscription. After that,
 * focus moves in the grid update the pane through onSubscriptionSelected, and clicks open a detail
 * activity. When there are no subscriptions, the restore button is shown and focused, and a
 * finished restoration reloads the list.
 */
package io.fenteno.views.subscriptions.tv

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import coil.Coil
import coil.request.ImageRequest
import io.fenteno.R
import io.fenteno.common.plyString
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.Fenteno
import io.fenteno.ext.State
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.views.px
import io.fenteno.views.PLYPurchaseFragment
import io.fenteno.views.subscriptions.PLYSubscriptionsController
import kotlinx.coroutines.launch

internal class PLYSubscriptionsTvFragment : PLYPurchaseFragment() {

    /**
     * Lazy so the adapter is built on first use in onViewCreated, with callbacks bound to this
     * fragment's methods.
     */
    private val adapter by lazy {
        Adapter(
            callbackSelected = ::onSubscriptionSelected,
            callbackClick = ::onSubscriptionClicked
        )
    }

    /**
     * Reloads when the parent back stack changes and lands on exactly one entry. The isAdded check
     * keeps reload from running on a fragment that has been removed.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (isAdded && parentFragmentManager.backStackEntryCount == 1) {
            reload()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered here and removed in onDetach, so the listener lives exactly as long as the
        // fragment is attached.
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onDetach() {
        super.onDetach()

        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ply_fragment_tv_subscriptions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<VerticalGridView>(R.id.recyclerView)
        recyclerView.adapter = adapter

        requireView().findViewById<View>(R.id.buttonRestore).setOnClickListener {
            PLYEventManager.newEvent(PLYEvent.RestoreStarted())
            PLYManager.restorePurchases(false)
        }

        PLYEventManager.newEvent(PLYEvent.SubscriptionListViewed())

        // Loads directly only when the back stack is empty. Otherwise loading is left to
        // backStackListener when the count reaches one.
        if (parentFragmentManager.backStackEntryCount == 0) {
            reload()
        }
    }

    /**
     * Pops this fragment's own back-stack entry when one exists; otherwise the activity handles
     * the back press.
     */
    fun close() {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    // Tied to the view's lifecycle: the fetch is cancelled when the view is destroyed.
    private fun reload() = viewLifecycleOwner.lifecycleScope.launch {
        val subs = Fenteno.userSubscriptions()

        if (!isAdded) return@launch

        val restore = requireView().findViewById<View>(R.id.buttonRestore)

        if (subs.isNotEmpty()) {
            // Builds the header followed by the items. For two subscriptions this gives [Header,
            // Item, Item], so items start at position 1.
            val list = mutableListOf<List>(
                List.Header(
                    requireContext().plyString(
                        R.string.ply_subscriptions_active_group_title
                    )
                )
            ) + subs.map {
                List.Item(it)
            }
            // The adapter holds this same list object, so it is refilled in place. The whole
            // dataset is then invalidated because every row may have changed.
            adapter.list.clear()
            adapter.list.addAll(list)
            adapter.notifyDataSetChanged()

            // Fills the detail pane straight away instead of waiting for the first row to gain
            // focus.
            subs.firstOrNull()?.let {
                onSubscriptionSelected(it)
            }

            // Making the hidden button unfocusable stops D-pad navigation from landing on an
            // invisible view.
            restore.visibility = View.GONE
            restore.isFocusable = false
            restore.isFocusableInTouchMode = false
            requireView().findViewById<View>(R.id.emptyLabel).visibility = View.GONE
        } else {
            // With no subscriptions, the restore button becomes the visible and focused target,
            // shown beside the empty label.
            restore.visibility = View.VISIBLE
            restore.isFocusable = true
            restore.isFocusableInTouchMode = true
            restore.requestFocus()
            requireView().findViewById<View>(R.id.emptyLabel).visibility = View.VISIBLE
        }
    }

    private fun onSubscriptionClicked(data: PLYSubscriptionData) {
        // The selected data is handed over through the controller before the activity starts.
        PLYSubscriptionsController.setData(data)
        startActivity(
            PLYSubscriptionsActivity.newIntent(
                requireContext(),
                0
            )
        )
    }

    private fun onSubscriptionSelected(data: PLYSubscriptionData) {
        view?.findViewById<TextView>(R.id.subscriptionDescription)?.text = data.plan.name
        val renewDate =
            data.data.getFormattedRenewalDate(requireContext())
        view?.findViewById<TextView>(R.id.subscriptionRenewDate)?.apply {
            // cancelledAt is checked first, so a cancelled subscription that still has
            // nextRenewalAt shows the cancel pattern. With neither date set, the line is blank.
            text = if (data.data.cancelledAt != null) String.format(
                requireContext().plyString(
                    R.string.ply_subscription_cancel_pattern
                ), renewDate
            )
            else if (data.data.nextRenewalAt != null) String.format(
                requireContext().plyString(
                    R.string.ply_subscription_renew_pattern
                ), renewDate
            ) else ""
        }

        view?.findViewById<ImageView>(R.id.imageSubscription)?.apply {
            // The icon loads asynchronously straight into this ImageView; the URL is null when the
            // product has no icon.
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(this.context)
                    .data(data.product.icon?.url)
                    .target(this)
                    .build()
            )
        }
    }

    override fun hideProgress() {
        // Intentionally empty
    }

    override fun observeState(state: State) {
        // A finished restoration refreshes the list here instead of going through the default
        // handling. Every other state goes to the superclass.
        if (state is State.RestorationComplete) {
            reload()
        } else {
            super.observeState(state)
        }
    }

    /**
     * Grid row models: Header carries a title, and Item wraps one subscription.
     */
    sealed class List {
        class Header(val title: String) : List()
        class Item(val item: PLYSubscriptionData) : List()
    }

    class HolderHeader(view: View) : ViewHolder(view) {
        fun bind(title: String) {
            (itemView as TextView).text = title
        }
    }

    class HolderItem(view: View) : ViewHolder(view) {
        fun bind(data: PLYSubscriptionData) {
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = true
            itemView.findViewById<TextView>(R.id.subscriptionTitle).apply {
                text = data.product.name
            }
        }
    }

    /**
     * list is public and mutable so the fragment can replace its contents; callers must notify the
     * adapter after changing it.
     */
    class Adapter(
        val list: MutableList<List> = mutableListOf(),
        private val callbackSelected: (PLYSubscriptionData) -> Unit,
        private val callbackClick: (PLYSubscriptionData) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // View type 0 means header and any other type means item, matching getItemViewType.
            return if (viewType == 0) {
                HolderHeader(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.ply_item_subscription_list_header_tv, parent, false)
                )
            } else {
                HolderItem(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.ply_item_subscription_list_tv, parent, false)
                )
            }
        }

        override fun getItemCount(): Int = list.size

        override fun getItemViewType(position: Int): Int {
            // Returns 0 for a Header and 1 for an Item; onCreateViewHolder depends on this
            // mapping.
            return if (list[position] is List.Header) 0 else 1
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is HolderItem) {
                // The cast holds because a HolderItem is only created for positions whose element
                // is an Item.
                val item = (list[position] as List.Item).item
                holder.bind(item)
                // Listeners are reassigned on every bind, so a recycled holder acts on its current
                // item and not a previous one.
                holder.itemView.setOnClickListener {
                    callbackClick(item)
                }
                holder.itemView.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            // On focus the row gets a white background, black text, a 5% scale-up
                            // and raised elevation. It then updates the detail pane through
                            // callbackSelected.
                            holder.itemView.setBackgroundResource(R.drawable.ply_background_white_selectable_tv)
                            holder.itemView.findViewById<TextView>(R.id.subscriptionTitle)
                                .setTextColor(Color.BLACK)
                            holder.itemView.animate().scaleX(1.05F).scaleY(1.05F).start()
                            holder.itemView.elevation = px(8)
                            callbackSelected(item)
                        } else {
                            // On focus loss every change is undone: background removed, TV white
                            // text restored, scale back to 1 and elevation 0.
                            holder.itemView.background = null
                            holder.itemView.findViewById<TextView>(R.id.subscriptionTitle)
                                .setTextColor(
                                    ResourcesCompat.getColor(
                                        holder.itemView.context.resources,
                                        R.color.ply_white_tv,
                                        null
                                    )
                                )
                            holder.itemView.animate().scaleX(1F).scaleY(1F).start()
                            holder.itemView.elevation = 0F
                        }
                    }
                // Position 1 is the first subscription after the header, so that row takes focus
                // whenever it is bound.
                if (position == 1) holder.itemView.requestFocus()
            } else if (holder is HolderHeader) {
                val item = (list[position] as List.Header)
                holder.bind(item.title)
            }
        }
    }
}
