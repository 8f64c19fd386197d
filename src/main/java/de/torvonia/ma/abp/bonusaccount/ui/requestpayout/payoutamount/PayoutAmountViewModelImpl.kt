/*
 * Drives the payout-amount screen. Each action passed to onAction returns a Completable that, once
 * subscribed, pushes a new view state to stateSubject and the chosen amount to
 * payoutAmountStateSubject. The minimum payout and the available bonus credit both come from the
 * police fetched for the insurer customization's tarifId. Free-text input is cut to whole euros,
 * checked against those two bounds, and turned into either a valid state or an error state.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount

import android.content.res.Resources

import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewAction.LoadInitialAmount
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewAction.ProcessUserInput
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewAction.RestoreInstanceState
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewState.ValidInputAmount
import de.torvonia.ma.abp.bonusaccount.ui.R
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
 * Both subjects are injected, so anything else holding them shares their values; this class only
 * pushes new values into them.
 */
open class PayoutAmountViewModelImpl(
    val stateSubject: BehaviorSubject<PayoutAmountViewState>,
    private val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    private val policeRepository: PoliceRepository,
    private val customization: Customization,
    private val resources: Resources,
    private val userInputAmountParserUseCase: UserInputAmountParserUseCaseImpl,
    private val payoutAmountStateSubject: BehaviorSubject<Optional<BigDecimal>>
) : PayoutAmountViewModel() {
    /**
     * Each read builds a new Single, so every action does its own police lookup. checkNotNull runs
     * when the getter is read, not on subscription, so a missing tarifId throws from onAction
     * itself.
     */
    private val minPayoutAmount: Single<BigDecimal>
        get() = Single.just(checkNotNull(customization.loadInsurerCustomization()?.tarifId))
            .flatMap(policeRepository::getPolice)
            .map { it.minAuszahlBetrag }

    /**
     * Apart from the tarifId check, every branch is lazy. Restoring re-emits the saved state
     * without reloading the police or touching payoutAmountStateSubject.
     */
    override fun onAction(action: PayoutAmountViewAction) = when (action) {
        // Seeds the field with the formatted minimum as a valid amount and publishes that minimum
        // as the selected payout.
        LoadInitialAmount -> minPayoutAmount
            .map { minAmount ->
                val minPayoutAmountWithUnit = formatPointsOrAmountUseCase
                    .formatAmountWithUnit(minAmount, false)
                    .pointsOrAmountText

                stateSubject.onNext(ValidInputAmount(minPayoutAmountWithUnit))

                payoutAmountStateSubject.onNext(Some(minAmount))
            }
            .ignoreElement()
        is ProcessUserInput -> handleProcessUserInput(action.userInput)
        is RestoreInstanceState -> Completable.fromAction { stateSubject.onNext(action.oldState) }
    }

    private fun handleProcessUserInput(userInput: String): Completable {
        val minPayoutAmount = minPayoutAmount
        // The credit comes from a second getPolice call. zip subscribes to both lookups and the
        // parse, and an error in any one fails the Completable with no state emitted.
        val insurerAmount = Single.just(checkNotNull(customization.loadInsurerCustomization()?.tarifId))
            .flatMap(policeRepository::getPolice)
            .map { it.bonusGuthabenInEUR }

        val userInputUpdateSingle = Single.fromCallable {
            // Whole euros are paid out (the field shows them, the payout posts them), so what
            // follows a decimal comma or dot is dropped; then the unit and spaces are removed.
            // Input with no digits before the separator yields None.
            val numericUserInput = userInputAmountParserUseCase.filterPattern.replace(userInput.substringBefore(',').substringBefore('.'), "")

            // The filter strips only the unit, spaces and separators, so letters or other signs
            // survive. toBigDecimal then throws NumberFormatException, which fromCallable turns
            // into an error of this Single.
            if (numericUserInput.isEmpty())
                None
            else
                Some(numericUserInput.toBigDecimal())
        }

        return Single
            .zip(minPayoutAmount, insurerAmount, userInputUpdateSingle,
                Function3<BigDecimal, BigDecimal, Optional<BigDecimal>, Unit> { minPayoutAmount, insurerAmount, payoutAmount ->
                    // Below the minimum (or empty) publishes no amount; above the credit shows and
                    // publishes the credit; otherwise the amount stands.
                    val newState: PayoutAmountViewState = when (payoutAmount) {
                        is Some -> when {
                            // This check runs before the credit bound, so it wins when both apply.
                            // Both comparisons are strict, so an amount equal to the minimum or to
                            // the credit is valid. With a minimum of 50 and a credit of 300, input
                            // 20 gives this error and keeps "20" in the field.
                            payoutAmount.element < minPayoutAmount -> PayoutAmountViewState.InvalidInputAmount(
                                inputTextPointsOrAmount = formatPointsOrAmountUseCase
                                    .formatAmountWithUnit(payoutAmount.element, false).pointsOrAmountText,
                                errorMessage = resources.getString(
                                    R.string.pay_under_min_payout_amount_error,
                                    formatPointsOrAmountUseCase.formatAmountWithUnit(minPayoutAmount, false).pointsOrAmountText,
                                    "",
                                ),
                                inputTooLow = true,
                            )
                            // With a credit of 300, input 500 replaces the field text with the
                            // formatted 300, and below, Some(300) is published.
                            payoutAmount.element > insurerAmount -> PayoutAmountViewState.InvalidInputAmount(
                                inputTextPointsOrAmount = formatPointsOrAmountUseCase
                                    .formatAmountWithUnit(insurerAmount, false).pointsOrAmountText,
                                errorMessage = resources.getString(R.string.pay_over_max_payout_amount_error),
                                inputTooLow = false,
                            )
                            else -> ValidInputAmount(
                                formatPointsOrAmountUseCase.formatAmountWithUnit(payoutAmount.element, false).pointsOrAmountText
                            )
                        }
                        else -> PayoutAmountViewState.InvalidInputAmount(
                            inputTextPointsOrAmount = "",
                            errorMessage = resources.getString(
                                R.string.pay_under_min_payout_amount_error,
                                formatPointsOrAmountUseCase.formatAmountWithUnit(minPayoutAmount, false).pointsOrAmountText,
                                "",
                            ),
                            inputTooLow = true,
                        )
                    }

                    stateSubject.onNext(newState)
                    payoutAmountStateSubject.onNext(
                        when (newState) {
                            // newState built above is never Initialising, and this branch only
                            // completes the when. For valid input such as 120 within 50..300,
                            // Some(120) is published.
                            PayoutAmountViewState.Initialising -> None
                            is ValidInputAmount -> payoutAmount.element()?.let { Some(it) } ?: None
                            is PayoutAmountViewState.InvalidInputAmount -> if (newState.inputTooLow) None else Some(insurerAmount)
                        }
                    )
                })
            .ignoreElement()
    }
}
