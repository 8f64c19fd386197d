/*
 * Builds the status summary for the insured person's police. The tarifId from the insurer
 * customization selects the Police, and its policeID keys two lookups. The matching status info
 * and the points-ordered status levels are then merged into one StatusDto. getInsurerName is a
 * separate lookup that emits only the vorname field.
 */
package de.torvonia.ma.abp.statuslevel

import de.torvonia.ma.abp.core.android.ui.webview.toLocalDate
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.odata.model.collection.StatusLevel
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.StatusInfoRepositoryImpl
import de.torvonia.ma.abp.repository.StatusLevelRepository
import de.torvonia.ma.abp.repository.StatusLevelRepositoryImpl
import de.torvonia.ma.abp.repository.VersicherterRepositoryImpl

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class GetStatusLevelUseCaseImpl(
    val policeRepository: PoliceRepository,
    val versicherterRepository: VersicherterRepositoryImpl,
    val statusInfoRepository: StatusInfoRepositoryImpl,
    val statusLevelRepository: StatusLevelRepository,
    val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    val customization: Customization,
) {

    /**
     * Passes false to getVersicherterData and drops everything from the emitted data except
     * vorname.
     */
    fun getInsurerName(): Single<String> = versicherterRepository.getVersicherterData(false).map { it.vorname }

    private val policeIdMapper = Function<Police, String> { it.policeID }

    fun getPolice(): Single<Police> {
        // The tarifId check runs while the argument is built. A missing customization or tarifId
        // therefore throws IllegalArgumentException from the call itself, before any Single
        // exists, rather than as an onError signal.
        return policeRepository.getPolicePreferringCachedVersion(
            customization.loadInsurerCustomization()?.tarifId
                ?: throw IllegalArgumentException("TarifId can not be null!")
        )
    }

    // Combines the status info of the police with its status levels (ordered by points ascending)
    fun getStatusDto(): Single<StatusDto> = getPolice().map(policeIdMapper).flatMap {
        // zip emits only after both lookups succeed, and an error from either fails the whole
        // StatusDto. The cast throws ClassCastException unless the injected repository is a
        // StatusLevelRepositoryImpl.
        Single.zip(statusInfoRepository.getStatusInfoMetadata(it),
            (statusLevelRepository as StatusLevelRepositoryImpl).getStatusLevelsMetadataOrderByPointsToAsc(it),
            BiFunction { statusInfo: StatusInfo, statusLevel: List<StatusLevel> ->
                val statusLevelIdFrom =
                statusInfo.aktuellesLevelAbhaengigVorjahr
                val statusLevelIdTo =
                statusInfo.aktLevelAktJahr

            // first throws NoSuchElementException when no level carries the id, which fails the
            // Single. This level supplies the name and punkteBis of the result.
            val currentLevelFrom = requireNotNull(statusLevel.first { it.levelID == statusLevelIdFrom }) {
                "statusLevelDependingOnTheYearBefore can not be null!"
            }
            val currentLevelTo = requireNotNull(statusLevel.first { it.levelID == statusLevelIdTo }) {
                "statusLevelCurrentYear can not be null!"
            }
                // The highest flag compares the current-year id with the last entry of the
                // ascending list. For levels ordered 1, 2, 3 by points and aktLevelAktJahr 3, it
                // is true.
                StatusDto(
                    statusLevelIdFrom,
                    currentLevelTo.levelID,
                    currentLevelFrom.levelName,
                    statusLevelIdTo == statusLevel.last().levelID,
                    statusInfo.aktLevelGueltigBis.toLocalDate(),
                    statusInfo.aktPunkte,
                    currentLevelFrom.punkteBis,
                    (formatPointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl).getPointsUnit()
                )
            })
    }
}
