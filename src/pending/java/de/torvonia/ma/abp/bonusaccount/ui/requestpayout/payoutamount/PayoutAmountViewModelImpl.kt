package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount

import android.content.res.Resources

import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewAction.LoadInitialAmount
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewAction.ProcessUserInput
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewAction.RestoreInstanceState
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewState.ValidInputAmount
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.usecase.UserInputAmountParserUseCaseImpl
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.core.rxjava.Optional.None
import de.torvonia.ma.abp.core.rxjava.Optional.Some
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.repository.PoliceRepository

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject

import java.math.BigDecimal

/**
 * Validates a typed payout amount against the policy's minimum payout and bonus credit, and
 * publishes both a view state and the parsed amount.
 */
open class PayoutAmountViewModelImpl(
    private val stateSubject: BehaviorSubject<PayoutAmountViewState>,
    private val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    private val policeRepository: PoliceRepository,
    private val customization: Customization,
    private val resources: Resources,
    private val userInputAmountParserUseCase: UserInputAmountParserUseCaseImpl,
    private val payoutAmountStateSubject: BehaviorSubject<Optional<BigDecimal>>
) : PayoutAmountViewModel() {
    /**
     * Re-evaluated on every access. checkNotNull runs when the getter is read, not on
     * subscription, so a missing tarifId throws IllegalStateException out of onAction instead of
     * erroring the Single.
     */
    private val minPayoutAmount: Single<BigDecimal>
        get() = Single.just(checkNotNull(customization.loadInsurerCustomization()?.tarifId))
            .flatMap(policeRepository::getPolice)
            .map { it.police.minAuszahlBetrag }

    /**
     * The returned Completable does nothing until subscribed, apart from the eager tarifId check.
     */
    override fun onAction(action: PayoutAmountViewAction) = when (action) {
        LoadInitialAmount -> minPayoutAmount
            .map { minAmount ->
                val minPayoutAmountWithUnit = formatPointsOrAmountUseCase
                    .formatAmountWithUnit(minAmount, false)
                    .pointsOrAmountText

                // Prefills with the minimum, so the initial state is always valid.
                stateSubject.onNext(ValidInputAmount(minPayoutAmountWithUnit))

                payoutAmountStateSubject.onNext(Some(minAmount))
            }
            .ignoreElement()
        is ProcessUserInput -> handleProcessUserInput(action.userInput)
        is RestoreInstanceState -> Completable.fromAction { stateSubject.onNext(action.oldState) }
    }

    private fun handleProcessUserInput(userInput: String): Completable {
        // Read once here, so the tarifId check runs before any parsing.
        val minPayoutAmount = minPayoutAmount
        val insurerAmount = Single.just(checkNotNull(customization.loadInsurerCustomization()?.tarifId))
            .flatMap(policeRepository::getPolice)
            .map { it.police.bonusGuthabenInEUR }

        val userInputUpdateSingle = Single.fromCallable {
            // Removes the unit, spaces, commas and dots. Input made only of those characters
            // yields None.
            val numericUserInput = userInputAmountParserUseCase.filterPattern.replace(userInput, "")

            if (numericUserInput.isEmpty())
                None
            else
                Some(numericUserInput.toBigDecimal())
        }

        // Emits only when all three succeed. Any error fails the Completable, and neither subject
        // is updated.
        return Single
            .zip(minPayoutAmount, insurerAmount, userInputUpdateSingle,
                Function3<
                        BigDecimal,
                        BigDecimal,
                        Optional<BigDecimal>,
                        Unit
                        > { minPayoutAmount, insurerAmount, payoutAmount ->

                    val stateResult = when (payoutAmount) {
                        is None -> PayoutAmountViewState.InvalidInputAmount(
                            minPayoutAmount = formatPointsOrAmountUseCase
                                .formatAmountWithUnit(minPayoutAmount).pointsOrAmountText,
                            incentiveAmount = formatPointsOrAmountUseCase
                                .formatAmountWithUnit(insurerAmount).pointsOrAmountText,
                            exceedsIncentiveAmount = false
                        )
                        is Some -> when {
                            // The minimum is checked before the credit. An amount equal to either
                            // bound is valid.
                            minPayoutAmount > payoutAmount.t -> PayoutAmountViewState.InvalidInputAmount(
                                minPayoutAmount = formatPointsOrAmountUseCase
                                    .formatAmountWithUnit(minPayoutAmount).pointsOrAmountText,
                                incentiveAmount = null,
                                exceedsIncentiveAmount = false
                            )
                            insurerAmount < payoutAmount.t -> PayoutAmountViewState.InvalidInputAmount(
                                minPayoutAmount = formatPointsOrAmountUseCase
                                    .formatAmountWithUnit(minPayoutAmount).pointsOrAmountText,
                                incentiveAmount = formatPointsOrAmountUseCase
                                    .formatAmountWithUnit(insurerAmount).pointsOrAmountText,
                                exceedsIncentiveAmount = true
                            )
                            else -> PayoutAmountViewState.ValidInputAmount(
                                payoutAmount = formatPointsOrAmountUseCase
                                    .formatAmountWithUnit(payoutAmount.t).pointsOrAmountText
                            )
                        }
                    }

                    stateSubject.onNext(stateResult)
                    // Runs for invalid amounts and None too, so this subject follows the input,
                    // not the validation result.
                    payoutAmountStateSubject.onNext(payoutAmount)
                })
            .ignoreElement()
    }
}
