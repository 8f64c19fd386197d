/*
 * Supplies PermissionMissingViewModel through Magnet: create routes through a lazily built
 * ViewModelFactory with this factory as instantiator, and instantiate resolves the phone
 * permission check and the navigator backstack from the request scope for
 * DefaultPermissionMissingViewModel.
 */
package de.torvonia.ma.abp.selrira.ui.permissionmissing;

import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultPermissionMissingViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Built on the first create call and reused by later calls on the same factory.
     */
    public ViewModelFactory<PermissionMissingViewModel> factory = null;
    static public Class getType() {
        return PermissionMissingViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (factory == null)
            factory = new ViewModelFactory();
        return factory.create(scope, de.torvonia.ma.abp.selrira.ui.permissionmissing.PermissionMissingViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Object instantiate(Scope requestScope) {
        MagnetScope scope = (MagnetScope) requestScope;
        // Both dependencies are looked up by type with an empty name and passed in the
        // constructor's parameter order.
        return new DefaultPermissionMissingViewModel(scope.getSingle(de.torvonia.ma.abp.core.android.CheckPhonePermissionUseCase.class, ""), scope.getSingle(de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack.class, ""));
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
