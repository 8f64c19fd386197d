/*
 * Magnet factory for ChooseInsurerViewModel that delegates creation to a ViewModelFactory and
 * passes itself as the Instantiator callback. create builds the ViewModelFactory lazily and hands
 * it the scope, the type, the classifier, UNSCOPED scoping and this object. instantiate then pulls
 * the state and effect subjects, both use cases, the maintenance popup helper and the navigator
 * from the scope to construct DefaultChooseInsurerViewModel.
 */
package de.torvonia.ma.abp.chooseinsurer.ui;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase;
import de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultChooseInsurerViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Cached ViewModelFactory; it stays null until the first create call and is reused afterwards.
     */
    public ViewModelFactory<ChooseInsurerViewModel> factory = null;

    public static Class getType() {
        return ChooseInsurerViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        // Lazy initialisation keeps a single ViewModelFactory per factory object across repeated
        // create calls.
        if (this.factory == null) {
            this.factory = new ViewModelFactory<ChooseInsurerViewModel>();
        }
        return this.factory.create(scope, ChooseInsurerViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Scoping getScoping() { return Scoping.UNSCOPED; }

    @Override
    public Object instantiate(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        // Both subjects are fetched by string classifier, so they must be bound under exactly
        // these names.
        BehaviorSubject stateObservable = magnetScope.getSingle(BehaviorSubject.class, "CHOOSE_INSURER_SCREEN_STATE_PUBLISHER");
        PublishSubject effectObservable = magnetScope.getSingle(PublishSubject.class, "CHOOSE_INSURER_SCREEN_EFFECT_PUBLISHER");
        ChooseInsurerUseCase chooseInsurerUseCase = magnetScope.getSingle(ChooseInsurerUseCase.class, "");
        UpdateBundlesUseCase updateBundlesUseCase = magnetScope.getSingle(UpdateBundlesUseCase.class, "");
        DisplayMaintenancePopupIfRequired displayMaintenancePopupIfRequired = magnetScope.getSingle(DisplayMaintenancePopupIfRequired.class, "");
        ABPNavigatorBackstack navigator = magnetScope.getSingle(ABPNavigatorBackstack.class, "");
        // Argument order must match the DefaultChooseInsurerViewModel constructor.
        return new DefaultChooseInsurerViewModel(stateObservable, effectObservable, chooseInsurerUseCase, updateBundlesUseCase, displayMaintenancePopupIfRequired, navigator);
    }
}
