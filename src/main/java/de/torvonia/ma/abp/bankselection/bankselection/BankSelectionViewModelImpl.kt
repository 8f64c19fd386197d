/*
 * Turns each screen action into a Completable that updates the view state, emits a one-shot effect
 * or navigates. The initial selection comes from the shared BankSelectionState subject, and user
 * picks are written back to it. BankSelected and CreateNewAccount read the current view state, so
 * InitializeState must have completed first. Both website paths set the reload indicator to true
 * after navigation.
 */
package de.torvonia.ma.abp.bankselection.bankselection

import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.bankselection.bankselection.viewmodel.BankConnectionVM
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.customization.usecase.CreateInsurerWebsiteScreenUseCase

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class BankSelectionViewModelImpl(
	val stateSubject: BehaviorSubject<BankSelectionViewState>,
	val effectSubject: PublishSubject<BankSelectionViewEffect>,
	private val bankSelectionInformation: BehaviorSubject<BankSelectionState>,
	private val reloadBanksIndicator: BehaviorSubject<Boolean>,
	private val createPageLinkUseCase: CreateInsurerWebsiteScreenUseCase,
	private val navigatorBackstack: ABPNavigatorBackstack
) : BankSelectionViewModel() {
	override fun observeState(): Observable<BankSelectionViewState> = stateSubject.hide()

	override fun observeEffects(): Observable<BankSelectionViewEffect> = effectSubject.hide()

	override fun onAction(action: BankSelectionViewAction): Completable {
		return when (action) {
			is BankSelectionViewAction.InitializeState -> {
				val preselectDefault = action.preselectDefault
				val firstBankAccount = action.firstBankAccount
				val isOnBoarding = action.isOnBoarding
				// Reads the shared selection lazily at subscription; if that subject holds no
				// value, checkNotNull fails the Completable with an error.
				Single.fromCallable { checkNotNull(bankSelectionInformation.value) }
					.flatMapCompletable { bankSelectionState: BankSelectionState ->
						return@flatMapCompletable when (bankSelectionState) {
							// In these states there is nothing to choose from, so the stream fails
							// instead of rendering.
							BankSelectionState.BankSelectionSet.NoBankAvailable, BankSelectionState.NotLoaded, BankSelectionState.LoadingFailed -> {
								throw IllegalStateException("Screen shouldn't be shown in those cases!")
							}
							is BankSelectionState.BankSelectionSet.BankSelected -> {
								val bankVM = BankConnectionVM.SelectableConnectionVM(bankSelectionState.bankverbindung, showDeleteIcon = true)
								Completable.fromAction {
									stateSubject.onNext(
										BankSelectionViewState(bankVM, isOnBoarding)
									)
								}
							}
							// With nothing chosen yet, preselectDefault shows firstBankAccount;
							// otherwise the empty-connection entry is shown.
							BankSelectionState.BankSelectionSet.NoBankSelected -> {
								val newState = when {
									preselectDefault -> BankConnectionVM.SelectableConnectionVM(firstBankAccount, showDeleteIcon = true)
									else -> BankConnectionVM.NoConnectionVM(showDeleteIcon = true)
								}
								Completable.fromAction {
									stateSubject.onNext(
										BankSelectionViewState(newState, isOnBoarding)
									)
								}
							}
						}
					}
			}
			is BankSelectionViewAction.BankSelected -> {
				Completable.fromAction {
					// Keeps the onboarding flag from the previous state, which must exist, and
					// replaces only the chosen connection.
					stateSubject.onNext(
						BankSelectionViewState(action.bankVM, checkNotNull(stateSubject.value).isOnboardingProcess)
					)
					// Mirrors the pick into the shared selection so other observers of that
					// subject see it.
					setBankSelectionInformation(action.bankVM)
				}
			}
			BankSelectionViewAction.CreateNewAccount -> {
				// During onboarding the website opens directly; otherwise the screen is asked to
				// confirm first through an effect.
				if (requireNotNull(stateSubject.value).isOnboardingProcess) {
					createPageLinkUseCase.createOnlineBranchLink()
						.flatMapCompletable { screen -> navigatorBackstack.goTo(screen) }
						.andThen(
							Completable.fromAction {
								// Runs only after navigation completes, signalling that the bank
								// list should be loaded again.
								reloadBanksIndicator.onNext(true)
							}
						)
				} else {
					Completable.fromAction {
						effectSubject.onNext(BankSelectionViewEffect.ShowDialogBeforeGoToAOKWebsite)
					}
				}
			}
			// Same navigation and reload signal as the onboarding branch of CreateNewAccount, but
			// with no onboarding check.
			BankSelectionViewAction.GoToAokWebsite -> {
				createPageLinkUseCase.createOnlineBranchLink()
					.flatMapCompletable { screen -> navigatorBackstack.goTo(screen) }
					.andThen(
						Completable.fromAction {
							reloadBanksIndicator.onNext(true)
						}
					)
			}
		}
	}

	/**
	 * Maps the view model back to the shared selection: an empty connection becomes
	 * NoBankSelected, and a selectable one carries its bank account.
	 */
	private fun setBankSelectionInformation(bankVM: BankConnectionVM) = when (bankVM) {
		is BankConnectionVM.NoConnectionVM ->
			bankSelectionInformation.onNext(BankSelectionState.BankSelectionSet.NoBankSelected)
		is BankConnectionVM.SelectableConnectionVM ->
			bankSelectionInformation.onNext(BankSelectionState.BankSelectionSet.BankSelected(bankVM.bankAccount))
	}
}
