/*
 * Supplies DeviceActivatedViewModel through Magnet: create routes through a lazily built
 * ViewModelFactory with this factory as instantiator, and instantiate resolves the fitness
 * availability check and the customization from the request scope for
 * DefaultDeviceActivatedViewModel.
 */
package de.torvonia.ma.abp.selrira.ui.deviceactivated;

import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultDeviceActivatedViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Built on the first create call and reused by later calls on the same factory.
     */
    public ViewModelFactory<DeviceActivatedViewModel> factory = null;
    static public Class getType() {
        return DeviceActivatedViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (factory == null)
            factory = new ViewModelFactory();
        return factory.create(scope, de.torvonia.ma.abp.selrira.ui.deviceactivated.DeviceActivatedViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Object instantiate(Scope requestScope) {
        MagnetScope scope = (MagnetScope) requestScope;
        // Each dependency is looked up by type with an empty name, and the two are passed in the
        // constructor's parameter order.
        return new DefaultDeviceActivatedViewModel(scope.getSingle(de.torvonia.ma.abp.app.navigation.usecase.FitnessAvailabilityCheckUseCase.class, ""), scope.getSingle(de.torvonia.ma.abp.customization.Customization.class, ""));
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
