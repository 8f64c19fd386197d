/*
 * Loads one page of bonus-account feed items for a policy ID as an RxJava paging source. Each load
 * fetches three things in parallel: the transmitted Nachweise for the requested page, all
 * Transaktionen and the cached Nachweise. It appends the cached Nachweise to the transmitted ones
 * and passes the result, the Transaktionen, the page key and the page size to
 * CreateBonusActivityVMsUseCase.mergeResults. Page keys start at 1 and only move forward.
 */
package de.torvonia.ma.abp.bonusaccount.datasource

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource

import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivityVMsUseCase
import de.torvonia.ma.abp.repository.NachweisRepository
import de.torvonia.ma.abp.repository.TransaktionRepository
import de.torvonia.ma.abp.repository.query.paging.PageQuery

import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

import timber.log.Timber

class BonusActivitiesDataSource(
    private val policeID: String,
    private val nachweisRepository: NachweisRepository,
    private val transaktionRepository: TransaktionRepository,
    private val createBonusActivityVMsUseCase: CreateBonusActivityVMsUseCase
) : RxPagingSource<Int, BonusAccountFeedItem>() {
    /**
     * Every refresh restarts at page 1, whatever the scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, BonusAccountFeedItem>): Int? = 1

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, BonusAccountFeedItem>> {
        val key = params.key ?: 1
        val loadSize = params.loadSize

        Timber.tag("ActivitiesPagingSource").d("LoadParams(key=${params.key},loadSize=${params.loadSize})")

        val transmittedNachweisSingle = nachweisRepository.getTransmittedNachweiseWithQueryParameter(
            policeID,
            PageQuery(key, loadSize)
        )
        val transaktionenSingle = transaktionRepository.getTransaktionen(policeID)
        val cachedNachweiseSingle = nachweisRepository.getCachedNachweise()

        // zip waits for all three Singles and fails as soon as any one fails; onErrorReturn turns
        // that failure into LoadResult.Error instead of an error signal.
        return Singles.zip(
            transmittedNachweisSingle,
            transaktionenSingle,
            cachedNachweiseSingle
        ).flatMap { (transmitted, transaktionen, cachedNachweise) ->
            val nachweise = transmitted + cachedNachweise
            createBonusActivityVMsUseCase.mergeResults(nachweise, transaktionen, key, loadSize)
        }
            .map<LoadResult<Int, BonusAccountFeedItem>> { result ->
                val nextKey = (params.key ?: 1) + 1
                // A short page ends paging. With loadSize 20 and key 3, a result of 20 items gives
                // next key 4, while 15 items give null. The previous key is always null.
                val pagingKey = if (result.size < params.loadSize) null else nextKey
                LoadResult.Page<Int, BonusAccountFeedItem>(result, null, pagingKey)
            }
            .onErrorReturn { LoadResult.Error(it) }
    }
}
