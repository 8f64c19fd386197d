/*
 * Runs the payout request screen by keeping one RequestPayoutState in a BehaviorSubject and
 * pushing a changed copy on every update. Bank selection and payout amount arrive as streams that
 * wireUp folds into that state. User actions become Completables through onAction. Every handler
 * reads stateSubject.value with requireNotNull, so the subject must already hold a state before
 * wireUp or any action runs. Confirming posts a transaction, replaces the navigation backstack
 * with the reward screen and may then request a rating, while failures send an error dialog effect
 * through effectSubject.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout

import android.content.res.Resources
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.RewardDto
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.TransactionState
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.usecase.CreateUIContentUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.PostTransaktionUseCase
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.ratings.RatingsManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import timber.log.Timber
import unnamed.DeepLinkPayoutFunction

/**
 * stateSubject carries the lasting screen state and effectSubject carries one-shot events, so
 * observers of effects miss anything emitted before they subscribe.
 */
open class RequestPayoutViewModelImpl(
    val stateSubject: BehaviorSubject<RequestPayoutState>,
    val effectSubject: PublishSubject<RequestPayoutEffect>,
    private val bankSelectionProvisionSubject: BehaviorSubject<BankSelectionState>,
    private val payoutAmountSubject: BehaviorSubject<Optional<BigDecimal>>,
    private val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable,
    private val createUIContentUseCase: CreateUIContentUseCase,
    private val postTransaktionUseCase: PostTransaktionUseCase,
    val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    private val networkManager: NetworkManager,
    val resources: Resources,
    private val navigatorBackstack: ABPNavigatorBackstack,
    val ratingsManager: RatingsManager,
    val environment: Environment,
) : RequestPayoutViewModel() {

    /**
     * Both inputs are BehaviorSubjects, so each replays its latest value on subscription and the
     * current bank and amount reach the state at once. Errors are only logged and end that
     * subscription, and each call adds another pair of subscriptions.
     */
    fun wireUp() {
        compositeDisposable.add(
            bankSelectionProvisionSubject
                .subscribeBy(
                    onError = Timber::e,
                    onNext = ::handleBankingInformation,
                )
        )

        compositeDisposable.add(
            payoutAmountSubject
                .subscribeBy(
                    onError = Timber::e,
                    onNext = ::handlePayoutAmount,
                )
        )
    }

    override fun onCleared() {
        // clear() disposes the subscriptions but keeps the container usable, unlike dispose().
        compositeDisposable.clear()
    }

    override fun onAction(action: RequestPayoutAction): Completable {
        return when (action) {
            is RequestPayoutAction.ConfirmPayout -> {
                confirmPayout()
            }
            RequestPayoutAction.LoadContent -> {
                loadContent()
            }
            is RequestPayoutAction.Payout -> {
                payout(action.iban, action.amountValue)
            }
            is RequestPayoutAction.RestoreInstanceState -> {
                // fromAction defers pushing the saved state until the returned Completable is
                // subscribed.
                Completable.fromAction { stateSubject.onNext(action.oldState) }
            }
            RequestPayoutAction.NavBack -> {
                navigatorBackstack.goBack()
            }
        }
    }

    /**
     * Only BankSelected sets bankID and iban. Every other state sets bankID to null but leaves the
     * previous iban in place.
     */
    private fun handleBankingInformation(bankSelectionState: BankSelectionState) {
        stateSubject.onNext(
            when (bankSelectionState) {
                is BankSelectionState.BankSelectionSet.BankSelected -> {
                    requireNotNull(stateSubject.value).copy(
                        bankID = bankSelectionState.bankverbindung.bankverbindungID,
                        iban = bankSelectionState.bankverbindung.iban,
                    )
                }
                BankSelectionState.BankSelectionSet.NoBankSelected,
                BankSelectionState.BankSelectionSet.NoBankAvailable,
                BankSelectionState.LoadingFailed,
                is BankSelectionState.NotLoaded -> requireNotNull(stateSubject.value).copy(
                    bankID = null,
                )
            }
        )
    }

    /**
     * None resets the amount to zero. A present Optional whose element() is null pushes no new
     * state, so the old amount stays.
     */
    fun handlePayoutAmount(amount: Optional<BigDecimal>) {
        when (amount) {
            Optional.None -> {
                stateSubject.onNext(
                    requireNotNull(stateSubject.value).copy(
                        amount = BigDecimal.ZERO
                    )
                )
            }
            else -> {
                val payoutAmount = amount.element()
                if (payoutAmount != null) {
                    stateSubject.onNext(
                        requireNotNull(stateSubject.value).copy(
                            amount = payoutAmount
                        )
                    )
                }
            }
        }
    }

    /**
     * Posts the payout transaction and navigates to the reward screen matching its state.
     */
    private fun confirmPayout(): Completable =
        Single
            .fromCallable { checkNotNull(stateSubject.value) }
            .flatMapCompletable { state ->
                postTransaktionUseCase.createAndPostAttestation(
                    state.amount.toInt(),
                    state.bankID.toString(),
                ).flatMapCompletable {
                    // Statuses 0, 1 and 2 map to IN_PROGRESS and 3 maps to VALID. Any other value
                    // makes error() throw inside flatMapCompletable, which becomes onError and
                    // reaches doOnError, so the dialog shows with closeScreen false. The amount is
                    // sent through toInt(), which drops the fraction, so 12.75 is posted as 12.
                    when (it.statusNumerisch) {
                        0, 1, 2 ->
                            goToReward(it.betrag, TransactionState.IN_PROGRESS)
                        3 ->
                            goToReward(it.betrag, TransactionState.VALID)
                        else ->
                            error("Unknown transaction state: ${it.statusNumerisch}")
                    }
                }
                    .andThen(requestRating())
                    .doOnError { showPoliceNotLoadableError(false) }
            }

    /**
     * This runs only after goToReward completes, and the feature flag is checked at subscription
     * time, not when confirmPayout is built.
     */
    private fun requestRating(): Completable =
        Completable.fromAction { if (environment.isFeatureEnabled("app-ratings")) ratingsManager.requestReviewOpportunity() }

    /**
     * Loads the UI content asynchronously.
     */
    private fun loadContent(): Completable =
        createUIContentUseCase
            .createContent()
            .doOnError { showPoliceNotLoadableError(true) }
            .map { uiContent ->
                stateSubject.onNext(
                    requireNotNull(stateSubject.value)
                        .copy(uiContent = uiContent, loadContent = false)
                )
                // The map step yields Unit, and ignoreElement discards it. Because doOnError sits
                // before map, only failures from createContent show the dialog, with closeScreen
                // true.
                return@map
            }
            .ignoreElement()

    /**
     * The network state is read when the Completable is subscribed, not when payout() is called.
     * ignoreElement drops the mapped value, so only completion or an error reaches the caller.
     */
    private fun payout(iban: String?, amountValue: BigDecimal): Completable =
        Single
            .fromCallable { networkManager.determineCurrentState() }
            // Online: the confirmation dialog (or the missing-bank alert); offline: the network error.
            .map(DeepLinkPayoutFunction<Any, Any>(1, this, iban, amountValue))
            .ignoreElement()

    /**
     * loadContent passes closeScreen true and confirmPayout passes false. The fixed code is passed
     * as text into the string's format argument.
     */
    private fun showPoliceNotLoadableError(closeScreen: Boolean) {
        val message = resources.getString(
            R.string.error_failure_function_dialog_message,
            1020.toString()
        )
        effectSubject.onNext(RequestPayoutEffect.ShowCustomErrorDialog(closeScreen, message))
    }

    /**
     * Navigate to the reward screen and initialize it with points and transaction state.
     */
    private fun goToReward(
        points: BigDecimal,
        transactionState: TransactionState
    ): Completable {
        // The whole backstack is replaced, so going back from the reward screen leads to the bonus
        // overview and then the dashboard, not back to this screen.
        return navigatorBackstack.setNewBackstack(
            listOf(
                DashboardModule.Dashboard,
                BonusAccountModule.OverviewBonus,
                BonusAccountModule.PayoutReward(
                    RewardDto(
                        amount = points,
                        transactionState = transactionState
                    )
                ),
            )
        )
    }
}
