/*
 * Loads the police for the insurer's tarif ID and maps it to the header view model. The tarif ID
 * is read lazily inside fromCallable. If the customization or its tarif ID is missing, the failure
 * arrives as an IllegalArgumentException error in the Single rather than as a throw from get.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.bonusaccount.model.BonusAccountHeaderVM
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.repository.PoliceRepository
import io.reactivex.Single

class GetBonusAccountHeaderUseCase(
    val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    val policeRepository: PoliceRepository,
    val customization: Customization
) {
    /** The header of the account's police: the cached police when [preferCachedPolice], else loaded again. */
    fun get(preferCachedPolice: Boolean): Single<BonusAccountHeaderVM> =
        Single.fromCallable { requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" } }
            .flatMap { tarifId ->
                if (preferCachedPolice) policeRepository.getPolicePreferringCachedVersion(tarifId) else policeRepository.getPolice(tarifId)
            }
            .map(BonusAccountHeaderMapper(this))
}
