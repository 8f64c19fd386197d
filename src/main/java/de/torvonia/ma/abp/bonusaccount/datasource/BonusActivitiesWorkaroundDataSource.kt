/*
 * Wraps another paging source to put one header item ahead of its pages. Key 0 is reserved for the
 * header page, and that page's next key 1 passes every later load to the wrapped source.
 */
package de.torvonia.ma.abp.bonusaccount.datasource

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource

import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem

import io.reactivex.Single

import timber.log.Timber

class BonusActivitiesWorkaroundDataSource(
    private val bonusActivitiesDataSource: RxPagingSource<Int, BonusAccountFeedItem>
): RxPagingSource<Int, BonusAccountFeedItem>() {
    /**
     * Refreshes restart at 0, so the header page is always loaded again first.
     */
    override fun getRefreshKey(state: PagingState<Int, BonusAccountFeedItem>): Int? = 0

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, BonusAccountFeedItem>> {
        val key = params.key ?: 0

        Timber.tag("WorkaroundDataSource").d("LoadParams(key=$key,loadSize=${params.loadSize})")

        // key 0 yields only the header page; later keys are delegated
        return if (key != 0) {
            // The params are passed on unchanged, so the wrapped source first receives key 1 and
            // builds later keys itself.
            bonusActivitiesDataSource.loadSingle(params)
        } else {
            Single.just(LoadResult.Page(listOf(BonusAccountFeedItem.Header), null, 1))
        }
    }
}
