/*
 * Registers AppCodeInvalidatedViewModel with Magnet. create passes the scope, the type, an empty
 * classifier, UNSCOPED and this object to a lazily built ViewModelFactory, and instantiate builds
 * AppCodeInvalidatedViewModelImpl with only the navigator backstack.
 */
package de.torvonia.ma.abp.app.code.ui.codeinvalidated;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppCodeInvalidatedViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    public ViewModelFactory<AppCodeInvalidatedViewModel> factory = null;

    public static Class getType() {
        return AppCodeInvalidatedViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory<>();
        }
        // UNSCOPED here must agree with what getScoping reports.
        return this.factory.create(scope, AppCodeInvalidatedViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    @Override
    public Object instantiate(Scope scope) {
        // The backstack is fetched with the empty tag, which selects the untagged binding.
        return new AppCodeInvalidatedViewModelImpl(((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, ""));
    }
}
