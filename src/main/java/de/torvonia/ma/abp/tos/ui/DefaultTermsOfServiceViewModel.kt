/*
 * Handles actions from the terms-of-service screen by turning each into a Completable that either
 * updates the view state held in a BehaviorSubject or emits one-time effects on a PublishSubject.
 * InitializeOrRestoreState must run first, because the other state updates read the current state
 * with !! and fail if none exists. The file to accept is picked on first use and then reused, so
 * acceptance targets that same file.
 */
package de.torvonia.ma.abp.tos.ui

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.tos.DefaultAcceptFileUseCase
import de.torvonia.ma.abp.tos.DefaultGetUnacceptedFileUseCase

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

internal class DefaultTermsOfServiceViewModel(
    val state: BehaviorSubject<TermsOfServiceViewState>,
    val effects: PublishSubject<TermsOfServiceViewEffect>,
    private val getUnacceptedFileUseCase: DefaultGetUnacceptedFileUseCase,
    private val acceptFileUseCase: DefaultAcceptFileUseCase,
    private val navigatorBackstack: ABPNavigatorBackstack,
) : TermsOfServiceViewModel() {

    // Prefers an unaccepted file from the root, otherwise takes the first unaccepted one.
    private val unacceptedFile by lazy {
        // Runs once, on first access. checkNotNull throws IllegalStateException when the
        // repository is empty or every file is already accepted.
        getUnacceptedFileUseCase.acceptableFileRepository.getAll().filter { !it.accepted }.run {
            checkNotNull(
                firstOrNull { it.isFromRoot() }
                    ?: firstOrNull()
            ) { "unacceptedFile must not be null" }
        }
    }

    override fun onAction(action: TermsOfServiceViewAction): Completable = when (action) {
        TermsOfServiceViewAction.InitializeOrRestoreState -> {
            Completable.fromAction {
                // A state already held by the subject is kept, so a saved webViewState survives
                // and can be restored.
                if (!state.hasValue()) {
                    state.onNext(TermsOfServiceViewState())
                }
                // An empty webViewState means there is nothing to restore, so the file is loaded
                // fresh: root files from the root bundle, all others from the insurer bundle.
                val webViewState = state.value!!.webViewState
                if (webViewState.isEmpty) {
                    val fileUseCase = getUnacceptedFileUseCase.getCustomizationFileUseCase
                    effects.onNext(TermsOfServiceViewEffect.LoadFile(
                        if (unacceptedFile.isFromRoot()) fileUseCase.rootBundlePath(unacceptedFile.fileName)
                        else fileUseCase.insurerBundlePath(unacceptedFile.fileName)
                    ))
                } else {
                    effects.onNext(TermsOfServiceViewEffect.RestoreWebViewState(webViewState))
                }
            }
        }
        is TermsOfServiceViewAction.SaveWebViewState -> {
            // The web view state is captured when onAction is called, but the current state is
            // read only on subscription.
            val webViewState = action.webViewState
            Completable.fromAction {
                state.onNext(state.value!!.copy(webViewState = webViewState))
            }
        }
        TermsOfServiceViewAction.OnScrolledToBottom -> {
            Completable.fromAction {
                state.onNext(state.value!!.copy(acceptButtonEnabled = true))
            }
        }
        TermsOfServiceViewAction.OnAcceptClicked -> {
            Completable.fromAction {
                // ShowBusyIndicator is emitted on subscription, before accept runs. goBack runs
                // only if accept does not throw. doFinally hides the indicator after completion,
                // error or disposal.
                acceptFileUseCase.accept(unacceptedFile)
            }.andThen(
                navigatorBackstack.goBack()
            ).doOnSubscribe { effects.onNext(TermsOfServiceViewEffect.ShowBusyIndicator) }
                .doFinally { effects.onNext(TermsOfServiceViewEffect.HideBusyIndicator) }
        }
    }
}
