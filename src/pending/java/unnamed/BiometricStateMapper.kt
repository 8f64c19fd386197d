/*
 * Implements an RxJava Function from Boolean to Unit that updates state or emits an effect on the
 * captured object, depending on id. Ids 0 and 1 apply the same rule to the app code change and app
 * code definition view models. Id 2 drives back navigation on a navigator, id 3 forwards the flag
 * as a connect-fitness-app effect, and id 4 builds a fresh register state from it. Other ids throw
 * NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewEffect
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewState
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewEffect
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewState
import de.torvonia.ma.abp.app.code.ui.codedefine.DefaultAppCodeDefinitionViewModel
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppEffect
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppViewModelImpl
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewModelImpl
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewState

import io.reactivex.functions.Function

/**
 * Boolean handler shared by several components; [id] selects which handler runs
 * against the object held in [capture].
 */
public class BiometricStateMapper(@JvmField val id: Int, @JvmField val capture: Any?) : Function<Boolean, Unit> {
  public override fun apply(biometricSetup: Boolean) {
    when (id) {
      0 -> {
        val vm: AppCodeChangeViewModelImpl = capture as AppCodeChangeViewModelImpl
        // checkNotNull throws IllegalStateException when the subject holds no current state, so a
        // state must already be present before this handler runs.
        val oldState: AppCodeChangeViewState = checkNotNull(vm.stateSubject.value)
        // Biometric enabled stays true only when the new flag is true and it was enabled before.
        // For example, old enabled true with flag false gives setup false and enabled false, and
        // also triggers the cancel effect below.
        val newState: AppCodeChangeViewState =
            oldState.copy(biometricSetup, biometricSetup && oldState.biometricEnabled)
        vm.stateSubject.onNext(newState)
        if (!biometricSetup && oldState.biometricEnabled) {
          vm.effectSubject.onNext(AppCodeChangeViewEffect.CancelBiometricEncryption)
        }
      }
      1 -> {
        val vm: DefaultAppCodeDefinitionViewModel = capture as DefaultAppCodeDefinitionViewModel
        val oldState: AppCodeDefinitionViewState = checkNotNull(vm.state.value)
        val newState: AppCodeDefinitionViewState =
            oldState.copy(biometricSetup, biometricSetup && oldState.biometricEnabled)
        vm.state.onNext(newState)
        if (!biometricSetup && oldState.biometricEnabled) {
          vm.effect.onNext(AppCodeDefinitionViewEffect.CancelBiometricEncryption)
        }
      }
      2 -> {
        // Navigates back only when no interceptor consumed the back event
        if (!biometricSetup) {
          val navigatorImpl: ABPNavigatorBackstackImpl = capture as ABPNavigatorBackstackImpl
          // check throws IllegalStateException when called off the UI thread, so goBack is only
          // ever reached on the UI thread.
          check(navigatorImpl.executionUtils.isOnUIThread())
          navigatorImpl.backstack.goBack()
        }
      }
      3 -> {
        val viewModel: ConnectFitnessAppViewModelImpl = capture as
            ConnectFitnessAppViewModelImpl
        viewModel.effectSubject.onNext(ConnectFitnessAppEffect.ShowConnectFitnessAppView(biometricSetup))
      }
      4 -> {
        val viewModel: RegisterViewModelImpl = capture as RegisterViewModelImpl
        viewModel.states.onNext(RegisterViewState(biometricSetup))
      }
      else -> throw NullPointerException()
    }
  }
}
