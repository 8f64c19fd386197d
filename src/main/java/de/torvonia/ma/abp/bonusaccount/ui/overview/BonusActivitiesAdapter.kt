/*
 * Shows a paged bonus account feed in a RecyclerView, using each item's layout resource id as its
 * view type so that getItemViewType and onCreateViewHolder agree on which holder to create. Header
 * rows are only logged when bound. Activity rows get an icon, a title, a points and/or amount
 * text, a state text and a tint colour. A click on an activity row goes through the listener,
 * which is cast to BonusAccountFragment, to the fragment's view model as an open-details action.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import timber.log.Timber

/**
 * The formatter decides, for every activity row, whether points, amounts or both are shown.
 */
class BonusActivitiesAdapter(
    private val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
) : PagingDataAdapter<BonusAccountFeedItem, BonusActivitiesAdapter.ViewHolder>(DiffCallback()) {
    /**
     * Any listener set here must be a BonusAccountFragment, because the click handler casts it to
     * that type.
     */
    interface ItemClickedListener

    var clickedListener: ItemClickedListener? = null

    /**
     * Null placeholder items match neither branch, so asking for their type ends in error.
     */
    override fun getItemViewType(position: Int): Int =
        when (val item = getItem(position)) {
            is BonusAccountFeedItem.Header -> R.layout.bac_account_header_layout
            is BonusAccountFeedItem.BonusActivityVM -> R.layout.bac_activity_item
            else -> error("Illegal item $item at position $position")
        }

    sealed class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        class BonusActivity(rootView: View) : ViewHolder(rootView) {
            val name: TextView = rootView.findViewById(R.id.bac_mtv_name)
            val pointsAndAmount: TextView = rootView.findViewById(R.id.bac_mtv_points_amount)
            val state: TextView = rootView.findViewById(R.id.bac_mtv_state)
            val categoryImage: ImageView = rootView.findViewById(R.id.bac_iv_category)
        }

        class Header(rootView: View) : ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Null items are handled like headers and are only logged.
        if (item is BonusAccountFeedItem.Header || item == null)
            Timber.tag("BonusAdapter").d("Header bind $item to $holder")
        else {
            Timber.tag("BonusAdapter").d("Activity bind $item to $holder")
            // The holder type follows the view type, which was chosen from this same item class in
            // getItemViewType.
            require(holder is ViewHolder.BonusActivity)
            require(item is BonusAccountFeedItem.BonusActivityVM)

            val context = holder.itemView.context
            // The click handler is set again on each bind so that a recycled view captures its
            // current item; the listener itself is read only when the click happens.
            holder.itemView.setOnClickListener {
                clickedListener?.let { listener ->
                    // The fragment is the only listener; it opens the details for the clicked entry
                    val fragment = listener as BonusAccountFragment
                    // Activity items that are neither NachweisVM nor TransaktionVM do nothing when
                    // clicked.
                    if (item is BonusAccountFeedItem.BonusActivityVM.NachweisVM) {
                        fragment.subscribeTo(
                            fragment.viewModel.onAction(BonusAccountViewAction.OpenActivityDetails(item)),
                            false
                        )
                    } else if (item is BonusAccountFeedItem.BonusActivityVM.TransaktionVM) {
                        fragment.subscribeTo(
                            fragment.viewModel.onAction(BonusAccountViewAction.OpenPayoutDetails(item)),
                            false
                        )
                    }
                }
            }

            val isNachweis = item is BonusAccountFeedItem.BonusActivityVM.NachweisVM
            val isTransaktion = item is BonusAccountFeedItem.BonusActivityVM.TransaktionVM

            holder.categoryImage.setImageResource(item.categoryIcon)
            holder.name.text = if (isNachweis)
                (item as BonusAccountFeedItem.BonusActivityVM.NachweisVM).name
            else
                context.getString(R.string.bod_overview_payment_title_text)

            val pointsAndAmountBuilder = StringBuilder()
            // Example: with displayPoints true and displayAmount false, a Nachweis row shows only
            // points and a Transaktion row shows only the amount; with both true, a Nachweis row
            // shows points, a line break, then the amount.
            if (formatPointsOrAmountUseCase.displayPoints() && isNachweis) {
                pointsAndAmountBuilder.append(item.pointsWithUnit)
            }
            if (formatPointsOrAmountUseCase.displayAmount() || isTransaktion)
                pointsAndAmountBuilder.apply {
                    // A line break is added only when points were already appended, so a single
                    // value never starts with an empty line.
                    if (this.isNotBlank()) appendLine()
                }.append(item.amountWithUnit)
            holder.pointsAndAmount.text = pointsAndAmountBuilder.toString()

            // The VALID text depends on whether the row is a Nachweis or a payment and includes
            // the date; CANCELED also includes the date, and the other states use fixed texts.
            val stateString = when (item.state) {
                BonusAccountFeedItem.BonusActivityVM.State.VALID -> context.getString(
                    if(isNachweis) R.string.bok_activity_status_valid_text else R.string.bok_payment_status_valid_text,
                    item.formattedDate
                )
                BonusAccountFeedItem.BonusActivityVM.State.ACCEPTED -> context.getString(R.string.bok_status_accepted_text)
                BonusAccountFeedItem.BonusActivityVM.State.WAIT_FOR_SYNC -> context.getString(R.string.bok_status_sync_text)
                BonusAccountFeedItem.BonusActivityVM.State.REJECTED -> context.getString(R.string.bok_status_rejected_text)
                BonusAccountFeedItem.BonusActivityVM.State.CANCELED -> context.getString(
                    R.string.bok_activity_canceled_text,
                    item.formattedDate
                )
            }
            holder.state.text = stateString

            // A VALID Transaktion is orange, any other VALID item is green, and every other state
            // is grey; the colour tints the icon background and the points text.
            val color = if (item.state == BonusAccountFeedItem.BonusActivityVM.State.VALID) {
                if(isTransaktion) ContextCompat.getColor(context, R.color.ca_aok_orange) else ContextCompat.getColor(context, R.color.ca_aok_green)
            } else {
                ContextCompat.getColor(context, R.color.ca_grey_3)
            }
            ColorStateList.valueOf(color).let {
                holder.categoryImage.backgroundTintList = it
                holder.pointsAndAmount.setTextColor(color)
            }
        }
    }

    /**
     * The view type is itself the layout id, so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
            .let { view ->
                when (viewType) {
                    R.layout.bac_activity_item -> ViewHolder.BonusActivity(view)
                    R.layout.bac_account_header_layout -> ViewHolder.Header(view)
                    else -> error("Illegal view type $viewType")
                }
            }


    /**
     * Both checks use equality, so an item whose contents change is treated as a removal plus an
     * insertion rather than as a changed item.
     */
    class DiffCallback : DiffUtil.ItemCallback<BonusAccountFeedItem>() {
        override fun areItemsTheSame(
            oldItem: BonusAccountFeedItem,
            newItem: BonusAccountFeedItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: BonusAccountFeedItem,
            newItem: BonusAccountFeedItem
        ): Boolean = oldItem == newItem
    }
}
