/*
 * Shows period-of-time choices as checkable buttons in a RecyclerView and forwards taps to an
 * optional listener. Unlike the category carousel, a tap here leaves the tile untouched. The
 * listener receives the tile and decides which flags change. The new flags reach the buttons only
 * when onBindViewHolder runs again.
 */
package de.torvonia.ma.abp.bonusaccount.ui.filter.periodoftime

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.filter.PeriodOfTimeTile

open class PeriodOfTimeAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var periodOfTimeClickedListener: PeriodOfTimeClickedListener? = null
    var items: MutableList<PeriodOfTimeTile> = mutableListOf()

    class ViewHolder(
        rootView: View
    ) : RecyclerView.ViewHolder(rootView) {
        val materialButton: MaterialButton =
            rootView.findViewById(R.id.bac_mb_period_of_time)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val layoutId = R.layout.bac_account_filter_slide_period_of_time_item_container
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
        // This only forwards the tapped tile; with no listener set, a tap changes nothing in
        // items.
        categoryHolder.materialButton.setOnClickListener {
            periodOfTimeClickedListener?.onPeriodOfTimeClicked(tile)
        }
        // The model flag is copied on every bind, so a reused button never keeps the previous
        // tile's checked state.
        categoryHolder.materialButton.isChecked = tile.isChecked
        // The text comes from the tile's string resource rather than a literal title.
        categoryHolder.materialButton.setText(tile.periodOfTime.titleRes)
    }

    interface PeriodOfTimeClickedListener {
        fun onPeriodOfTimeClicked(tile: PeriodOfTimeTile)
    }
}
