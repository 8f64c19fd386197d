/*
 * Produces the category tiles for the configured tarif's police and keeps the last result in
 * memory. A fresh load fetches the police, then zips its valid Massnahmen with its categories and
 * keeps only categories that at least one Massnahme points to. These are mapped to tiles and
 * stored. Tiles are sorted by name first and then stably re-sorted by ActivityCategory declaration
 * order, so name order survives only within each category.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.MassnahmeRepository
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Massnahmenkategorie
import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.Single

class GetActivitiesCategoryListUseCaseImpl(
    private val massnahmenKategorieRepository: MassnahmenKategorieRepositoryImpl,
    private val massnahmeRepository: MassnahmeRepository,
    private val policeRepository: PoliceRepository,
    private val customization: Customization,
) : GetActivitiesCategoryListUseCase {
    /**
     * Compares tiles by the declaration index of their category in ActivityCategory. For example,
     * a tile whose category is declared first sorts before every other tile, whatever their names.
     */
    internal object CategoryTileComparator : Comparator<CategoryTile> {
        override fun compare(
            o1: CategoryTile,
            o2: CategoryTile,
        ): Int {
            return ActivityCategory.values().indexOf(o1.category).compareTo(
                ActivityCategory.values()
                    .indexOf(
                        o2.category
                    )
            )
        }
    }

    /**
     * In-memory cache of the last successful result. It is written only in doOnSuccess, and null
     * or empty both mean that the next call loads again.
     */
    private var lastCategories: List<CategoryTile>? = null

    /**
     * An empty result counts as no result, so a police without matching categories is fetched
     * again on every call.
     */
    override fun getCategories(): Single<List<CategoryTile>> {
        //Wenn es noch keine gibt, dann bon vorn, aber nur, wenn wir wrirklich noXch keine haben
        return if (lastCategories == null || lastCategories!!.isEmpty()) {
            // requireNotNull throws IllegalArgumentException at call time if the customization or
            // its tarifId is null. In the mapping below, a tile's category is the ActivityCategory
            // whose name equals the kategorie's bildID, or undefined when none matches.
            policeRepository
                .getPolicePreferringCachedVersion(
                    requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" }
                )
                .flatMap { police: Police ->
                    Single.zip(
                        massnahmeRepository.getMassnahmenFilterByValidityPeriod(police, false),
                        massnahmenKategorieRepository.getMassnahmenKategorien(police.policeID)
                    ) { massnahmenList: List<Massnahme?>, kategorien: List<Massnahmenkategorie?> ->
                        kategorien.filter { kategorie: Massnahmenkategorie? ->
                            massnahmenList.any { massnahme: Massnahme? ->
                                kategorie!!.id == massnahme!!.massnahmenkategorieID
                            }
                        }
                    }
                }
                .map { kategorien: List<Massnahmenkategorie?> ->
                    kategorien
                        .sortedBy { kategorie: Massnahmenkategorie? -> kategorie!!.name }
                        .map { kategorie: Massnahmenkategorie? ->
                            CategoryTile(
                                kategorie!!.name,
                                ActivityCategory.values()
                                    .firstOrNull { category -> category.name == kategorie.bildID }
                                    ?: ActivityCategory.undefined,
                                false
                            )
                        }
                        .sortedWith(CategoryTileComparator)
                }
                .doOnSuccess { categories -> this.lastCategories = categories}

        } else {
            // Returns the stored list instance without touching any repository.
            Single.just(lastCategories)
        }
    }

}
