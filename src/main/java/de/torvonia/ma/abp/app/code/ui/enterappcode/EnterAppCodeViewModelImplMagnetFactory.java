/*
 * Registers EnterAppCodeViewModel with Magnet as an unscoped type. create lazily builds a
 * ViewModelFactory and hands it the scope, the abstract type, an empty classifier and this object.
 * instantiate then assembles EnterAppCodeViewModelImpl from fourteen scope lookups: the tagged
 * effect and state subjects, the entry use case, and the biometric, user status, reset,
 * customization, maintenance, cache, session, persistence, navigation, web view and resources
 * collaborators.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode;

import android.content.res.Resources;

import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeUseCase;
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase;
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager;
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity;
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase;
import de.torvonia.ma.abp.selrira.session.CreateSessionIfNecessaryUseCase;
import de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired;
import de.torvonia.ma.abp.onboarding.login.CheckUserStatusUseCase;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class EnterAppCodeViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Null until the first create call, then reused for every later one.
     */
    public ViewModelFactory<EnterAppCodeViewModel> factory = null;

    public static Class getType() {
        return EnterAppCodeViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory<>();
        }
        // The Scoping argument repeats getScoping, so both report UNSCOPED.
        return this.factory.create(scope, EnterAppCodeViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    @Override
    public Object instantiate(Scope scope) {
        // The effect and state subjects come from tagged bindings, and their raw types carry no
        // check that the elements are effects or states.
        PublishSubject single = ((MagnetScope) scope).getSingle(PublishSubject.class, "ENTER_APP_CODE_EFFECT_PUBLISHER");
        BehaviorSubject single2 = ((MagnetScope) scope).getSingle(BehaviorSubject.class, "ENTER_APP_CODE_STATE_PUBLISHER");
        EnterAppCodeUseCase single3 = ((MagnetScope) scope).getSingle(EnterAppCodeUseCase.class, "");
        // Only the session use case uses a non-empty tag,
        // "CREATE_SESSION_IF_NECESSARY_OR_COMPLETE", which selects that named binding, and every
        // other lookup uses the empty tag. The argument order must match the
        // EnterAppCodeViewModelImpl constructor.
        return new EnterAppCodeViewModelImpl(single, single2, single3, ((MagnetScope) scope).getSingle(BiometricRequirementsUseCase.class, ""), ((MagnetScope) scope).getSingle(CheckUserStatusUseCase.class, ""), ((MagnetScope) scope).getSingle(AppResetUseCase.class, ""), ((MagnetScope) scope).getSingle(GetCustomizationFileUseCase.class, ""), ((MagnetScope) scope).getSingle(DisplayMaintenancePopupIfRequired.class, ""), ((MagnetScope) scope).getSingle(CacheInvalidator.class, ""), ((MagnetScope) scope).getSingle(CreateSessionIfNecessaryUseCase.class, "CREATE_SESSION_IF_NECESSARY_OR_COMPLETE"), ((MagnetScope) scope).getSingle(PersistenceStateManager.class, ""), ((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, ""), ((MagnetScope) scope).getSingle(CreateWebViewExternalActivity.class, ""), ((MagnetScope) scope).getSingle(Resources.class, ""));
    }
}
