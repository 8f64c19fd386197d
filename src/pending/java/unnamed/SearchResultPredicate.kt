/*
 * Tests partner search states by id: 0 accepts only SearchResult states and 1 accepts every other
 * state. The companion's two shared instances are exact complements, so filtering one stream with
 * both splits it without overlap.
 */
package unnamed

import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState

import io.reactivex.functions.Predicate

class SearchResultPredicate<T>(val id: Int) : Predicate<de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState> {
   override fun test(t: de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState): Boolean = when(id) {
      0-> 
			t is PartnerSearchState.SearchResult
      1-> 
			t !is PartnerSearchState.SearchResult
      else -> 
			throw NullPointerException()
   }

   companion object {
      @JvmField
      val IS_SEARCH_RESULT: SearchResultPredicate<Any?> = SearchResultPredicate(0)
      @JvmField
      val IS_NOT_SEARCH_RESULT: SearchResultPredicate<Any?> = SearchResultPredicate(1)
   }
}
