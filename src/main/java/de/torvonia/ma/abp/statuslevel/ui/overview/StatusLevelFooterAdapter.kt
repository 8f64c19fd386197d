/*
 * Supplies a single static footer row. getItemCount is fixed at 1 and binding does nothing, so the
 * inflated footer layout is shown unchanged.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.torvonia.ma.abp.statuslevel.ui.R

internal class StatusLevelFooterAdapter :
    RecyclerView.Adapter<StatusLevelFooterAdapter.ViewHolder>() {

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.stl_layout_status_level_footer_adapter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Left empty because the footer has no data to bind; all its content comes from the layout.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = 1
}
