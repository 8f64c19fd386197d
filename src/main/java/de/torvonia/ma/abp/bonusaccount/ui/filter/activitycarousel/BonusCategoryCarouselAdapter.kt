/*
 * Shows bonus category tiles as checkable buttons in a RecyclerView and reports taps to an
 * optional listener. The caller fills items and sets categoryClickedListener. getItemCount and
 * onBindViewHolder read items directly by position, so changes to the list reach the screen only
 * once the adapter is notified. Each bind copies a tile's checked flag, title and icon into the
 * button. It also installs a click handler that flips the flag on that same tile object.
 */
package de.torvonia.ma.abp.bonusaccount.ui.filter.activitycarousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.filter.BonusCategoryTile

open class BonusCategoryCarouselAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When this is null, taps still toggle tiles but nobody is told.
     */
    var categoryClickedListener: CategoryClickedListener? = null
    var items: MutableList<BonusCategoryTile> = mutableListOf()

    class ViewHolder(
        rootView: View
    ) : RecyclerView.ViewHolder(rootView) {
        val buttonIconTitleView: MaterialButton =
            rootView.findViewById(R.id.activityIconButton)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val layoutId = R.layout.bac_account_filter_slide_item_container
        val rootView = LayoutInflater.from(parent.context).inflate(
            layoutId,
            parent,
            false
        )
        return ViewHolder(rootView = rootView)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val categoryHolder = holder as ViewHolder

        val tile = items[position]
        // The handler captures this tile instance, so a reused holder gets a new handler on every
        // bind and never acts on the previous tile.
        categoryHolder.buttonIconTitleView.setOnClickListener {
            // A tap toggles the tile; the listener updates the selection with it.
            tile.isChecked = !tile.isChecked
            categoryClickedListener?.onCategoryClicked(tile)
        }

        // This restores the tile's own state on a reused button; the model flag, not the button,
        // is the source of truth.
        categoryHolder.buttonIconTitleView.isChecked = tile.isChecked
        categoryHolder.buttonIconTitleView.text = tile.title
        // A CategoryTile takes its category's icon and a PayoutTile a fixed money icon; any other
        // subtype throws, so a new tile type needs a branch here.
        categoryHolder.buttonIconTitleView.setIconResource(
            when (tile) {
                is BonusCategoryTile.CategoryTile -> {
                    tile.category.iconResId
                }
                is BonusCategoryTile.PayoutTile -> {
                    R.drawable.ca_ic_money
                }
                else -> throw IllegalStateException("Not supported bonus activity tile")
            }
        )
    }

    interface CategoryClickedListener {
        fun onCategoryClicked(tile: BonusCategoryTile)
    }
}
