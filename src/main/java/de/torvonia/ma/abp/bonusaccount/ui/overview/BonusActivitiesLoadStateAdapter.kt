/*
 * Supplies the extra list item a paged RecyclerView shows at the edge of the bonus activity list
 * while a page is loading or has failed. The item is a loading-indicator layout with nothing bound
 * to it, so Loading and Error look the same.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import de.torvonia.ma.abp.bonusaccount.ui.R

internal class BonusActivitiesLoadStateAdapter :
    LoadStateAdapter<BonusActivitiesLoadStateAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        // The item only shows a loading indicator, nothing to bind.
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bac_loading_indicator_item, parent, false)
        )
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)

    /**
     * NotLoading returns false, so the item disappears once a load completes.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return loadState is LoadState.Loading
                || loadState is LoadState.Error
    }
}
