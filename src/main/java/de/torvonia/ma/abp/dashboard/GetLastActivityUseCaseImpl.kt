/*
 * Turns the first matching Nachweis into a LastActivityDto. getLastNachweisAndTransform zips a
 * category list with a Nachweis list and takes the first Nachweis. It rejects that Nachweis when
 * its text is empty or either date is null, finds its category by ID, and maps the category's
 * bildID onto an ActivityCategory. LAST_VALID_QUERY is a one-row filter a caller can use to fetch
 * the Nachweis list.
 */
package de.torvonia.ma.abp.dashboard

import de.torvonia.ma.abp.activities.ActivityCategory
import de.torvonia.ma.abp.core.Option
import de.torvonia.ma.abp.odata.client.QueryOption
import de.torvonia.ma.abp.odata.model.collection.Massnahmenkategorie
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl
import de.torvonia.ma.abp.repository.NachweisRepository
import de.torvonia.ma.abp.repository.query.FilterQuery
import de.torvonia.ma.abp.repository.query.paging.CompoundQuery

import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

import timber.log.Timber

open class GetLastActivityUseCaseImpl(
  val nachweisRepository: NachweisRepository,
  val massnahmenKategorieRepository: MassnahmenKategorieRepositoryImpl
) : GetLastActivityUseCase {

  fun getLastNachweisAndTransform(
    categories: Single<List<Massnahmenkategorie>>,
    nachweise: Single<List<Nachweis>>
  ): Single<Option<LastActivityDto>> {
    // Zip waits for both sources, and an error in either fails the result. An empty Nachweis list
    // reaches the elvis and yields Option.None.
    return Singles.zip(categories, nachweise) { categoryList, nachweisList ->
      nachweisList.firstOrNull()?.let { nachweis ->
        if (nachweis.massnahmenText.isEmpty() || nachweis.datum == null || nachweis.erstellungsDatum == null) {
          Option.None
        } else {
          // A category ID absent from categoryList is logged via Timber.wtf, then throws
          // IllegalArgumentException.
          val nachweisCategory = requireNotNull(categoryList.find { category ->
            category.id == nachweis.massnahmenkategorieID
          }) { Timber.wtf("A nachweis category must be present!") }
          // bildID is matched against the enum constant names, so "sport" maps to
          // ActivityCategory.sport. Any other value, including a different case, falls back to the
          // default category.
          val nachweisActivityCategory = when (nachweisCategory.bildID) {
            ActivityCategory.sport.name -> ActivityCategory.sport
            ActivityCategory.gesundheit.name -> ActivityCategory.gesundheit
            ActivityCategory.vorsorge.name -> ActivityCategory.vorsorge
            ActivityCategory.engagement.name -> ActivityCategory.engagement
            ActivityCategory.babybonus.name -> ActivityCategory.babybonus
            else -> `GetLastActivityUseCase$Companion`.defaultActivityCategory
          }
          Option.Some(LastActivityDto(nachweis.massnahmenText, nachweis.datum, nachweisActivityCategory, nachweis))
        }
      } ?: Option.None
    }
  }

  companion object {
    // A single Nachweis whose numeric status is neither 4 nor 5
    val LAST_VALID_QUERY = CompoundQuery().apply {
      queryOptions.putAll(
        FilterQuery("statusNumerisch ne 4 and statusNumerisch ne 5").toQueryOptions()
      )
      // TOP set to 1 limits the response to at most one row.
      queryOptions.putAll(
        mapOf(
          QueryOption.TOP to 1.toString()
        )
      )
    }
  }
}
