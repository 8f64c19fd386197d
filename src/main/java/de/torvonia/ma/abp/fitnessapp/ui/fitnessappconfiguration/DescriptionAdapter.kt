/*
 * Feeds a RecyclerView exactly one row, inflated from a fixed description layout with no data
 * bound to it.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.torvonia.ma.abp.fitnessapp.ui.R

class DescriptionAdapter : RecyclerView.Adapter<DescriptionAdapter.ViewHolder>() {

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Passing parent with attachToRoot false lets the row take the parent's layout params
         * while RecyclerView attaches it itself.
         */
        val descriptionView = LayoutInflater.from(parent.context).inflate(
            R.layout.fa_fragment_description_text_adapter, parent, false
        )
        return ViewHolder(descriptionView)
    }

    /**
     * Always one item, so the single description row appears once.
     */
    override fun getItemCount() = 1

    /**
     * Binding does nothing; the row shows only what its layout holds.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit
}
