package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Tarif
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.TarifRepository
import io.reactivex.Completable
import io.reactivex.Single

open class PlanSignUpUseCase(
    val customization: Customization,
    val tarifRepository: TarifRepository,
    val policeRepository: PoliceRepository,
    val cacheInvalidator: CacheInvalidator
) {

    /**
     * Throws rather than returning null when either the customization or its tarifId is missing,
     * so callers fail at once.
     */
    fun getTarifId(): String {
        return customization.loadInsurerCustomization()?.tarifId
            ?: throw IllegalArgumentException("TarifId can not be null!")
    }

    /**
     * Only the first tarif returned is used; an empty list or a null name becomes an error in the
     * Single.
     */
    fun getTarifName(): Single<String> = tarifRepository.getTarif(getTarifId())
        .map { it.firstOrNull()?.tarifname ?: throw IllegalArgumentException("TarifName can not be null!") }

    /**
     * Whether the tariff can be joined now (its earliest start is not the inactive-tariff date),
     * with its name; read fresh from the backend.
     */
    fun isEarliestSignupDateRequirementMet(): Single<Pair<Boolean, String>> =
        Completable.fromAction { cacheInvalidator.setCacheElementAsInvalid(Tarif::class.java) }
            .andThen(Single.defer { tarifRepository.getTarif(getTarifId()) })
            .map(EarliestSignupDateRequirementMapper())

    /**
     * Posts a new police for the insurer's tariff starting at [selectedDate], paid to [bankId].
     */
    fun postPolice(selectedDate: Long, bankId: String?): Completable =
        Single.fromCallable(NewPoliceCallable(this, selectedDate, bankId))
            .flatMapCompletable(PostPoliceFunction(this))

    companion object {
        // OData returns a date basically infinitely in the future if the Tarif is inactive.
        @JvmField
        val INACTIVE_TARIF_DATE_FROM_BACKEND = DateUtils.toBeginningOfDay(
            3000, 0, 1
        )
    }
}
