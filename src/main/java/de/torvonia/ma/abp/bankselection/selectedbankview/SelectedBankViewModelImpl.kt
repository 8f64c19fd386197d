/*
 * Loads bank accounts and turns them into a screen state, plus one-off effects such as loading
 * animations, errors and navigation. Outside onboarding it also loads a policy for the insurer's
 * tariff id. `onAction` is the entry point: `LoadBankAccounts` runs the repository singles and
 * ends in `onBankAccountsLoaded` or `onErrorLoadingBankAccounts`. Those write `stateSubject`, the
 * shared `bankSelectionInformation` and `reloadBanksIndicator`. The `init` subscription watches
 * the shared selection and rewrites an `AccountsLoaded` state whenever it changes, so
 * `stateSubject` must already hold a value before any selection is emitted. `isOnboarding` is set
 * by loading or restoring and is later read by navigation and state saving.
 */
package de.torvonia.ma.abp.bankselection.selectedbankview

import de.torvonia.ma.abp.app.navigation.newnavigation.BankSelectionModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.bankselection.BankSelectionState.BankSelectionSet.NoBankAvailable
import de.torvonia.ma.abp.bankselection.BankSelectionState.BankSelectionSet.NoBankSelected
import de.torvonia.ma.abp.bankselection.BankSelectionState.LoadingFailed
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.usecase.CreateInsurerWebsiteScreenUseCase
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung
import de.torvonia.ma.abp.odata.model.collection.generated.Police
import de.torvonia.ma.abp.repository.BankAccountRepository
import de.torvonia.ma.abp.repository.PoliceRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class SelectedBankViewModelImpl(
    schedulerProvider: SchedulerProvider,
    private val bankAccountRepository: BankAccountRepository,
    private val policeRepository: PoliceRepository,
    private val customization: Customization,
    private val createPageLinkUseCase: CreateInsurerWebsiteScreenUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val bankSelectionInformation: BehaviorSubject<BankSelectionState>,
    private val stateSubject: BehaviorSubject<SelectedBankViewState>,
    private val effectSubject: PublishSubject<SelectedBankViewEffect>,
    private val reloadBanksIndicator: BehaviorSubject<Boolean>,
    private val abpNavigatorBackstack: ABPNavigatorBackstack
) : SelectedBankViewModel() {

    /**
     * Stays false until `handleLoadBankAccounts` or `RestoreInstanceState` sets it;
     * `navigateToScreen`, the `NoBankAvailable` branch of `SelectBank` and `SaveInstanceState` all
     * read it.
     */
    private var isOnboarding: Boolean = false

    init {
        // `subscribeOn` only moves the subscription itself, including the replay of the subject's
        // current value, onto the io scheduler. Later values arrive on whichever thread calls
        // `onNext`. Errors are only logged.
        bankSelectionInformation.subscribeOn(schedulerProvider.io())
            .subscribeBy({ Timber.e(it) }) { onBankAccountSelected(it) }
            .addTo(compositeDisposable)
    }

    private fun onBankAccountSelected(bankSelectionState: BankSelectionState) {
        Timber.tag("BankSelectionState")
            .v("SelectedBankViewModel: $bankSelectionState")
        // Throws `IllegalStateException` if `stateSubject` was never seeded, so it needs an
        // initial value before the first selection arrives, including the replayed one.
        val selectedBankViewState = checkNotNull(stateSubject.value)
        // A selection change only rewrites the state once accounts are loaded. While initialising
        // or loading, the load path reads `bankSelectionInformation.value` itself when it
        // finishes.
        when (selectedBankViewState) {
            SelectedBankViewState.Initialising, SelectedBankViewState.Loading -> {
                //Do nothing
            }
            SelectedBankViewState.LoadingFailed -> {
                //Do nothing
            }
            is SelectedBankViewState.AccountsLoaded -> {
                val bankAccounts = selectedBankViewState.bankAccounts
                // Keeps `bankSelectedOnce` and the loaded account list from the current state and
                // swaps only the subtype. `LoadingFailed` and any other selection value fall into
                // the `else` branch and leave the state unchanged.
                when (bankSelectionState) {
                    BankSelectionState.BankSelectionSet.NoBankAvailable -> {
                        stateSubject.onNext(
                            SelectedBankViewState.AccountsLoaded.NoBankAvailable(
                                selectedBankViewState.bankSelectedOnce
                            )
                        )
                    }
                    is BankSelectionState.BankSelectionSet.BankSelected -> {
                        stateSubject.onNext(
                            SelectedBankViewState.AccountsLoaded.BankSelected(
                                selectedBankViewState.bankSelectedOnce,
                                bankSelectionState.bankverbindung,
                                bankAccounts
                            )
                        )
                    }
                    BankSelectionState.BankSelectionSet.NoBankSelected -> {
                        stateSubject.onNext(
                            SelectedBankViewState.AccountsLoaded.NoBankSelected(
                                selectedBankViewState.bankSelectedOnce,
                                bankAccounts
                            )
                        )
                    }
                    else -> {
                        //Do nothing
                    }
                }
            }
        }
    }

    private fun onBankAccountsLoaded(
        police: Police?,
        bankAccountsList: List<Bankverbindung>
    ) {
        // Carries the flag over from a previous `AccountsLoaded` state. After `Initialising`,
        // `Loading` or `LoadingFailed` it starts as false.
        val initialBankSelection =
            (stateSubject.value as? SelectedBankViewState.AccountsLoaded)?.bankSelectedOnce ?: false
        // A null police means the onboarding path. A selection that is already set wins. If none
        // is set, the list size decides: for example, 0 accounts gives `NoBankAvailable`, 1 gives
        // an automatic selection, and 3 gives `NoBankSelected`.
        if (police == null) {
            // The value is null if nothing was emitted yet and `LoadingFailed` after an error;
            // both reach the size-based `else` branch.
            when (val bankSelection = bankSelectionInformation.value) {
                is BankSelectionState.BankSelectionSet -> {
                    when (bankSelection) {
                        is BankSelectionState.BankSelectionSet.BankSelected -> {
                            stateSubject.onNext(
                                SelectedBankViewState.AccountsLoaded.BankSelected(
                                    initialBankSelection,
                                    bankSelection.bankverbindung,
                                    bankAccountsList
                                )
                            )
                        }
                        BankSelectionState.BankSelectionSet.NoBankSelected -> {
                            stateSubject.onNext(
                                SelectedBankViewState.AccountsLoaded.NoBankSelected(
                                    initialBankSelection,
                                    bankAccountsList
                                )
                            )
                        }
                        // Here the state is built with an empty list even if accounts were loaded,
                        // because the shared selection already says none is available.
                        BankSelectionState.BankSelectionSet.NoBankAvailable -> {
                            stateSubject.onNext(
                                SelectedBankViewState.AccountsLoaded.NoBankAvailable(
                                    initialBankSelection,
                                    emptyList()
                                )
                            )
                        }
                    }

                }
                else -> {
                    when (bankAccountsList.size) {
                        0 -> {
                            stateSubject.onNext(
                                SelectedBankViewState.AccountsLoaded.NoBankAvailable(
                                    initialBankSelection,
                                    emptyList()
                                )
                            )
                            // Publishing to the shared subject also reaches the `init` subscriber,
                            // which emits a matching `NoBankAvailable` state once more.
                            bankSelectionInformation.onNext(NoBankAvailable)
                        }
                        // The only account is selected automatically; `onBankSelected` updates
                        // both the screen state and the shared selection.
                        1 -> onBankSelected(
                            initialBankSelection,
                            bankAccountsList.first(),
                            bankAccountsList
                        )
                        else -> {
                            stateSubject.onNext(
                                SelectedBankViewState.AccountsLoaded.NoBankSelected(
                                    initialBankSelection,
                                    bankAccountsList
                                )
                            )
                            bankSelectionInformation.onNext(NoBankSelected)
                        }
                    }
                }
            }
        } else {
            // With a policy, an existing `BankSelected` still wins. Every other selection value,
            // including null, lets the policy's bank decide.
            when (val bankSelection = bankSelectionInformation.value) {
                is BankSelectionState.BankSelectionSet.BankSelected -> {
                    onBankSelected(
                        initialBankSelection,
                        bankSelection.bankverbindung,
                        bankAccountsList
                    )
                }
                else -> {
                    // Takes the account whose id equals `police.bankID` and falls back to the
                    // first account when none matches. For example, bankID B with accounts [A, B]
                    // gives B, and bankID C gives A.
                    val policiesBankId = bankAccountsList.firstOrNull { it.bankverbindungID == police.bankID } ?: bankAccountsList.firstOrNull()
                    // An empty list gives NoBankAvailable, whether or not police.bankID is set.
                    if (bankAccountsList.isEmpty()) {
                        stateSubject.onNext(
                            SelectedBankViewState.AccountsLoaded.NoBankAvailable(
                                initialBankSelection,
                                emptyList()
                            )
                        )
                        bankSelectionInformation.onNext(NoBankAvailable)
                    } else if (police.bankID == null && bankAccountsList.size > 1) {
                        stateSubject.onNext(
                            SelectedBankViewState.AccountsLoaded.NoBankSelected(
                                initialBankSelection,
                                bankAccountsList
                            )
                        )
                        bankSelectionInformation.onNext(NoBankSelected)
                    } else if (policiesBankId != null) {
                        onBankSelected(
                            initialBankSelection,
                            policiesBankId,
                            bankAccountsList
                        )
                    }
                }
            }
        }
        // Reached after every successful load; only the error path sets the indicator to true.
        reloadBanksIndicator.onNext(false)
    }

    /**
     * The shared selection is set to `LoadingFailed` first; the `init` subscriber ignores that
     * value. The screen state, the error effect and the reload flag follow.
     */
    private fun onErrorLoadingBankAccounts(throwable: Throwable) {
        Timber.e(throwable)
        bankSelectionInformation.onNext(LoadingFailed)
        stateSubject.onNext(SelectedBankViewState.LoadingFailed)
        effectSubject.onNext(SelectedBankViewEffect.ShowBankAccountsLoadingError)
        reloadBanksIndicator.onNext(true)
    }

    /**
     * Returns a Completable whose result travels only through the subjects, since `ignoreElement`
     * drops the loaded values. Errors are handled as a side effect in `doOnError` and still reach
     * the subscriber.
     */
    fun handleLoadBankAccounts(
        reload: Boolean,
        isOnboarding: Boolean
    ): Completable {
        // Stored before anything is subscribed, so navigation uses the new value even if loading
        // later fails.
        this.isOnboarding = isOnboarding
        return if (isOnboarding) {
            bankAccountRepository.getBankAccounts(reload)
                .doOnSubscribe {
                    // Emitted once for each subscription, before the repository call runs.
                    effectSubject.onNext(
                        SelectedBankViewEffect.StartLoadingAnimation.StartLoadingBankAccounts
                    )
                }
                .doOnError {
                    onErrorLoadingBankAccounts(it)
                }
                .doOnSuccess { bankAccountsList ->
                    onBankAccountsLoaded(null, bankAccountsList)
                }
                .ignoreElement()
        } else {
            // This part runs eagerly when the method is called. A missing tariff id throws
            // `IllegalArgumentException` to the caller instead of going through
            // `onErrorLoadingBankAccounts`.
            val insurerCustomization = customization.loadInsurerCustomization()

            val tarifId = insurerCustomization?.tarifId
                ?: throw IllegalArgumentException("TarifId can not be null!")

            val policeSingle = policeRepository.getPolicePreferringCachedVersion(tarifId)
            val bankAccountsSingle = bankAccountRepository.getBankAccounts(reload)
            // Both singles must succeed. A failure in either one goes to
            // `onErrorLoadingBankAccounts`, and on success the destructured pair is passed on.
            Singles.zip(policeSingle, bankAccountsSingle)
                .doOnSubscribe {
                    effectSubject.onNext(
                        SelectedBankViewEffect.StartLoadingAnimation.StartLoadingBankAccounts
                    )
                }
                .doOnError { onErrorLoadingBankAccounts(it) }
                .doOnSuccess { (police, bankAccountList) ->
                    onBankAccountsLoaded(
                        police,
                        bankAccountList
                    )
                }
                .ignoreElement()
        }
    }

    /**
     * Builds the branch link, navigates to it, and only after both complete sets the reload
     * indicator, so the accounts are reloaded after returning.
     */
    private fun handleOpenAOKpage(): Completable {
        return createPageLinkUseCase.createOnlineBranchLink()
            .flatMapCompletable { navigateToScreen(it) }
            .andThen(
                Completable.fromAction {
                    reloadBanksIndicator.onNext(true)
                }
            )
    }

    /**
     * `preselectDefault` is the inverse of `bankSelectedOnce`. The third argument `true` is
     * replaced by `isOnboarding` in `navigateToScreen`.
     */
    private fun navigateToBankSelectionScreen(
        selectedBankViewState: SelectedBankViewState.AccountsLoaded
    ) =
        navigateToScreen(
            BankSelectionModule.BankSelection(
                !selectedBankViewState.bankSelectedOnce,
                selectedBankViewState.bankAccounts,
                true
            )
        )

    /**
     * Any `BankSelection` screen is rebuilt with the current `isOnboarding`; other screens are
     * passed through unchanged.
     */
    private fun navigateToScreen(screen: Screen) =
        abpNavigatorBackstack.goTo(
            when (screen) {
                is BankSelectionModule.BankSelection -> BankSelectionModule.BankSelection(
                    screen.preselectDefault,
                    screen.bankAccounts,
                    isOnboarding
                )
                else -> screen
            }
        )

    override fun onAction(action: SelectedBankViewAction): Completable {
        return when (action) {
            // The returned Completable does its work only when subscribed. The `SelectBank` state
            // checks, however, run and can throw as soon as `onAction` is called.
            SelectedBankViewAction.OpenAOKpage -> {
                handleOpenAOKpage()
            }
            SelectedBankViewAction.SelectBank -> {
                // `Loading` gets its own message; `Initialising` and `LoadingFailed` reach the
                // generic `else` and also throw.
                when (val selectedBankViewState = checkNotNull(stateSubject.value)) {
                    SelectedBankViewState.Loading -> {
                        throw IllegalStateException(
                            "Can't select banks until they are loaded!"
                        )
                    }
                    is SelectedBankViewState.AccountsLoaded -> {
                        when (selectedBankViewState) {
                            is SelectedBankViewState.AccountsLoaded.SeveralBanksAvailable -> {
                                navigateToBankSelectionScreen(selectedBankViewState)
                                    .doOnComplete {
                                        effectSubject.onNext(
                                            SelectedBankViewEffect.FinishLoadingAnimation.BankAccountsLoaded
                                        )
                                    }
                            }
                            is SelectedBankViewState.AccountsLoaded.BankSelected -> {
                                navigateToBankSelectionScreen(selectedBankViewState)
                                    .doOnComplete {
                                        effectSubject.onNext(
                                            SelectedBankViewEffect.FinishLoadingAnimation.BankAccountsLoaded
                                        )
                                    }
                            }
                            is SelectedBankViewState.AccountsLoaded.NoBankSelected -> {
                                navigateToBankSelectionScreen(selectedBankViewState)
                                    .doOnComplete {
                                        effectSubject.onNext(
                                            SelectedBankViewEffect.FinishLoadingAnimation.BankAccountsLoaded
                                        )
                                    }
                            }
                            is SelectedBankViewState.AccountsLoaded.NoBankAvailable -> {
                                // With no account, onboarding sends the user to the insurer's
                                // branch page; otherwise only the loading animation is finished.
                                if (isOnboarding) {
                                    handleOpenAOKpage()
                                        .doOnComplete {
                                            effectSubject.onNext(
                                                SelectedBankViewEffect.FinishLoadingAnimation.BankAccountsLoaded
                                            )
                                        }
                                } else {
                                    Completable.fromAction {
                                        effectSubject.onNext(
                                            SelectedBankViewEffect.FinishLoadingAnimation.BankAccountsLoaded
                                        )
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        throw IllegalStateException(
                            "SelectedBankViewState not correct!"
                        )
                    }
                }
            }
            is SelectedBankViewAction.LoadBankAccounts -> {
                handleLoadBankAccounts(action.reload, action.isOnboarding)
            }
            is SelectedBankViewAction.RestoreInstanceState -> {
                // Wrapping the work in `Single.just` defers it, so `isOnboarding` is set only when
                // the result is subscribed.
                Single.just(action.oldState)
                    .flatMapCompletable { oldState ->
                        isOnboarding = action.isOnboarding
                        // A failed state is loaded again from the cache, with `reload = false`.
                        // Any other state is handed back as an effect, and this path does not
                        // write `stateSubject`.
                        if (oldState is SelectedBankViewState.LoadingFailed) {
                            handleLoadBankAccounts(reload = false, isOnboarding = action.isOnboarding)
                        } else {
                            Completable.fromAction {
                                effectSubject.onNext(
                                    SelectedBankViewEffect.BankAccountsLoaded(
                                        oldState
                                    )
                                )
                            }
                        }
                    }
            }
            is SelectedBankViewAction.SaveInstanceState -> {
                // Writes the flag and the current state under `RestoreKeys`;
                // `RestoreInstanceState` expects them back as `isOnboarding` and `oldState`.
                Completable.fromAction {
                    action.outState.putBoolean(
                        RestoreKeys.IS_ONBOARDING,
                        isOnboarding
                    )
                    action.outState.putParcelable(
                        RestoreKeys.STATE,
                        stateSubject.value
                    )
                }
            }
        }
    }

    /**
     * Writes the screen state first and then the shared selection. That emission reaches the
     * `init` subscriber, which finds an `AccountsLoaded` state and emits a `BankSelected` state
     * with the same values once more.
     */
    private fun onBankSelected(
        bankSelectedOnce: Boolean,
        bankverbindung: Bankverbindung,
        bankAccounts: List<Bankverbindung>
    ) {
        stateSubject.onNext(
            SelectedBankViewState.AccountsLoaded.BankSelected(
                bankSelectedOnce,
                bankverbindung,
                bankAccounts
            )
        )
        bankSelectionInformation
            .onNext(BankSelectionState.BankSelectionSet.BankSelected(bankverbindung))
    }

    override fun onCleared() {
        // `clear` disposes the `init` subscription but leaves the container usable.
        compositeDisposable.clear()
    }

    /**
     * `hide` keeps callers from casting back to the subject and pushing values; the same holds for
     * the effects below.
     */
    override fun observeState(): Observable<SelectedBankViewState> = stateSubject.hide()

    override fun observeEffects(): Observable<SelectedBankViewEffect> = effectSubject.hide()
}
