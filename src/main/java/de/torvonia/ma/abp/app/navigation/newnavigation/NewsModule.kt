package de.torvonia.ma.abp.app.navigation.newnavigation

import de.torvonia.ma.abp.newsstore.NewsItem
import kotlinx.parcelize.Parcelize

/** The news screens: the overview and one item's details. */
sealed class NewsModule : Screen() {

    @Parcelize
    object NewsOverview : NewsModule()

    @Parcelize
    class NewsDetails(val newsItem: NewsItem) : NewsModule()
}
