/*
 * For a Police, loads the Massnahme with massnahmeId under that police's ID and pairs it with the
 * ID, which ValidationResultFetcher then reads as policeId.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.repository.MassnahmeRepositoryImpl

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.zipWith

class PoliceMassnahmeZipper(
    private val useCase: ValidateActivityFrequencyOfSubmittingUseCaseImpl,
    private val massnahmeId: Int
) : Function<Police, Single<Pair<Massnahme, String>>> {

    /**
     * The cast fails with ClassCastException unless the repository is a MassnahmeRepositoryImpl.
     */
    override fun apply(policy: Police) =
        (useCase.massnahmeRepository as MassnahmeRepositoryImpl).getMassnahmeById(
            policy.policeID,
            massnahmeId.toString()
        ).zipWith(Single.just(policy.policeID))

}
