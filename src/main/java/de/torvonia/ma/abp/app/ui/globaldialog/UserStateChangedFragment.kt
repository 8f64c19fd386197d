/*
 * Turns the model's effects into navigation or global dialogs while the fragment is resumed, and
 * sends dialog results back to the model as actions. Its dependencies are resolved lazily from
 * scope. Each Completable runs on the io scheduler and delivers on main, and all of them share one
 * CompositeDisposable. onResume subscribes to effects and then calls subscribeToGlobalEvents.
 * onPause sends Clear and clears the disposables once that finishes.
 */
package de.torvonia.ma.abp.app.ui.globaldialog

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.alerts.CreateGlobalDialogUseCase
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class UserStateChangedFragment : BaseMagnetFragment(), RedesignDialogFragment.DialogResultListener {

    private val createGlobalDialogUseCase: CreateGlobalDialogUseCase by lazy {
        scope.getSingle(CreateGlobalDialogUseCase::class.java, "")
    }

    private val viewModel: UserStateChangedModel by lazy {
        scope.getSingle(UserStateChangedModel::class.java, "")
    }

    private val abpNavigator: ABPNavigatorBackstack by lazy {
        scope.getSingle(ABPNavigatorBackstack::class.java, "")
    }

    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }

    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Navigation returns a Completable that is subscribed through subscribeTo, while popups are
     * handed straight to the dialog use case without any subscription.
     */
    private fun executeEffect(effect: UserStateChangedEffect) {
        when (effect) {
            is UserStateChangedEffect.NavigateTo -> {
                subscribeTo(abpNavigator.goTo(effect.screen))
            }
            is UserStateChangedEffect.ShowPopup -> {
                createGlobalDialogUseCase.goTo(effect.popUpEvent)
            }
        }
    }

    /**
     * Wraps the request code and result in an action so the model decides what follows; failures
     * are only logged.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        subscribeTo(
            viewModel.onAction(
                UserStateChangedAction.OnDialogResult(
                    requestCode = requestCode, result = result
                )
            )
        )
    }

    override fun onPause() {
        super.onPause()
        // doFinally clears the disposables whether Clear completes or fails. This also drops the
        // effect subscription from onResume, so no effects arrive until the next resume.
        subscribeTo(viewModel.onAction(UserStateChangedAction.Clear).doFinally {
            compositeDisposable.clear()
        })
    }

    override fun onResume() {
        super.onResume()

        // Effects are observed on main because executeEffect drives navigation and dialogs.
        viewModel.observeEffects().observeOn(schedulerProvider.main()).subscribeBy(
            onError = { Timber.e(it) },
            onNext = { effect ->
                executeEffect(effect)
            }).addTo(compositeDisposable)

        viewModel.subscribeToGlobalEvents()
    }

    /**
     * Adding the subscription to compositeDisposable means clear() in onPause cancels any work
     * still running.
     */
    private fun subscribeTo(completable: Completable) {
        completable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) }).addTo(compositeDisposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
