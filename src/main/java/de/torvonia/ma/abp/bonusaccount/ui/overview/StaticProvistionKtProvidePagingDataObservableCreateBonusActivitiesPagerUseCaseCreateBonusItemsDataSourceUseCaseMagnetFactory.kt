/*
 * Builds, for a Magnet scope, an RxJava Observable of paged bonus feed items. It takes the
 * data-source use case registered under a string qualifier and wraps it in a paging source
 * factory. It then sets up a Pager starting at key 0 and turns its Flow into an Observable.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource

import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivitiesPagerUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusItemsDataSourceUseCase

import io.reactivex.Observable

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.rx2.asObservable

import magnet.Scope
import magnet.Scoping
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

/**
 * Magnet Factory which provides a [Observable] of [PagingData].
 */
class StaticProvistionKtProvidePagingDataObservableCreateBonusActivitiesPagerUseCaseCreateBonusItemsDataSourceUseCaseMagnetFactory :
        InstanceFactory<Any>() {

    override fun create(scope: Scope): Any? {
        val management = scope as MagnetScope

        val pager = management.getSingle(CreateBonusActivitiesPagerUseCase::class.java, "")

        val temp: CreateBonusItemsDataSourceUseCase = management.getSingle(
            CreateBonusItemsDataSourceUseCase::class.java,
            "CREATE_BONUS_ACTIVITIES_WORKAROUND_DATA_SOURCE"
        )

        val pagingSourceFactory: () -> PagingSource<Int, BonusAccountFeedItem> =
            BonusItemsPagingSourceFactory(temp)


        // Loads 30 items per page and requests the next page when 10 items remain. A maxSize of
        // Int.MAX_VALUE means loaded pages are never dropped. Conflated buffering hands a slow
        // subscriber only the newest PagingData.
        val t = Pager(
            config = PagingConfig(
                pageSize = 30,
                prefetchDistance = 10,
                initialLoadSize = 30,
                maxSize = Int.MAX_VALUE
            ),
            initialKey = 0,
            pagingSourceFactory = pagingSourceFactory
        ).flow.buffer(Channel.CONFLATED).asObservable()

        return t

    }

    /**
     * Unscoped, so every lookup runs create again and yields a new Pager and Observable.
     */
    override fun getScoping() = Scoping.UNSCOPED

    companion object {
        @JvmStatic
        fun getType(): Class<*> = Observable::class.java
    }
}
