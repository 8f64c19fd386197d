/*
 * Binds PlanSignUpStatusCheckViewModel in Magnet to a PlanSignUpStatusCheckViewModelImpl built
 * from eleven scope dependencies. A shared ViewModelFactory is created on the first create call.
 * It receives the scope, the abstract type, the UNSCOPED policy and this factory as instantiator,
 * and instantiate does the actual construction. Several dependencies are RxJava subjects and a
 * Single picked out by name, so providers with exactly those names must be resolvable from the
 * scope.
 */
package de.torvonia.ma.abp.plansignup.ui.statuscheck;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PlanSignUpStatusCheckViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator { static public Class getType() { return de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModel.class; } public PlanSignUpStatusCheckViewModelImplMagnetFactory() {  }
        /**
         * Reused across create calls once built.
         */
        public de.torvonia.ma.abp.core.android.ui.ViewModelFactory<de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModel> factory = null;
        @Override public Object create(Scope scope) {
          if(this.factory == null){ this.factory = new de.torvonia.ma.abp.core.android.ui.ViewModelFactory<de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModel>(); }
          return this.factory.create(scope, de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModel.class, "", Scoping.UNSCOPED, this);
        }
          @Override public Scoping getScoping() {
            // Matches the Scoping.UNSCOPED value that create passes to the ViewModelFactory.
            return Scoping.UNSCOPED;
          }

            @Override public Object instantiate(Scope scope) {
              // Arguments are resolved in constructor order. Two BehaviorSubject lookups differ
              // only by name, the state publisher and the retry counter. Because the class
              // literals are raw, swapping those names would still compile but would hand the
              // constructor the wrong subject.
              return new de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelImpl(
                           ((MagnetScope) scope).getSingle(io.reactivex.subjects.PublishSubject.class, "PLAN_SIGN_UP_STATUS_CHECK_EFFECT_PUBLISHER"),
                           ((MagnetScope) scope).getSingle(io.reactivex.subjects.BehaviorSubject.class, "PLAN_SIGN_UP_STATUS_CHECK_STATE_PUBLISHER"),
                           ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.customization.Customization.class, ""),
                          ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase.class, ""),
                          ((MagnetScope) scope).getSingle(io.reactivex.disposables.CompositeDisposable.class, ""),
                          ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase.class, ""),
                          ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.plansignup.CheckPoliceUseCase.class, ""),
                          ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.plansignup.PlanSignUpUseCase.class, ""),
                          ((MagnetScope) scope).getSingle(io.reactivex.subjects.BehaviorSubject.class, "RETRY_COUNTER_SUBJECT"),
                          ((MagnetScope) scope).getSingle(io.reactivex.Single.class, "RETRY_DELAY_SECONDS"),
                          ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack.class, ""));
          }

}
