package de.torvonia.ma.abp.dashboard

import de.torvonia.ma.abp.activities.GetActivitiesCategoryListUseCase
import de.torvonia.ma.abp.core.Option
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnSuccess
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.maintenance.CreateMaintenanceNewsUseCase
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.statuslevel.GetStatusLevelUseCaseImpl

import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

import java.math.BigDecimal

/**
 * Gathers the dashboard content of the insurer's police and creates the local news on each load
 * (welcome, maintenance, new year, new status level).
 */
class DashboardUseCaseImpl(
    val policeRepository: PoliceRepository,
    val customization: Customization,
    val getStatusLevelUseCase: GetStatusLevelUseCaseImpl,
    val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    val getActivitiesCategoryListUseCase: GetActivitiesCategoryListUseCase,
    val generateOtherFeaturesButtonsUseCase: GenerateOtherFeaturesButtonsUseCaseImpl,
    val getLastActivityUseCase: GetLastActivityUseCase,
    val createWelcomeNewsUseCase: CreateWelcomeNewsUseCaseImpl,
    val createMaintenanceNewsUseCase: CreateMaintenanceNewsUseCase,
    val createNewYearNewsUseCase: CreateNewYearNewsUseCaseImpl,
    val createNewStatusLevelNewsUseCase: CreateNewStatusLevelNewsUseCaseImpl
) : DashboardUseCase {

    private fun getPolice(preferCachedPolice: Boolean): Single<Police> = Single.fromCallable {
        requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" }
    }.flatMap { tarifId ->
        if (preferCachedPolice) policeRepository.getPolicePreferringCachedVersion(tarifId)
        else policeRepository.getPolice(tarifId)
    }

    private fun formatPayoutAmount(police: Police): String =
        formatPointsOrAmountUseCase.formatAmountWithUnit(police.bonusGuthabenInEUR).pointsOrAmountText

    override fun getDashboardDto(preferCachedPolice: Boolean): Single<DashboardDto> =
        getPolice(preferCachedPolice).flatMap { police ->
            val isPayoutPossible = police.isAuszahlbar == true
            val isPayoutAmountPositive = police.bonusGuthabenInEUR > BigDecimal.ZERO
            val lastActivityUseCase = getLastActivityUseCase as GetLastActivityUseCaseImpl
            Singles.zip(
                getStatusLevelUseCase.getInsurerName(),
                getStatusLevelUseCase.getStatusDto(),
                getActivitiesCategoryListUseCase.categories,
                Single.fromCallable(generateOtherFeaturesButtonsUseCase.getButtons(isPayoutPossible, isPayoutAmountPositive)),
                lastActivityUseCase.getLastNachweisAndTransform(
                    lastActivityUseCase.massnahmenKategorieRepository.getMassnahmenKategorien(police.policeID),
                    lastActivityUseCase.nachweisRepository.getTransmittedNachweiseWithQueryParameter(
                        police.policeID, GetLastActivityUseCaseImpl.LAST_VALID_QUERY
                    )
                )
            ) { userName, statusDto, categoryTiles, features, lastActivity ->
                DashboardDto(
                    userName,
                    formatPayoutAmount(police),
                    statusDto,
                    categoryTiles,
                    features,
                    (lastActivity as? Option.Some)?.value,
                    isPayoutPossible,
                    customization.loadInsurerCustomization()?.paymentNotPossibleInfo
                )
            }
        }
            .doCompletableOnSuccess { createWelcomeNewsUseCase.createAndSaveWelcomeNewsIfNecessary() }
            .doCompletableOnSuccess { createMaintenanceNewsUseCase.createOrHideMaintenanceNews() }
            .doCompletableOnSuccess { createNewYearNewsUseCase.createAndSaveNewYearNewsIfNecessary() }
            .doCompletableOnSuccess { createNewStatusLevelNewsUseCase.createAndSaveNewStatusLevelNewsIfNecessary() }

    override fun getHeaderUpdateOnly(): Single<StatusAndPointsDto> =
        getPolice(false).flatMap { police ->
            getStatusLevelUseCase.getStatusDto().map { statusDto -> StatusAndPointsDto(formatPayoutAmount(police), statusDto) }
        }
}
