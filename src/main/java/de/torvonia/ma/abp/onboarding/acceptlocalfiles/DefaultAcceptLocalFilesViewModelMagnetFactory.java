/*
 * Magnet factory for AcceptLocalFilesViewModel that routes creation through a ViewModelFactory and
 * passes itself as the Factory.Instantiator. instantiate builds a DefaultAcceptLocalFilesViewModel
 * from four singletons looked up in the Magnet scope.
 */
package de.torvonia.ma.abp.onboarding.acceptlocalfiles;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase;
import de.torvonia.ma.abp.onboarding.dsgvo.PersistanceUseCase;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultAcceptLocalFilesViewModelMagnetFactory
        extends InstanceFactory
        implements Factory.Instantiator {
    /**
     * Created on the first create call if it is still null, then reused. A value assigned
     * beforehand is kept.
     */
    public ViewModelFactory<AcceptLocalFilesViewModel> factory = null;

    public static Class getType() {
        return AcceptLocalFilesViewModel.class;
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    @Override
    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory();
        }
        // Passes this as the last argument so the ViewModelFactory has an Instantiator. The result
        // is cast to AcceptLocalFilesViewModel.
        return (AcceptLocalFilesViewModel)this.factory.create(scope, getType(), "", this.getScoping(), this);
    }

    @Override
    public Object instantiate(Scope scope) {
        // The cast requires a MagnetScope, and any other Scope throws ClassCastException. Each
        // dependency is fetched with getSingle by its class.
        MagnetScope magnetScope = (MagnetScope)scope;
        return new DefaultAcceptLocalFilesViewModel(
                magnetScope.getSingle(PersistanceUseCase.class, ""),
                magnetScope.getSingle(GetCustomizationFileUseCase.class, ""),
                magnetScope.getSingle(ABPNavigatorBackstack.class, ""),
                magnetScope.getSingle(Resources.class, "")
        );
    }
}
