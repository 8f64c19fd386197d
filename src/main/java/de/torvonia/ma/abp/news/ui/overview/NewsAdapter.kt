package de.torvonia.ma.abp.news.ui.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.torvonia.ma.abp.core.android.ui.webview.formatDate
import de.torvonia.ma.abp.news.ui.R
import de.torvonia.ma.abp.newsstore.NewsItem

/** The news overview's rows: headline and date, a new item marked; a click opens the item. */
class NewsAdapter : ListAdapter<NewsItem, NewsAdapter.ViewHolder>(object : DiffUtil.ItemCallback<NewsItem>() {
    override fun areItemsTheSame(oldItem: NewsItem, newItem: NewsItem) = oldItem.entryId == newItem.entryId
    override fun areContentsTheSame(oldItem: NewsItem, newItem: NewsItem) = oldItem == newItem
}) {

    interface NewsClickedListener {
        fun onNewsClicked(newsItem: NewsItem)
    }

    var newsClickedListener: NewsClickedListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ns_item_news, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.ns_in_mtv_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.ns_in_mtv_date).text = item.validFrom.formatDate()
        holder.itemView.findViewById<View>(R.id.ns_in_v_new).visibility = if (item.isNew) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { newsClickedListener?.onNewsClicked(item) }
    }
}
