/*
 * Looks up a police's transactions by its policeID through the transaction repository held by
 * GetTransactionsUseCaseImpl. It serves as the Function for a flatMap step in the payout check.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import io.reactivex.Single
import io.reactivex.functions.Function

class TransaktionsForPoliceMapper(private val useCase: GetTransactionsUseCaseImpl) :
    Function<Police, Single<List<Transaktion>>> {
    override fun apply(police: Police): Single<List<Transaktion>> {
        return useCase.transaktionRepository.getTransaktionen(police.policeID)
    }
}
