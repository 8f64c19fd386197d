/*
 * Registers a Magnet factory for the SignUpValidViewModel type that builds a
 * SignUpValidViewModelImpl through a shared ViewModelFactory. create hands the scope to that
 * factory, passing itself as the Factory.Instantiator. instantiate then resolves the three
 * constructor dependencies from the scope when a concrete instance is needed.
 */
package de.torvonia.ma.abp.plansignup.ui.signupvalid;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class SignUpValidViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator { static public Class getType() { return de.torvonia.ma.abp.plansignup.ui.signupvalid.SignUpValidViewModel.class; } public SignUpValidViewModelImplMagnetFactory() {  }
        /**
         * Stays null until the first create call, then is reused for every later call on this
         * factory object.
         */
        public de.torvonia.ma.abp.core.android.ui.ViewModelFactory<de.torvonia.ma.abp.plansignup.ui.signupvalid.SignUpValidViewModel> factory = null;
        @Override public Object create(Scope scope) {
          if(this.factory == null){ this.factory = new de.torvonia.ma.abp.core.android.ui.ViewModelFactory<de.torvonia.ma.abp.plansignup.ui.signupvalid.SignUpValidViewModel>(); }
          // Passing this object as the instantiator lets the ViewModelFactory call back into
          // instantiate below.
          return this.factory.create(scope, de.torvonia.ma.abp.plansignup.ui.signupvalid.SignUpValidViewModel.class, "", Scoping.UNSCOPED, this);
        }
          @Override public Scoping getScoping() {
            // Reports the same UNSCOPED policy that create passes to the ViewModelFactory.
            return Scoping.UNSCOPED;
          }

            @Override public Object instantiate(Scope scope) {
              return new de.torvonia.ma.abp.plansignup.ui.signupvalid.SignUpValidViewModelImpl(((MagnetScope) scope).getSingle(de.torvonia.ma.abp.app.navigation.usecase.FitnessAvailabilityCheckUseCase.class, ""), ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.customization.Customization.class, ""), ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack.class, ""));
          }

}
