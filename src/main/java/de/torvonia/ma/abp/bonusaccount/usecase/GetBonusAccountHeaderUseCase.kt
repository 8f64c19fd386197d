package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.bonusaccount.model.BonusAccountHeaderVM
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.repository.PoliceRepository
import io.reactivex.Single

/**
 * Only holds dependencies. Its properties are public because BonusAccountHeaderMapper reads them
 * directly.
 */
class GetBonusAccountHeaderUseCase(
    val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    val policeRepository: PoliceRepository,
    val customization: Customization
) {
    /**
     * The header of the account's police: [fromCache] reads the cached police while it is valid (a payout or a
     * proof marks it stale), else (a forced refresh) the server's.
     */
    fun get(fromCache: Boolean): Single<BonusAccountHeaderVM> =
        Single.fromCallable { requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" } }
            .flatMap { tarifId -> policeRepository.getPolice(tarifId, avoidRetryFromCache = !fromCache) }
            .map(BonusAccountHeaderMapper(this))
}
