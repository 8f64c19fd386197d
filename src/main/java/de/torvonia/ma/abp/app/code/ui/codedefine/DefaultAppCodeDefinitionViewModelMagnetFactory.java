/*
 * Registers the Magnet factory for AppCodeDefinitionViewModel. create hands the scope, the
 * abstract type and this object to a lazily built ViewModelFactory. Acting as the Instantiator,
 * instantiate pulls two tagged subjects and five use cases and services from the scope, then
 * builds DefaultAppCodeDefinitionViewModel.
 */
package de.torvonia.ma.abp.app.code.ui.codedefine;

import android.content.res.Resources;

import de.torvonia.ma.abp.app.code.usecase.AppCodeDefinitionUseCase;
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultAppCodeDefinitionViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Built on the first create call and reused by later calls.
     */
    public ViewModelFactory<AppCodeDefinitionViewModel> factory = null;

    public static Class getType() {
        return AppCodeDefinitionViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory<>();
        }
        // The empty classifier and UNSCOPED here match getScoping, and passing this lets
        // ViewModelFactory reach instantiate for the concrete class.
        return this.factory.create(scope, AppCodeDefinitionViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    @Override
    public Object instantiate(Scope scope) {
        // The string tags pick the named effect and state subjects, while an empty tag asks for
        // the untagged binding. The raw types leave the element type unchecked.
        PublishSubject single = ((MagnetScope) scope).getSingle(PublishSubject.class, "APP_CODE_DEFINITION_EFFECT_PUBLISHER");
        BehaviorSubject single2 = ((MagnetScope) scope).getSingle(BehaviorSubject.class, "APP_CODE_DEFINITION_STATE_PUBLISHER");
        AppCodeDefinitionUseCase single3 = ((MagnetScope) scope).getSingle(AppCodeDefinitionUseCase.class, "");
        // The arguments are positional, so their order must follow the
        // DefaultAppCodeDefinitionViewModel constructor.
        return new DefaultAppCodeDefinitionViewModel(single, single2, single3, ((MagnetScope) scope).getSingle(BiometricRequirementsUseCase.class, ""), ((MagnetScope) scope).getSingle(GetCustomizationFileUseCase.class, ""), ((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, ""), ((MagnetScope) scope).getSingle(Resources.class, ""));
    }
}
