/*
 * Drives the activation-code request screen. Actions from the view arrive in onAction, which
 * returns Completables, while state and one-off effects flow out through two subjects. busySubject
 * records whether a request is running and is mapped into the state that enables the request
 * button. On API 26 and up a click first emits CheckPermissions, and the view must answer through
 * onPermissionResult before onRequestCode runs. A successful request clears busy and the spinner,
 * then replaces the backstack with a screen chosen by the delivery method.
 */
package de.torvonia.ma.abp.selrira.ui.activationrequest

import android.content.res.Resources
import android.os.Build
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.core.android.ui.permissions.RationaleDialogResult
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.selrira.activation.DeliveryMethod
import de.torvonia.ma.abp.selrira.activation.RequestActivationCodeUseCase
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.preferences.SelriraState
import de.torvonia.ma.abp.selrira.ui.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class DefaultActivationRequestViewModel(

   private val requestActivationCodeUseCase: RequestActivationCodeUseCase,
   private val networkManager: NetworkManager,
   private val selriraPreferences: SelriraPreferences,
   codeExpired : Boolean,
   val permissionResult: PublishSubject<PermissionTypeResult>,
   private val permissionSettingsIntentCreatorCreator: PermissionSettingsIntentCreatorUseCaseImpl,
   val rationalDialogSubject: PublishSubject<RationaleDialogResult>,
   val compositeDisposable: CompositeDisposable,
   val schedulerProvider: SchedulerProvider,
   private val abpNavigatorBackstack: ABPNavigatorBackstack,
   private val getCustomizationFileUseCase: GetCustomizationFileUseCase,
   private val resources: Resources
) : ActivationRequestViewModel() {

   /**
    * A PublishSubject keeps no history, so effects emitted while no view is subscribed are
    * dropped.
    */
   val effects: PublishSubject<ActivationRequestViewEffect> =
      PublishSubject.create()

   /**
    * Starting as false means a new subscriber to observeState at once gets a state with the button
    * enabled.
    */
   private val busySubject = BehaviorSubject.createDefault(false)

   /**
    * codeExpired picks the header and text once, at construction; the permission explanation shows
    * only on API 26 and up, which matches the permission check in onAction; observeState puts
    * !busy in place of the last field.
    */
   private val defaultState =
      ActivationRequestViewState(
          if(codeExpired) R.string.two_factor_activation_code_expired_header else R.string.two_factor_request_activation_code_header ,
          if(codeExpired) R.string.two_factor_activation_code_expired_text else R.string.two_factor_request_activation_code_text  ,
         Build.VERSION.SDK_INT >= Build.VERSION_CODES.O,
         true
      )

   /** The request button is enabled while no request is running. */
   override fun observeState(): Observable<ActivationRequestViewState> = busySubject.map { busy ->
      ActivationRequestViewState(defaultState.title, defaultState.description, defaultState.isPermissionExplanationVisible, !busy)
   }

   /**
    * hide() hands out only the Observable side, so the view cannot push effects into the subject.
    */
   override fun observeEffects(): Observable<ActivationRequestViewEffect> = effects.hide()

   /**
    * The answer to CheckPermissions (`unnamed/PermissionResultHandler` 1): granted (0) requests
    * the code; a refusal resets the Selrira state, and a denial (2) offers the app settings. A
    * refusal ends the spinner and the busy state.
    */
   fun onPermissionResult(result: Int): Completable =
      when (result) {
         // The spinner is left on here; onRequestCode turns it off when the request succeeds.
         0 -> Completable.fromAction { onRequestCode() }
         // Busy is cleared only after the state write completes; any result other than 0, 1 or 2
         // errors instead, so doOnComplete below sends no spinner effect.
         1 -> selriraPreferences.setSelriraState(SelriraState.NONE).andThen(clearBusyStatus())
         2 -> selriraPreferences.setSelriraState(SelriraState.NONE).andThen(clearBusyStatus())
            .andThen(Completable.fromAction { effects.onNext(ActivationRequestViewEffect.ShowPermissionSettingsDialog) })
         else -> Completable.error(IllegalArgumentException("unexpected result $result"))
      }.doOnComplete { if (result != 0) effects.onNext(ActivationRequestViewEffect.ToggleProgressSpinner(false)) }

   /**
    * Wrapped in fromAction so the emission happens on subscribe, in order with the Completables it
    * is chained to.
    */
   private fun clearBusyStatus() = Completable.fromAction {
      busySubject.onNext(false)
   }

   /**
    * Each branch returns a Completable that does nothing until the caller subscribes.
    */
   override fun onAction(action: ActivationRequestViewAction) = when (action) {
      ActivationRequestViewAction.OnStop -> clearBusyStatus()
      // From API 26 on the permissions are checked before the code is requested
      ActivationRequestViewAction.OnRequestCodeNowClicked -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         // For example, on API 25 a click emits ToggleProgressSpinner(true) on subscribe, sets
         // busy to true and starts the request right away.
         Completable.fromAction {
            busySubject.onNext(true)
         }.andThen(Completable.fromAction {  onRequestCode() })
      } else {
         // The request goes on only when the view reports back through onPermissionResult with 0.
         Completable.fromAction {
            busySubject.onNext(true)
         }.andThen(Completable.fromAction { effects.onNext(ActivationRequestViewEffect.CheckPermissions) })
      }.doOnSubscribe {
         effects.onNext(ActivationRequestViewEffect.ToggleProgressSpinner(true))
      }
      ActivationRequestViewAction.OnMoreInformationClicked -> abpNavigatorBackstack.goTo(
          NavigationModule.WebViewScreen(
              getCustomizationFileUseCase.getDeviceActivationFileName(),
              resources.getString(R.string.two_factor_request_activation_code_title),
              false,
              null,
              true,
              OnboardingProgress.SELRIRA_SCREEN))

      // create() yields the settings intent, which is then opened as an external activity.
      ActivationRequestViewAction.OpenPermissionSettings -> permissionSettingsIntentCreatorCreator.create().flatMapCompletable{
            abpNavigatorBackstack.goTo(NavigationModule.ExternalActivity(it))
      }
   }

   private fun onRequestCode() {
      // The subscription is added to compositeDisposable, so clearing that container cancels a
      // running request; the Completable that called this method completes at once without waiting
      // for the result.
      compositeDisposable.add(requestActivationCodeUseCase.requestDeviceActivationCode()
         .doOnSuccess {
            // Runs ahead of flatMapCompletable, so the screen is idle again before navigation.
            busySubject.onNext(false)
            effects.onNext(ActivationRequestViewEffect.ToggleProgressSpinner(false))
         }

          .flatMapCompletable { deliveryMethod -> codeSentBy(deliveryMethod) }
          .observeOn(schedulerProvider.main())
         .subscribe({
            // observeOn affects only what follows it, so these callbacks run on the main
            // scheduler, while doOnSuccess and the navigation run on the thread the request emits
            // on.
            Timber.d("requestActivationCode() successful")
         }, ::runOnError))
   }

   /**
    * Only EMAIL leads to the email screen; every other delivery method goes to the post screen.
    */
   private fun codeSentBy(deliveryMethod: DeliveryMethod): Completable =
      if (deliveryMethod == DeliveryMethod.EMAIL) {
         navigateTo(ActivationModule.CodeSentByEmail)
      } else {
         navigateTo(ActivationModule.CodeSentByPost)
      }

   private fun runOnError(e: Throwable) {
      Timber.e(e, "could not request activation code")
      // The message is passed as a string resource id for the view to resolve.
      effects.onNext(ActivationRequestViewEffect.ShowMessage( R.string.two_factor_activation_request_error))
   }


   // The code-sent screens replace the whole backstack
   private fun navigateTo(screen: Screen) : Completable{
      // setNewBackstack with a one-item list leaves the sent screen as the only entry; any other
      // screen is pushed with goTo.
      val goTo = when(screen){
          is ActivationModule.CodeSentByEmail -> abpNavigatorBackstack.setNewBackstack(listOf(screen))
         ActivationModule.CodeSentByPost ->abpNavigatorBackstack.setNewBackstack(listOf(screen))
         else -> abpNavigatorBackstack.goTo(screen)
      }
      return goTo
   }


}
