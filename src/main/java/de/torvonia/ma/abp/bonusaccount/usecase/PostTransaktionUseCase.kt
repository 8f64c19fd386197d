/*
 * Builds and posts a payout transaction as one Single: the tarif ID comes from the insurer
 * customization, the police for it is loaded, CreateTransaktionFunction builds the transaction and
 * PostTransaktionFunction posts it. A missing customization or tarif ID fails the Single with
 * IllegalArgumentException, and nothing runs until subscription.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import de.torvonia.ma.abp.repository.TransaktionRepository
import io.reactivex.Single

/**
 * The function classes read timeProvider and transaktionRepository from this instance.
 */
open class PostTransaktionUseCase(
    val transaktionRepository: TransaktionRepository,
    val policeRepository: PoliceRepository,
    val customization: Customization,
    val timeProvider: TimeProvider
) {

    /** Loads the police of the insurer's tarif, builds the payout transaction on it and posts it. */
    fun createAndPostAttestation(amount: Int, bankId: String): Single<Transaktion> =
        Single.fromCallable { requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" } }
            .flatMap { tarifId -> policeRepository.getPolice(tarifId) }
            .map(CreateTransaktionFunction<Police, Transaktion>(this, amount, bankId))
            .flatMap(PostTransaktionFunction<Transaktion, Single<Transaktion>>(this))
}
