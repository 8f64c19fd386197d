/*
 * Supplies a single fixed header row: it inflates a static layout and binds nothing to it. Placed
 * first in the fragment's ConcatAdapter, it appears above the status-level list.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.torvonia.ma.abp.statuslevel.ui.R

open class StatusLevelHeaderAdapter : RecyclerView.Adapter<StatusLevelHeaderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.stl_layout_status_level_header_adapter, parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // NO-OP
    }

    /**
     * The count is always one, so the header takes exactly one position in the combined list.
     */
    override fun getItemCount(): Int = 1

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)
}
