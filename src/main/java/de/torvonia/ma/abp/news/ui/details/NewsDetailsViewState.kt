/*
 * Parcelable screen state, so a saved copy can be passed back through RestoreInstanceState.
 */
package de.torvonia.ma.abp.news.ui.details

import android.os.Parcelable

import de.torvonia.ma.abp.newsstore.NewsItem

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewsDetailsViewState(val newsItem: NewsItem) : Parcelable
