/*
 * Combines three RxJava inputs into one result, with the id choosing one of three separate
 * computations and captured supplying the view model some of them need. Id 0 checks a payout
 * amount against a lower and an upper bound, then pushes a view state and the payable amount into
 * the payout view model's subjects. Id 1 narrows partner search results to the visible map region
 * unless they came from a text search, then orders them by distance or by name. Id 2 builds the
 * status level display data and pushes it as a new state. Ids 0 and 2 return Unit, id 1 returns
 * the new search state.
 */
package unnamed

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewState
import de.torvonia.ma.abp.core.android.ui.statuslevel.StatusLevelIcon
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.news.ui.details.calculateStatusLevelProgress
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import de.torvonia.ma.abp.statuslevel.StatusDto
import de.torvonia.ma.abp.statuslevel.ui.R
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelVM
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelViewModelImpl
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelViewState
import io.reactivex.functions.Function3
import java.math.BigDecimal
import java.time.format.DateTimeFormatter

/**
 * captured must match the id: PayoutAmountViewModelImpl for id 0 and StatusLevelViewModelImpl for
 * id 2, while id 1 does not read it.
 */
class CombinedStateFunction<T1, T2, T3, R>(
    private val id: Int,
    private val captured: Any,
) : Function3<T1, T2, T3, R> {
    /**
     * Each branch casts the inputs to its own types, so a mismatched input type raises
     * ClassCastException, and ids outside 0 to 2 throw NullPointerException.
     */
    override fun apply(
        t1: T1,
        t2: T2,
        t3: T3,
    ) = when (id) {
        0 ->
            with(captured as PayoutAmountViewModelImpl) {
                val currentAmount = t3 as Optional<BigDecimal>
                val payoutLimits = t2 as BigDecimal
                // t1 acts as the lower bound and t2 as the upper bound, whatever the names say.
                val maxUserPointsOrAmount = t1 as BigDecimal

                // An absent amount is treated as too low, with empty input text and the
                // under-minimum message.
                val newState: PayoutAmountViewState = when (currentAmount) {
                    is Optional.Some -> when {
                        // Comparisons are strict, so both bounds are themselves valid: with bounds
                        // 10 and 500, an amount of 5 is too low, 600 is too high, and 10, 200 or
                        // 500 are valid.
                        currentAmount.element < maxUserPointsOrAmount -> PayoutAmountViewState.InvalidInputAmount(
                            inputTextPointsOrAmount = formatPointsOrAmountUseCase
                                .formatAmountWithUnit(currentAmount.element, false).pointsOrAmountText,
                            errorMessage = resources.getString(
                                de.torvonia.ma.abp.bonusaccount.ui.R.string.pay_under_min_payout_amount_error,
                                formatPointsOrAmountUseCase.formatAmountWithUnit(maxUserPointsOrAmount, false),
                                "",
                            ),
                            inputTooLow = true,
                        )
                        // Input above the upper bound is shown as the formatted upper bound rather
                        // than the typed value, and its message takes no format arguments.
                        currentAmount.element > payoutLimits -> PayoutAmountViewState.InvalidInputAmount(
                            inputTextPointsOrAmount = formatPointsOrAmountUseCase
                                .formatAmountWithUnit(payoutLimits, false).pointsOrAmountText,
                            errorMessage = resources.getString(
                                de.torvonia.ma.abp.bonusaccount.ui.R.string.pay_over_max_payout_amount_error,
                            ),
                            inputTooLow = false,
                        )
                        else -> PayoutAmountViewState.ValidInputAmount(
                            inputTextPointsOrAmount = formatPointsOrAmountUseCase
                                .formatAmountWithUnit(currentAmount.element, false).pointsOrAmountText,
                        )
                    }
                    else -> PayoutAmountViewState.InvalidInputAmount(
                        inputTextPointsOrAmount = "",
                        errorMessage = resources.getString(
                            de.torvonia.ma.abp.bonusaccount.ui.R.string.pay_under_min_payout_amount_error,
                            formatPointsOrAmountUseCase.formatAmountWithUnit(maxUserPointsOrAmount, false),
                            "",
                        ),
                        inputTooLow = true,
                    )
                }

                // Every computed state goes to stateSubject first; payoutAmountStateSubject then
                // receives the amount that may actually be paid out.
                stateSubject.onNext(newState)

                payoutAmountStateSubject.onNext(
                    when (newState) {
                        PayoutAmountViewState.Initialising -> Optional.None
                        is PayoutAmountViewState.ValidInputAmount ->
                            currentAmount.element()?.let { Optional.Some(it) } ?: Optional.None
                        is PayoutAmountViewState.InvalidInputAmount -> {
                            // Too-low or absent input yields None, whereas too-high input yields
                            // the upper bound, so the payable amount is capped at the limit.
                            if (newState.inputTooLow) {
                                Optional.None
                            } else {
                                Optional.Some(payoutLimits)
                            }
                        }
                    },
                )
            }
        1 -> {
            // Here t1 is the visible map bounds, t2 the search state and t3 the optional user
            // location; any state other than SearchResult passes through unchanged.
            val partnerSearchState = t2 as PartnerSearchState
            if (partnerSearchState is PartnerSearchState.SearchResult) {
                val filteredBySearch = partnerSearchState.filteredBySearch
                // Text search results keep every partner, otherwise only partners whose
                // coordinates lie inside the bounds remain; checkNotNull throws
                // IllegalStateException for a partner lacking latitude or longitude.
                val partnersFilteredByRegion =
                    if (partnerSearchState.filteredBySearch) {
                        partnerSearchState.partners
                    } else {
                        partnerSearchState.partners
                            .filter {
                                (t1 as LatLngBounds).contains(
                                    LatLng(
                                        checkNotNull(it.positionLat)
                                            .toDouble(),
                                        checkNotNull(it.positionLon)
                                            .toDouble(),
                                    ),
                                )
                            }
                    }
                val userLocation = t3 as Optional<LatLng>
                // With a known location the nearest partners come first, otherwise they are sorted by name
                val sortedPartners =
                    if (userLocation is Optional.Some) {
                        partnersFilteredByRegion.sortedBy {
                            // distanceBetween writes the distance in meters into the first array
                            // slot, which becomes the sort key, so a partner without coordinates
                            // fails here as well.
                            val distance = FloatArray(1)
                            Location.distanceBetween(
                                userLocation.element.latitude,
                                userLocation.element.longitude,
                                checkNotNull(it.positionLat).toDouble(),
                                checkNotNull(it.positionLon).toDouble(),
                                distance,
                            )
                            distance[0]
                        }
                    } else {
                        // A null name sorts as an empty string, placing such partners before named
                        // ones, and letter case is ignored.
                        partnersFilteredByRegion.sortedWith(
                            compareBy(String.CASE_INSENSITIVE_ORDER) { it.name.orEmpty() },
                        )
                    }
                // The rebuilt result keeps the incoming filteredBySearch flag alongside the sorted
                // list.
                PartnerSearchState.SearchResult(
                    partners = sortedPartners,
                    filteredBySearch = filteredBySearch,
                )
            } else {
                partnerSearchState
            }
        }
        2 -> {
            // Here t1 is the status level name shown in the view, t2 the status data and t3 the
            // info list, passed unchanged into the state.
            val statusDto = t2 as StatusDto
            val statusLevelIdCurrentYear = statusDto.statusLevelIdCurrentYear
            val statusLevelId = statusDto.statusLevelId
            with(captured as StatusLevelViewModelImpl) {
                // The header text uses the name from the status data, while statusLevelName comes
                // from t1 and the icon is looked up from statusLevelId.
                val statusLevelVM = StatusLevelVM(
                    statusLevelName = t1 as String,
                    statusLevelId = statusLevelId,
                    statusLevelIdCurrentYear = statusLevelIdCurrentYear,
                    statusLevelHeaderText = resources.getString(R.string.lvl_header_lvl_text, statusDto.statusLevelName),
                    statusLevelHeaderSubText = if (statusDto.isHighestStatusLevel) {
                        // At the highest level only the scored points are shown; below it the text
                        // shows scored points against the maximum, both followed by the points
                        // unit.
                        resources.getString(
                            R.string.lvl_max_point_text,
                            formatPointsOrAmountUseCase.formatPoints(statusDto.pointsScored),
                            formatPointsOrAmountUseCase.pointsUnit,
                        )
                    } else {
                        resources.getString(
                            R.string.lvl_status_points_skala_text,
                            formatPointsOrAmountUseCase.formatPoints(statusDto.pointsScored),
                            formatPointsOrAmountUseCase.formatPoints(statusDto.pointsMax),
                            formatPointsOrAmountUseCase.pointsUnit,
                        )
                    },
                    progressBarCompletedProgress = statusDto.calculateStatusLevelProgress(),
                    statusLevelIcon = StatusLevelIcon.fromValue(statusLevelId),
                    statusLevelValidUntilText = resources.getString(
                        R.string.lvl_validity_text,
                        statusDto.statusLevelValidityDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                    ),
                )
                // Publishing the state is the only effect of this branch, so apply returns Unit
                // here.
                stateSubject.onNext(
                    StatusLevelViewState.ShowStatusLevel(
                        statusLevelVM = statusLevelVM,
                        statusLevelInfoDto = t3 as List<Nothing>,
                    ),
                )
            }
        }
        else -> throw NullPointerException()
    } as R
}
