/*
 * Binds each CategoryTile in items to a MaterialButton that shows the tile's title and its
 * category's icon, and forwards taps to an optional CategoryClickedListener. RecyclerView calls
 * onCreateViewHolder to inflate and wrap a row, then onBindViewHolder to fill it for a position;
 * callers fill items and set the listener.
 */
package de.torvonia.ma.abp.dashboard.ui.activitycarousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.activities.CategoryTile
import de.torvonia.ma.abp.dashboard.ui.R

open class CategoryCarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Changing this list does not refresh the view by itself; RecyclerView only sees changes
     * through the adapter's notify methods.
     */
    var items: MutableList<CategoryTile> = mutableListOf()
    var categoryClickedListener: CategoryClickedListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).run {
            val category = items[position]
            // The listener is replaced on each bind so a recycled holder reports its current tile,
            // and the field is read at tap time, so a listener set later still takes effect; null
            // ignores taps.
            categoryButton.setOnClickListener {
                categoryClickedListener
                    ?.onCategoryClick(category)
            }
            categoryButton.text = category.title
            categoryButton.setIconResource(category.category.iconResId)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.db_dashboard_category_item,
                parent,
                false
            )
        return ViewHolder(view)
    }

    interface CategoryClickedListener {
        fun onCategoryClick(category: CategoryTile)
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val categoryButton: MaterialButton = rootView.findViewById<MaterialButton>(R.id.activityIconButton)
    }
}
