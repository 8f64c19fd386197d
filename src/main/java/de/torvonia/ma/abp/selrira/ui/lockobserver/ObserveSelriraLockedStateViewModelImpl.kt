/*
 * Backs the lock-observer fragment. wireUp subscribes to a BehaviorSubject of locked state, and
 * for each Locked value it stores shouldShowDeactivatedPopup = true and emits
 * ShowDeviceLockedDialog on the effect PublishSubject. processViewAction(GoToLoginPage) returns a
 * Completable that wipes user data, resets that flag and replaces the backstack with the
 * insurer-choice screen. Nothing in that chain runs until the caller subscribes.
 */
package de.torvonia.ma.abp.selrira.ui.lockobserver

import de.torvonia.ma.abp.app.navigation.newnavigation.ChooseInsurerModule
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.selrira.common.SelriraLockedState
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

open class ObserveSelriraLockedStateViewModelImpl(
      private val effectSubject: PublishSubject<SelriraLockedStateViewEffect>,
      private val lockedStateSubject: BehaviorSubject<SelriraLockedState>,
      private val appResetUseCase: AppResetUseCase,
      private val navigatorBackstack: ABPNavigatorBackstack,
      private val compositeDisposable: CompositeDisposable,
      private val schedulerProvider: SchedulerProvider,
      private val selriraPreferences: SelriraPreferences
) : ObserveSelriraLockedStateViewModel() {

   /**
    * hide() hands out a read-only view, so callers cannot push effects into the subject.
    */
   override val effectObservable: Observable<SelriraLockedStateViewEffect>
      get() = effectSubject.hide()

   override fun processViewAction(action: SelriraLockedStateViewAction): Completable =
      when (action) {
         // The steps run strictly in order; if wiping fails, the flag reset and navigation are
         // skipped and the error reaches the subscriber.
         SelriraLockedStateViewAction.GoToLoginPage ->
            appResetUseCase.wipeAllUserData()
                  .andThen(Completable.fromAction {
                     // fromAction defers the load and save until subscription; if no model is
                     // stored, nothing is saved.
                     selriraPreferences.modelStore.load()?.let { data ->
                        selriraPreferences.modelStore.save(data.copy(shouldShowDeactivatedPopup = false))
                     }
                  })
                  .andThen(navigatorBackstack.setNewBackstack(listOf(ChooseInsurerModule.ChooseInsurerScreen())))
      }

   override fun wireUp() {
      compositeDisposable.add(lockedStateSubject
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .subscribeBy(
                  onError = { Timber.e(it) },
                  onNext = {
                     if (it is SelriraLockedState.Locked) {
                        // The flag is saved before the effect is emitted; a missing stored model
                        // skips the save, but the dialog effect is still sent.
                        selriraPreferences.modelStore.load()?.let { data ->
                           selriraPreferences.modelStore.save(data.copy(shouldShowDeactivatedPopup = true))
                        }
                        effectSubject.onNext(SelriraLockedStateViewEffect.ShowDeviceLockedDialog)
                     }
                  })
      )
   }

   override fun unsubscribeFromIsLockedState() {
      // clear() disposes the current subscription but leaves the container usable, so a later
      // wireUp can add a new one.
      compositeDisposable.clear()
   }

   override fun onCleared() {
      compositeDisposable.clear()
   }

}
