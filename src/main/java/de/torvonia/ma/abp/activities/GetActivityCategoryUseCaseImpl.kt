/*
 * Resolves an activity's category, display name and icon by loading the category list for the
 * policy of the insurer's tariff. The list is loaded once and then indexed by activity id. All
 * three public methods go through this cached list and turn lookup failures into a fallback value
 * instead of an error.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Massnahmenkategorie
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl
import de.torvonia.ma.abp.repository.PoliceRepository

import io.reactivex.Single

class GetActivityCategoryUseCaseImpl(
    private val policeRepository: PoliceRepository,
    private val massnahmenKategorieRepository: MassnahmenKategorieRepositoryImpl,
    private val customization: Customization
) : GetActivityCategoryUseCase {

    /**
     * Set only after a successful load; until then every call fetches again.
     */
    lateinit var massnahmenKategorien : List<Massnahmenkategorie>

    private fun getCategoriesOfActivity(): Single<List<Massnahmenkategorie>> {
        return if (::massnahmenKategorien.isInitialized) {
            Single.just(massnahmenKategorien)
        } else {
            // A null tarifId throws IllegalArgumentException here, directly to the caller, not as
            // an error of the returned Single.
            requireNotNull(customization.loadInsurerCustomization()?.tarifId)
            { "TarifId can not be null!" }
                .let { policeRepository.getPolicePreferringCachedVersion(it) }
                .flatMap { massnahmenKategorieRepository.getMassnahmenKategorien(it.policeID) }
                .doOnSuccess { kategorien -> massnahmenKategorien = kategorien }
        }
    }

    /**
     * activityId is used as a list position, so id 3 reads the fourth entry; an out-of-range id or
     * a failed mapping gives undefined.
     */
    override fun getCategory(activityId: Int): Single<ActivityCategory> = getCategoriesOfActivity()
        .map { kategorien -> kategorien[activityId] }
        .map { massnahmenKategorie -> ActivityCategory.valueOf(massnahmenKategorie.bildID) }
        .onErrorReturn{ ActivityCategory.undefined }

    /**
     * Same lookup as getCategory, but any error yields an empty name.
     */
    override fun getCategoryName(activityId: Int): Single<String> =
        getCategoriesOfActivity()
            .map { kategorien -> kategorien[activityId] }
            .map(Massnahmenkategorie::getName)
            .onErrorReturn { "" }

    /**
     * Falls back to the icon of undefined whenever getCategory does.
     */
    override fun getIcon(activityId: Int): Single<Int> =
        getCategory(activityId)
            .map { category -> category.iconResId }

}
