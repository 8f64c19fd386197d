/*
 * Maps news screens to fragment routes. The route for each screen builds either the overview
 * fragment or a details fragment carrying the news item in its arguments. Check isResolverFor
 * before calling resolve, because resolve rejects other screens.
 */
package de.torvonia.ma.abp.news.ui

import android.os.Bundle
import de.torvonia.ma.abp.app.navigation.newnavigation.NewsModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.news.ui.details.NewsDetailsFragment
import de.torvonia.ma.abp.news.ui.overview.NewsFragment

class NewsRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen) = screen is NewsModule

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        // Throws IllegalArgumentException for screens that are not news screens; the smart cast
        // lets the when below cover every NewsModule subtype without an else branch.
        require(screen is NewsModule)

        return when (screen) {
            is NewsModule.NewsOverview -> screen.toNewsRoute()
            is NewsModule.NewsDetails -> screen.toNewsDetailsRoute()
        }
    }
}

private fun NewsModule.NewsOverview.toNewsRoute(): ResolvedRoute<*> =
    ResolvedRoute.FragmentRoute<NewsModule.NewsOverview>(this) { NewsFragment() }

private fun NewsModule.NewsDetails.toNewsDetailsRoute(): ResolvedRoute<*> =
    ResolvedRoute.FragmentRoute<NewsModule.NewsDetails>(this) { module ->
        NewsDetailsFragment().apply {
            arguments = Bundle().apply {
                // Placed in the arguments Bundle, which Android keeps when it recreates the
                // fragment.
                putParcelable("NEWS_ITEM_BUNDLE_ARG", module.newsItem)
            }
        }
    }
