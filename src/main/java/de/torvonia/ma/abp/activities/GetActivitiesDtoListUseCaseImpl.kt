/*
 * Builds the activity list for the insurer's tarif. It loads the police for that tarif, then uses
 * Single.zip to fetch five inputs for it: categories, the Massnahmen valid for the police, this
 * month's fitness Nachweise, QR code partners and the police itself.
 * transferMassnahmeToActivitiesDto groups the Massnahmen by category and orders the groups by the
 * ActivityCategory enum. It then flattens the groups into one list with a header before each
 * non-empty group, and the sport group always comes first. Each Massnahme becomes an ActivityDone,
 * except the configured fitness Massnahme, which becomes an ActivityInProgress carrying its
 * submission count.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Massnahmenkategorie
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.qrcodepartner.usecase.FetchAllPartnerUseCase
import de.torvonia.ma.abp.repository.MassnahmeRepository
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Function5
import java.util.Comparator

class GetActivitiesDtoListUseCaseImpl(
        private val massnahmeRepository: MassnahmeRepository,
        private val massnahmenKategorieRepository: MassnahmenKategorieRepositoryImpl,
        private val policeRepository: PoliceRepository,
        private val customization: Customization,
        private val fetchFitnessActivitiesUseCase: FetchFitnessActivitiesUseCase,
        private val fetchAllPartnerUseCase: FetchAllPartnerUseCase
) : GetActivitiesDtoListUseCase {

    /**
     * Orders category groups by where their bildID sits among the ActivityCategory constants. For
     * example, a bildID equal to the third constant's name gets index 2 and sorts after one equal
     * to the first constant (index 0). A bildID that matches no constant gets -1 and sorts before
     * both.
     */
    object CategoryComparator : Comparator<Pair<Massnahmenkategorie, List<Massnahme>>> {
        override fun compare(o1: Pair<Massnahmenkategorie, List<Massnahme>>, o2: Pair<Massnahmenkategorie, List<Massnahme>>): Int {
            val data = ActivityCategory.values()

            val index1 = data.indexOfFirst { it.name == o1.first.bildID }
            val index2 = data.indexOfFirst { it.name == o2.first.bildID }

            return index1.compareTo(index2)
        }
    }

    /**
     * Loads the police of the insurer's tarif and returns a flat list: one header per non-empty category, followed
     * by that category's activities.
     */
    override fun getActivitiesByCategories(): Single<List<ActivityDto>> {
        // requireNotNull runs when this method is called, not on subscription. So a missing
        // insurer customization or a null tarifId throws IllegalArgumentException here instead of
        // producing an erroring Single.
        return policeRepository
                .getPolicePreferringCachedVersion(requireNotNull(customization.loadInsurerCustomization()?.tarifId))
                .flatMap(ActivitiesByCategoriesFunction())
    }

    /**
     * Applied by flatMap to the loaded police, so every inner request uses that police and its
     * policeID.
     */
    private inner class ActivitiesByCategoriesFunction : Function<Police, Single<List<ActivityDto>>> {
        override fun apply(police: Police): Single<List<ActivityDto>> {

            val massnahmenKategorienObservable = massnahmenKategorieRepository.getMassnahmenKategorien(police.policeID)
            val massnahmenObservable = massnahmeRepository.getMassnahmenFilterByValidityPeriod(police, false)
            val fitnessNachweiseObservable = fetchFitnessActivitiesUseCase.getNachweiseFromThisMonth(police.policeID)
            // Partners are fetched only when the insurer customization exists and has QR codes
            // enabled. Otherwise the empty list means no activity gets its QR flag set.
            val qrCodePartnerObservable: Single<List<QrCodePartner>> = customization.loadInsurerCustomization()
                    ?.takeIf { insurerCustomization -> insurerCustomization.isQrCodeEnabled() }
                    ?.let { fetchAllPartnerUseCase.fetchAllPartner() }
                    ?: Single.just(emptyList())
            // The police is wrapped so the zip function receives it next to the fetched lists.
            val policeObservable = Single.just(police)

            // Zip emits only once all five sources succeed, so an error from any one of them fails
            // the whole result.
            return Single.zip(
                    massnahmenKategorienObservable,
                    massnahmenObservable,
                    fitnessNachweiseObservable,
                    qrCodePartnerObservable,
                    policeObservable,
                    ZipFunction()
            )
        }

        private inner class ZipFunction : Function5<List<Massnahmenkategorie>, List<Massnahme>, List<Nachweis>, List<QrCodePartner>, Police, List<ActivityDto>> {
            override fun apply(
                    massnahmenkategorien: List<Massnahmenkategorie>,
                    massnahmen: List<Massnahme>,
                    fitnessnachweise: List<Nachweis>,
                    qrCodePartner: List<QrCodePartner>,
                    police: Police
            ): List<ActivityDto> {
                return transferMassnahmeToActivitiesDto(massnahmen, massnahmenkategorien, fitnessnachweise, qrCodePartner, police)
            }
        }
    }

    private fun transferMassnahmeToActivitiesDto(
            massnahmen: List<Massnahme>,
            massnahmenkategorien: List<Massnahmenkategorie>,
            fitnessnachweise: List<Nachweis>,
            qrCodePartner: List<QrCodePartner>,
            police: Police
    ): List<ActivityDto> {
        // each partner lists its Massnahmen numbers comma separated
        val qrCodePartnerMassnahmenNummern = qrCodePartner
                .flatMap { partner -> partner.massnahmenNummern?.split(",") ?: emptyList() }
                .toList()

        // Each category is paired with the Massnahmen whose massnahmenkategorieID equals its id,
        // and a pair may hold an empty list. Massnahmen whose category id matches no category end
        // up in no pair here; the sport branch below takes them up.
        val massnahmenListGroupedByCategoryList = massnahmenkategorien
                .mapTo(mutableListOf<Pair<Massnahmenkategorie, List<Massnahme>>>()) { kategorie ->
                    kategorie to massnahmen.filter { massnahme -> kategorie.id == massnahme.massnahmenkategorieID }
                }
        // The name sort runs first because sortWith is stable. Groups that get the same comparator
        // index, such as several unknown bildIDs all at -1, therefore stay in name order.
        massnahmenListGroupedByCategoryList.sortBy { it.first.name }
        // The ActivityCategory enum order decides the order of the groups.
        massnahmenListGroupedByCategoryList.sortWith(CategoryComparator)

        val activitiesOfOtherCategories = mutableListOf<List<ActivityDto>>()
        massnahmenListGroupedByCategoryList.forEach { set: Pair<Massnahmenkategorie, List<Massnahme>> ->
            val category = set.first
            val massnahmenList = set.second
            // The sport group is skipped here because it is built separately below and placed
            // first.
            if (category.bildID != ActivityCategory.sport.name) {
                // A bildID that matches no ActivityCategory constant falls back to
                // defaultActivityCategory.
                val activityCategory = ActivityCategory.values().firstOrNull {
                    it.name == category.bildID
                } ?: `GetActivitiesDtoListUseCase$Companion`.defaultActivityCategory

                // Empty groups are added too; the loop at the end drops them, so they get no
                // header.
                activitiesOfOtherCategories.add(massnahmenList.map { massnahme: Massnahme ->
                    getActivityDone(
                            activityCategory,
                            category,
                            massnahme,
                            qrCodePartnerMassnahmenNummern,
                            police
                    )
                })
            }
        }

        // Without a category whose bildID is sport, defaultSportCategory supplies both the id used
        // for matching and the name shown.
        val sportCategory = massnahmenkategorien.firstOrNull { it.bildID == ActivityCategory.sport.name }
                ?: `GetActivitiesDtoListUseCase$Companion`.defaultSportCategory

        // sport activities also take up all Massnahmen without a known category
        val sportActivities = massnahmen
                .filter { massnahme ->
                    massnahme.massnahmenkategorieID == sportCategory.id ||
                            massnahme.massnahmenkategorieID !in massnahmenkategorien.map { it.id }
                }
                .map { massnahme: Massnahme ->
                    val fitnessMassnahmeId = customization.loadInsurerCustomization()?.fitness?.massnahmeId?.toInt()
                    // The same bildID lookup as for the other groups, with the same fallback.
                    val activityCategory = ActivityCategory.values().firstOrNull {
                        it.name == sportCategory.bildID
                    } ?: `GetActivitiesDtoListUseCase$Companion`.defaultActivityCategory

                    // Only the Massnahme whose id equals the customized fitness massnahmeId
                    // becomes in progress. That id is parsed with toInt, which throws
                    // NumberFormatException for non-numeric text. When no fitness id is
                    // configured, every sport activity is done.
                    if (fitnessMassnahmeId != null && massnahme.massnahmenID == fitnessMassnahmeId) {
                        getActivityInProgress(
                                activityCategory,
                                sportCategory,
                                massnahme,
                                fitnessnachweise,
                                qrCodePartnerMassnahmenNummern,
                                police
                        )
                    } else {
                        getActivityDone(
                                activityCategory,
                                sportCategory,
                                massnahme,
                                qrCodePartnerMassnahmenNummern,
                                police
                        )
                    }
                }
                // activities in progress come before done ones
                .sortedByDescending { it.javaClass.name }

        // Sport is placed ahead of every other group, whatever index the comparator would give it.
        val activitiesByCategory = mutableListOf<List<ActivityDto>>(sportActivities)
        activitiesByCategory.addAll(activitiesOfOtherCategories)

        val activities: MutableList<ActivityDto> = mutableListOf()
        // For example, a sport group with two activities and one other group with none yields
        // [Header, sport A, sport B], with no header for the empty group.
        activitiesByCategory.forEach { categoryActivities ->
            if (categoryActivities.isNotEmpty()) {
                // The header takes its category and description from the group's first entry,
                // which must be an ActivityDto.Activity or the cast throws.
                val activity = categoryActivities.first() as ActivityDto.Activity
                activities.add(ActivityDto.ActivivtyHeader.Header(activity.category, activity.categoryDescription))
                activities.addAll(categoryActivities)
            }
        }

        // Returns a read-only copy of the built list.
        return activities.toList()
    }

    /**
     * A Massnahme whose geschlecht matches no Gender value is shown as Gender.ALL. The QR flag is
     * set when its id, as a string, appears verbatim among the partners' comma-split numbers. A
     * null einschreibeBeginn gives a null instant.
     */
    private fun getActivityDone(category: ActivityCategory, massnahmenkategorie: Massnahmenkategorie, massnahme: Massnahme, qrCodePartnerMassnahmenNummern: List<String>, police: Police) =
            ActivityDto.Activity.ActivityDone(
                    massnahme.massnahmenID,
                    massnahme.massnahmenkategorieID,
                    category,
                    massnahmenkategorie.name,
                    massnahme.massnahmentext,
                    massnahme.massnahmenbeschreibungLang,
                    massnahme.punkte,
                    massnahme.betrag,
                    massnahme.alterVon,
                    massnahme.alterBis,
                    ActivityDto.Gender.values().firstOrNull { it.value == massnahme.geschlecht }
                            ?: ActivityDto.Gender.ALL,
                    massnahme.isEinmaligBenoetigt,
                    massnahme.maxEinreichungenKalendermonat,
                    massnahme.haeufigkeitDerDurchfuehrung,
                    massnahme.gueltigVon,
                    massnahme.gueltigBis,
                    massnahme.isBildBenoetigt,
                    massnahme.isFreitextBenoetigt,
                    massnahme.freitextLabel,
                    qrCodePartnerMassnahmenNummern.contains(massnahme.massnahmenID.toString()),
                    police.einschreibeBeginn?.toInstant()
            )

    /**
     * Same mapping as getActivityDone, plus two values. The number of Nachweise in the list serves
     * as the count done, and maxEinreichungenKalendermonat as an Int serves as the target. For
     * example, 3 Nachweise against a monthly maximum of 8 gives 3 and 8.
     */
    private fun getActivityInProgress(category: ActivityCategory, massnahmenkategorie: Massnahmenkategorie, massnahme: Massnahme, nachweiseList: List<Nachweis>, qrCodePartnerMassnahmenNummern: List<String>, police: Police) =
            ActivityDto.Activity.ActivityInProgress(
                    massnahme.massnahmenID,
                    massnahme.massnahmenkategorieID,
                    category,
                    massnahmenkategorie.name,
                    massnahme.massnahmentext,
                    massnahme.massnahmenbeschreibungLang,
                    massnahme.punkte,
                    massnahme.betrag,
                    massnahme.alterVon,
                    massnahme.alterBis,
                    ActivityDto.Gender.values().firstOrNull { it.value == massnahme.geschlecht }
                            ?: ActivityDto.Gender.ALL,
                    massnahme.isEinmaligBenoetigt,
                    massnahme.maxEinreichungenKalendermonat,
                    massnahme.haeufigkeitDerDurchfuehrung,
                    massnahme.gueltigVon,
                    massnahme.gueltigBis,
                    nachweiseList.size,
                    massnahme.maxEinreichungenKalendermonat.toInt(),
                    massnahme.isBildBenoetigt,
                    massnahme.isFreitextBenoetigt,
                    massnahme.freitextLabel,
                    qrCodePartnerMassnahmenNummern.contains(massnahme.massnahmenID.toString()),
                    police.einschreibeBeginn?.toInstant()
            )

}
