/*
 * Turns each sign-up screen action into a Completable that rewrites the view state held in the
 * BehaviorSubject, emits one-shot effects on the PublishSubject, or moves the navigation
 * backstack. Every state read uses checkNotNull on the subject's current value, so the subject
 * must hold a state before such actions or the wired handlers run. The two wire-up methods let the
 * bank and tax id handlers write into that same state. Confirming then reads both from it and runs
 * the policy post, the tax id post and the backstack reset in sequence.
 */
package de.torvonia.ma.abp.plansignup.ui

import android.content.res.Resources

import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.PlanSignUpModule
import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.plansignup.PlanSignUpUseCase
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModel.Companion.RequestCode
import de.torvonia.ma.abp.taxid.TaxIdState
import de.torvonia.ma.abp.taxid.TaxIdUseCase

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import unnamed.NavigationFunction

/**
 * The subjects are public because BankSelectionStateHandler and TaxIdStateHandler read and write
 * stateSubject through this instance.
 */
internal class PlanSignUpViewModelImpl constructor(
    val effectSubject: PublishSubject<PlanSignUpViewEffect>,
    val stateSubject: BehaviorSubject<PlanSignUpViewState>,
    val bankSelectionProvisionSubject: BehaviorSubject<BankSelectionState>,
    val taxIdProvisionSubject: BehaviorSubject<TaxIdState>,
    private val schedulerProvider: SchedulerProvider,
    private val planSignUpUseCase: PlanSignUpUseCase,
    private val taxIdUseCase: TaxIdUseCase,
    private val getCustomizationFileUseCase: GetCustomizationFileUseCase,
    val compositeDisposable: CompositeDisposable,
    private val createWebViewExternalActivity: CreateWebViewExternalActivity,
    val navigatorBackstack: ABPNavigatorBackstack,
    private val networkManager: NetworkManager,
    val resources: Resources
) : PlanSignUpViewModel() {

    /**
     * Branches built with fromAction do their work only when the returned Completable is
     * subscribed, while casts, checks and error() outside them throw as soon as onAction runs.
     */
    override fun onAction(action: PlanSignUpViewAction): Completable = when (action) {
        is PlanSignUpViewAction.InitOrRestoreInstanceState ->
            when (action.oldState) {
                // A fresh start loads the tariff name into the seeded state. The fragment wires
                // the bank and tax id handlers once this completes.
                null -> planSignUpUseCase.getTarifName()
                    .map { tarifName ->
                        stateSubject.onNext(checkNotNull(stateSubject.value).copy(tarifName = tarifName))
                    }.ignoreElement()
                else -> Completable.fromAction { stateSubject.onNext(action.oldState) }
            }
        is PlanSignUpViewAction.SaveInstanceState -> Completable.fromAction { action.outState.putParcelable("INSTANCE_STATE", stateSubject.value) }
        is PlanSignUpViewAction.DateChanged -> Completable.fromAction {
            // Only selectionMillis changes; copy carries over the rest of the date selection and
            // of the view state.
            val oldState = checkNotNull(stateSubject.value)
            val newDateSelectionState = oldState.dateSelectionState.copy(selectionMillis = action.selectedMillis)
            stateSubject.onNext(oldState.copy(dateSelectionState = newDateSelectionState))
        }
        // The effect carries the current date selection, so the picker can open on the last chosen
        // date.
        PlanSignUpViewAction.ShowDatePickerDialog -> Completable.fromAction {
            effectSubject.onNext(PlanSignUpViewEffect.ShowDatePickerDialog(checkNotNull(stateSubject.value).dateSelectionState))
        }
        is PlanSignUpViewAction.ShowTOSPlanSignUp -> navigatorBackstack.goTo(
            NavigationModule.WebViewScreen(
                fileName = getCustomizationFileUseCase.getInsurerTOSFileName(),
                actionBarTitle = resources.getString(R.string.cop_title)
            )
        )
        // doOnSubscribe shows the busy indicator when navigation starts, and doFinally hides it on
        // completion, error or disposal.
        PlanSignUpViewAction.GoToPlanSignUpConfirmation ->
            navigatorBackstack.goTo(
                PlanSignUpModule.PlanSignUpConfirmation
            ).doOnSubscribe {
                showLoadingIndicator()
            }.doFinally {
                hideLoadingIndicator()
            }
        // A true result is taken as online; otherwise only the offline popup is emitted and
        // nothing is posted.
        PlanSignUpViewAction.ConfirmPlanSignUp -> if (networkManager.determineCurrentState()) {
            val oldState = checkNotNull(stateSubject.value)
            // bankId is null for every bank state except BankSelected, and postPolice receives
            // that null unchanged.
            val bankId = (oldState.bankSelectionState as? BankSelectionState.BankSelectionSet.BankSelected)
                ?.bankverbindung
                ?.bankverbindungID
            // The cast requires a TaxIdSet state; NotLoaded or LoadingFailed throws
            // ClassCastException here, before any Completable exists.
            val taxId = (oldState.taxIdState as TaxIdState.TaxIdSet).taxId
            // The steps run strictly in order: policy, then tax id, then the backstack reset. An
            // error in any step skips all later ones.
            postPolice(oldState.dateSelectionState.selectionMillis, bankId, oldState.tarifName)
                .andThen(postTaxIdIfValid(taxId))
                .andThen(navigatorBackstack.setNewBackstack(listOf(DashboardModule.Dashboard)))
                .doOnSubscribe {
                    showLoadingIndicator()
                }.doFinally {
                    // Hides the indicator even when a post fails and the backstack reset never
                    // runs.
                    hideLoadingIndicator()
                }
        } else {
            Completable.fromAction {
                effectSubject.onNext(PlanSignUpViewEffect.ShowPopup(PlanSignUpViewEffect.PopupType.Offline))
            }
        }
        PlanSignUpViewAction.GoBack -> navigatorBackstack.goBack()
        is PlanSignUpViewAction.OnDialogResult -> {
            when (action.requestCode) {
                // Only PRIMARY acts on the sign-up error dialog, running the support link through
                // NavigationFunction as a Completable; other results complete at once.
                RequestCode.SIGN_UP_ERROR_REQUEST_CODE.code -> {
                    when (action.result) {
                        RedesignDialogResult.PRIMARY -> createWebViewExternalActivity.createSupportLink()
                            .map(NavigationFunction(0, this))
                            .flatMapCompletable { it as Completable }
                        else -> Completable.complete()
                    }
                }
                RequestCode.TAX_ID_ERROR_REQUEST_CODE.code -> {
                    when (action.result) {
                        // The police is posted already: the support page opens above the dashboard
                        // (as unnamed/NavigateToActivityFunction 12).
                        RedesignDialogResult.PRIMARY -> createWebViewExternalActivity.createSupportLink()
                            .flatMapCompletable { supportScreen ->
                                navigatorBackstack.setNewBackstack(listOf(DashboardModule.Dashboard, supportScreen))
                            }
                        // The option button leaves the sign-up and makes the dashboard the only screen on
                        // the backstack.
                        RedesignDialogResult.OPTION -> navigatorBackstack.setNewBackstack(listOf(
                            DashboardModule.Dashboard
                        ))
                        else -> Completable.complete()
                    }
                }
                // Dismissing the offline popup needs no work; an unknown request code throws
                // IllegalStateException from error() while onAction runs.
                RequestCode.OFFLINE.code -> Completable.complete()
                else -> error("Unsupported request code in PlanSignupViewModel")
            }
        }
    }

    /**
     * The BehaviorSubject replays its latest bank state on subscription, so the view state updates
     * at once; calling this twice adds a second subscription that writes every state again.
     */
    fun wireUpBankSelectionProvisionSubject() {
        compositeDisposable.add(
            bankSelectionProvisionSubject
                .subscribe(BankSelectionStateHandler(this), BankSelectionErrorLogger)
        )
    }

    /**
     * Same pattern for tax id states; both subscriptions end when compositeDisposable is cleared
     * or disposed.
     */
    fun wireUpTaxIdProvisionSubject() {
        compositeDisposable.add(
            taxIdProvisionSubject
                .subscribe(TaxIdStateHandler(this), TaxIdErrorLogger)
        )
    }

    // Fails when the earliest signup date is not reached yet and shows the sign-up error popup on any failure.
    private fun postPolice(selectedDateMillis: Long, bankId: String?, tarifName: String): Completable =
        planSignUpUseCase.isEarliestSignupDateRequirementMet()
            .flatMapCompletable { (isRequirementMet, _) ->
                check(isRequirementMet) { "earliest signup date requirements not met!" }
                // check throws inside the lambda, which RxJava turns into an error of this
                // Completable, so the post is not made; the pair's second component is ignored.
                planSignUpUseCase.postPolice(selectedDateMillis, bankId)
            }
            .doOnError {
                // Runs for a failed date check as well as a failed post, passing the tariff name
                // to the popup; the error itself is not consumed.
                effectSubject.onNext(PlanSignUpViewEffect.ShowPopup(PlanSignUpViewEffect.PopupType.SignUpError(tarifName)))
            }

    /**
     * An empty tax id skips the post, so confirmation goes straight on to the backstack reset.
     */
    private fun postTaxIdIfValid(taxId: String): Completable =
        if (taxId.isNotEmpty()) {
            taxIdUseCase.postTaxIdUpdateWhenItIsNotIdentical(taxId, true)
                .onErrorResumeNext(::handleTaxIdUpdateError)
        } else {
            Completable.complete()
        }

    /**
     * doOnSubscribe fires when onErrorResumeNext subscribes here, right after the failure, so the
     * popup is emitted before the original error ends the chain.
     */
    private fun handleTaxIdUpdateError(error: Throwable): Completable =
        Completable.error(error)
            .doOnSubscribe {
                effectSubject.onNext(PlanSignUpViewEffect.ShowPopup(PlanSignUpViewEffect.PopupType.TaxIdError))
            }

    /**
     * PublishSubject does not replay, so busy indicator effects emitted while nobody observes
     * effectSubject are lost.
     */
    private fun showLoadingIndicator() {
        effectSubject.onNext(PlanSignUpViewEffect.ShowBusyIndicator)
    }

    private fun hideLoadingIndicator() {
        effectSubject.onNext(PlanSignUpViewEffect.HideBusyIndicator)
    }
}
