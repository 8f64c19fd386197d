/*
 * Builds the implementation bound to CheckPoliceUseCase from six singles in the scope and returns
 * a new instance on each create call.
 */
package de.torvonia.ma.abp.plansignup;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.ui.util.SkipCheckFollowUpQuestionHolderImpl;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.plansignup.questionnaire.CheckOpenQuestionnaireUseCaseImpl;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CheckPoliceUseCaseImplMagnetFactory extends InstanceFactory {
  public CheckPoliceUseCaseImplMagnetFactory() {
  }

  /**
   * Binds the result to the CheckPoliceUseCase interface, so consumers request that interface
   * rather than the implementation class.
   */
  public static Class getType() {
    return CheckPoliceUseCase.class;
  }

  public Object create(Scope __scope) {
    MagnetScope _scope = (MagnetScope)__scope;
    final PoliceRepository policeRepository = _scope.getSingle(PoliceRepository.class, "");
    final CacheInvalidator cacheInvalidator = _scope.getSingle(CacheInvalidator.class, "");
    final Customization customization = _scope.getSingle(Customization.class, "");
    // This and the holder below are requested by their concrete Impl classes, so the scope must
    // provide them under those exact classes, not under an interface.
    final CheckOpenQuestionnaireUseCaseImpl checkOpenQuestionnaireUseCase = _scope.getSingle(CheckOpenQuestionnaireUseCaseImpl.class, "");
    final SkipCheckFollowUpQuestionHolderImpl questionHolderImpl = _scope.getSingle(SkipCheckFollowUpQuestionHolderImpl.class, "");
    final NetworkManager networkManager = _scope.getSingle(NetworkManager.class, "");

    // Arguments must follow the CheckPoliceUseCaseImpl constructor order.
    return new CheckPoliceUseCaseImpl(
            policeRepository,
            cacheInvalidator,
            customization,
            checkOpenQuestionnaireUseCase,
            questionHolderImpl,
            networkManager
    );
  }
}
