package unnamed

import de.torvonia.ma.abp.qrcodepartner.usecase.SearchPartnersUseCase

import io.reactivex.functions.Function

/**
 * Maps the partners to a [SearchPartnersUseCase.Result]; variant 0 passes `false`, variant 1 `true`.
 */
internal class SearchPartnersResultMapper(private val variant: Int) :
    Function<List<*>, SearchPartnersUseCase.Result> {
    @Throws(Exception::class)
    override fun apply(partners: List<*>): SearchPartnersUseCase.Result {
        // the list is only passed through, its element type is not checked here
        @Suppress("UNCHECKED_CAST")
        val partnerList = partners as List<Nothing>
        // Only the boolean differs between variants. The list is handed on as the same instance,
        // so an empty list gives an empty result.
        return when (variant) {
            0 -> SearchPartnersUseCase.Result(partnerList, false)
            1 -> SearchPartnersUseCase.Result(partnerList, true)
            else -> throw NullPointerException()
        }
    }
}
