/*
 * Builds a new paging source for the bonus activities of the most recently cached police. The
 * police ID is read once, when create runs, and passed by value to the source. The Nachweis and
 * Transaktion repositories and the view-model builder are handed to it unchanged.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import androidx.paging.rxjava2.RxPagingSource
import de.torvonia.ma.abp.bonusaccount.datasource.BonusActivitiesDataSource
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.repository.NachweisRepository
import de.torvonia.ma.abp.repository.NoPoliceFoundException
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.TransaktionRepository

class CreateBonusActivitiesDataSourceUseCase(
    private val policeRepository: PoliceRepository,
    private val nachweisRepository: NachweisRepository,
    private val transaktionRepository: TransaktionRepository,
    private val createBonusActivityVMsUseCase: CreateBonusActivityVMsUseCase
): CreateBonusItemsDataSourceUseCase {

    override fun create(): RxPagingSource<Int, BonusAccountFeedItem> {
        // This reads the cache only and starts no load, so a police must already be cached;
        // otherwise create throws NoPoliceFoundException.
        val lastPolice = policeRepository.lastPolice
        if(lastPolice == null) {
            throw NoPoliceFoundException("No police has been found in cache. Make sure that method is called after a police had been already cached")
        }

        val lastPoliceID = lastPolice.policeID
        return BonusActivitiesDataSource(
            lastPoliceID,
            nachweisRepository,
            transaktionRepository,
            createBonusActivityVMsUseCase)
    }
}
