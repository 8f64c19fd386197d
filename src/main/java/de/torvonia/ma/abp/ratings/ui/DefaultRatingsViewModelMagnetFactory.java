/*
 * Supplies RatingsViewModel instances through Magnet in two steps. create hands the request to a
 * lazily made ViewModelFactory and passes this object as the instantiator. That factory then calls
 * back into instantiate, which resolves a Context, the RatingsManager and the navigator backstack
 * and builds a DefaultRatingsViewModel. Scoping is UNSCOPED, so Magnet itself keeps no instance in
 * the scope.
 */
package de.torvonia.ma.abp.ratings.ui;

import android.content.Context;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.ratings.RatingsManager;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultRatingsViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {

    public ViewModelFactory<RatingsViewModel> factory = null;

    public DefaultRatingsViewModelMagnetFactory() {
    }

    public static Class<?> getType() {
        return RatingsViewModel.class;
    }

    public Object create(Scope scope) {
        // The ViewModelFactory is made on the first call and reused by later calls.
        if (factory == null) {
            factory = new ViewModelFactory<RatingsViewModel>();
        }
        return factory.create(scope, RatingsViewModel.class, "", Scoping.UNSCOPED, this);
    }

    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    public Object instantiate(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        Context contextInstance = magnetScope.getSingle(Context.class, "");
        RatingsManager ratingsManagerInstance = magnetScope.getSingle(RatingsManager.class, "");
        ABPNavigatorBackstack abpNavigatorBackstackInstance = magnetScope.getSingle(ABPNavigatorBackstack.class, "");
        return new DefaultRatingsViewModel(contextInstance, ratingsManagerInstance, abpNavigatorBackstackInstance);
    }
}
