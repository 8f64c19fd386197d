/*
 * Screen state: the shown items, which stay null until a list arrives, and the item awaiting
 * deletion.
 */
package de.torvonia.ma.abp.news.ui.overview

import android.os.Parcelable

import de.torvonia.ma.abp.newsstore.NewsItem

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewsViewState(
    val newsItems: List<NewsItem>?,
    val itemToDelete: NewsItem?
) : Parcelable
