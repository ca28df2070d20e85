/*
 * Shows the user's subscriptions as a list with a header row followed by one row per subscription,
 * or a restore button and an empty label when there are none. reload() suspends on
 * Fenteno.userSubscriptions(), then fills the adapter's mutable list and reports
 * SubscriptionListViewed once per fragment instance. A reload runs on view creation when the back
 * stack is empty, after any back stack change that leaves entries, and when a restoration
 * completes. Tapping a row stores the item in PLYSubscriptionsController and opens a detail
 * fragment on the back stack, which close() pops before falling back to the activity's back press.
 */
package io.fenteno.views.subscriptions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import io.fenteno.views.PLYPurchaseFragment
import kotlinx.coroutines.launch

class PLYSubscriptionsFragment : PLYPurchaseFragment() {

    /**
     * Built lazily on first use, and it routes every row tap to onSubscriptionClicked.
     */
    private val adapter: Adapter by lazy {
        Adapter { onSubscriptionClicked(it) }
    }

    /**
     * Runs after every back stack change, but reloads only while the fragment is attached and at
     * least one entry remains, so popping back to an empty stack does not trigger a reload from
     * here.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (isAdded && parentFragmentManager.backStackEntryCount > 0) {
            lifecycleScope.launch {
                reload()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Added here and removed in onDetach, so the listener is registered only while
        // parentFragmentManager is reachable.
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onDetach() {
        super.onDetach()
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.ply_fragment_subscriptions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        with(toolbar) {
            title = requireContext().plyString(R.string.ply_subscriptions_title)
            navigationIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ply_ic_arrow_back_black)
            setNavigationOnClickListener { close() }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PLYSubscriptionsFragment.adapter
        }
        requireView().findViewById<View>(R.id.buttonRestore).setOnClickListener {
            PLYEventManager.newEvent(PLYEvent.RestoreStarted())
            PLYManager.restorePurchases(false)
        }

        // Pushes the toolbar below the status bar by copying the top system inset into its top
        // margin. Reassigning layoutParams makes the change take effect, and the lambda returns
        // the same insets it received.
        toolbar.setOnApplyWindowInsetsListener { v: View, wi: WindowInsets ->
            @Suppress("DEPRECATION")
            wi.apply {
                toolbar.run {
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = wi.systemWindowInsetTop
                        layoutParams = this
                    }
                }
            }
        }

        // Same technique as the toolbar listener, but keeps the last rows clear of the navigation
        // bar by using the bottom inset as a margin.
        recyclerView.setOnApplyWindowInsetsListener { v: View, wi: WindowInsets ->
            @Suppress("DEPRECATION")
            wi.apply {
                recyclerView.run {
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = wi.systemWindowInsetBottom
                        layoutParams = this
                    }
                }
            }
        }

        // When the stack already has entries, this initial load is skipped and loading is left to
        // the back stack listener.
        if (parentFragmentManager.backStackEntryCount == 0) {
            lifecycleScope.launch {
                reload()
            }
        }

    }

    /**
     * Pops the detail screen if one is stacked; otherwise the whole screen is left through the
     * activity.
     */
    fun close() {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Keeps SubscriptionListViewed to one emission per fragment instance, however many reloads
     * happen.
     */
    private var eventSend = false

    override fun hideProgress() {
    }

    private suspend fun reload() {
        val data = Fenteno.userSubscriptions()
        // The fragment may have been detached while the call was suspended, and requireContext()
        // and requireView() below would throw then.
        if (!isAdded) return

        if (data.isNotEmpty()) {
            // Here List is the nested sealed class, not the Kotlin collection. With two
            // subscriptions the rows become header, item, item, so the header always sits at
            // position 0. The old rows are cleared and the new ones added before a full refresh.
            listOf<List>(List.Header(requireContext().plyString(R.string.ply_subscriptions_active_group_title)))
                .plus(data.map { List.Item(it) })
                .let {
                    with(adapter) {
                        list.clear()
                        list.addAll(it)
                        notifyDataSetChanged()
                    }
                }
            requireView().findViewById<View>(R.id.buttonRestore).visibility = View.GONE
            requireView().findViewById<View>(R.id.emptyLabel).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.buttonRestore).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.emptyLabel).visibility = View.VISIBLE
        }
        // The flag is set only after the event is sent, so a reload that returns early on !isAdded
        // does not count as viewed.
        if (!eventSend) {
            PLYEventManager.newEvent(PLYEvent.SubscriptionListViewed())
            eventSend = true
        }
    }

    private fun onSubscriptionClicked(item: PLYSubscriptionData) {
        // The item is stored before the detail fragment is created, because that fragment receives
        // nothing through its constructor.
        PLYSubscriptionsController.setData(item)
        parentFragmentManager.beginTransaction().apply {
            // The four animations are, in order, enter, exit, pop enter and pop exit, so going
            // back reverses the slide.
            setCustomAnimations(
                R.anim.ply_slide_from_right,
                R.anim.ply_slide_out_to_left,
                R.anim.ply_slide_from_left,
                R.anim.ply_slide_out_to_right,
            )
            addToBackStack(null)
            replace(R.id.detailFragment, PLYSubscriptionDetailFragment(), "Detail")
            // Unlike commit(), this does not throw if the tap arrives after the host's state has
            // been saved, but the transaction may then be lost on restore.
            commitAllowingStateLoss()
        }
    }

    /**
     * A finished restore may have added subscriptions, so the list is fetched again. Every other
     * state is left to the base class.
     */
    override fun observeState(state: State) {
        when (state) {
            is State.RestorationComplete -> {
                lifecycleScope.launch {
                    reload()
                }
            }
            else -> {
                super.observeState(state)
            }
        }
    }

    /**
     * Header rows and subscription rows share one list. Callers that change the list must notify
     * the adapter themselves.
     */
    class Adapter(val list: MutableList<List> = mutableListOf(), private val callback: (PLYSubscriptionData) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                HolderHeader(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.ply_item_subscription_list_header, parent, false)
                )
            } else {
                HolderItem(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.ply_item_subscription_list, parent, false)
                )
            }
        }

        override fun getItemCount(): Int = list.size

        /**
         * Type 0 is a header and 1 is a subscription, and onCreateViewHolder depends on these
         * exact values.
         */
        override fun getItemViewType(position: Int): Int = if (list[position] is List.Header) 0 else 1

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts rely on getItemViewType having chosen the holder from the same position,
            // so the row kind and the holder always agree.
            if (holder is HolderItem) {
                (list[position] as List.Item).item.apply {
                    holder.bind(this)
                    // Holders are recycled, so the listener is replaced on every bind to point at
                    // the current row's data.
                    holder.itemView.setOnClickListener {
                        callback(this)
                    }
                 }
            } else if (holder is HolderHeader) {
                holder.bind((list[position] as List.Header).title)
            }
        }

    }

    class HolderHeader(view: View): RecyclerView.ViewHolder(view) {
        fun bind(title: String) {
            // Requires the header layout's root view to be a TextView, or the cast fails.
            with(itemView as TextView) {
                text = title
            }
        }
    }

    class HolderItem(view: View): RecyclerView.ViewHolder(view) {
        fun bind(data: PLYSubscriptionData) {
            with(itemView.findViewById<TextView>(R.id.subscriptionTitle)) {
                text = data.product.name
            }
            with(itemView.findViewById<TextView>(R.id.subscriptionDescription)) {
                text = data.plan.name
            }
            with(itemView.findViewById<TextView>(R.id.subscriptionRenewDate)) {
                val endDate = data.data.getFormattedRenewalDate(itemView.context)
                // A cancellation takes precedence over a renewal, so a cancelled plan that still
                // has a nextRenewalAt shows the cancel wording. With neither date set, the line is
                // blank.
                text = when {
                    data.data.cancelledAt != null -> {
                        String.format(itemView.context.plyString(R.string.ply_subscription_cancel_pattern), endDate)
                    }
                    data.data.nextRenewalAt != null -> {
                        String.format(itemView.context.plyString(R.string.ply_subscription_renew_pattern), endDate)
                    }
                    else -> {
                        ""
                    }
                }
            }
            with(itemView.findViewById<ImageView>(R.id.subscriptionImage)) {
                // Loads the product icon asynchronously straight into this ImageView through
                // Coil's shared loader.
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(data.product.icon?.url)
                        .target(this)
                        .build()
                )
            }
        }
    }

    /**
     * Marks each adapter row as either a header title or a subscription entry.
     */
    sealed class List {
        class Header(val title: String) : List()
        class Item(val item: PLYSubscriptionData) : List()
    }

}
