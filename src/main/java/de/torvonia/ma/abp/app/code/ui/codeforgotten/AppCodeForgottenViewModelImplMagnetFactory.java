/*
 * Registers AppCodeForgottenViewModel with Magnet as an unscoped type. create lazily builds a
 * ViewModelFactory and hands it the scope, the type and this object, whose instantiate builds
 * AppCodeForgottenViewModelImpl from an AppResetUseCase and the navigator backstack.
 */
package de.torvonia.ma.abp.app.code.ui.codeforgotten;

import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppCodeForgottenViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Kept after the first create call, so later calls reuse one ViewModelFactory.
     */
    public ViewModelFactory<AppCodeForgottenViewModel> factory = null;

    public static Class getType() {
        return AppCodeForgottenViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory<>();
        }
        return this.factory.create(scope, AppCodeForgottenViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    @Override
    public Object instantiate(Scope scope) {
        // Both dependencies come from the untagged bindings, and their order follows the
        // implementation constructor.
        return new AppCodeForgottenViewModelImpl(((MagnetScope) scope).getSingle(AppResetUseCase.class, ""), ((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, ""));
    }
}
