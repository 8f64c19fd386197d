/*
 * Shows a list of Date values as formatted text, both in the closed view and in the drop-down.
 * getView and getDropDownView share createViewFromResource with the same layout. getFilter returns
 * a filter that always yields every entry, so typed text never narrows the list.
 */
package de.torvonia.ma.abp.core.android.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.annotation.LayoutRes
import de.torvonia.ma.abp.core.android.ui.webview.formatDate
import java.util.Date

class DateAdapter(
    context: Context,
    @LayoutRes private val resource: Int,
    entries: List<Date>
) : ArrayAdapter<Date>(context, resource, entries) {
    
    private val noOpFilter = object : Filter() {
        override fun convertResultToString(resultValue: Any?): CharSequence {
            // A null result gives an empty string.
            return (resultValue as Date?)?.let { it.formatDate() }.orEmpty()
        }

        // Ignores the constraint: the result is always the full entries list and its size.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return FilterResults().also {
                it.values = entries
                it.count = entries.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }

    private fun createViewFromResource(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
        resource: Int
    ): View {
        // A recycled view is reused as is. A new one is inflated without attaching, since the
        // parent adds it.
        val view = convertView ?: LayoutInflater.from(context).inflate(
            resource,
            parent,
            false
        )

        (view as? TextView)?.apply {
            // Only a TextView root gets text, and a null item sets the text to null.
            text = getItem(position)?.let { it.formatDate() }
        }

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createViewFromResource(position, convertView, parent, resource)
    }

    override fun getFilter(): Filter {
        return noOpFilter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createViewFromResource(position, convertView, parent, resource)
    }

}
