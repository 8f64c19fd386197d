/*
 * Builds a CreateQuestionnaireScreenUseCase for the dependency container. It looks up three
 * collaborators in the given scope (a police repository, the customization and the external URL
 * intent use case) and passes them to the constructor in that order.
 */
package de.torvonia.ma.abp.plansignup.questionnaire;

import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateQuestionnaireScreenUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CreateQuestionnaireScreenUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    // The cast requires the scope to be a MagnetScope; a scope of any other type fails here with a
    // ClassCastException.
    final MagnetScope scopeInstance = (MagnetScope) scope;
    PoliceRepository policeRepository = scopeInstance.<PoliceRepository>getSingle(PoliceRepository.class, "");
    Customization customization = scopeInstance.<Customization>getSingle(Customization.class, "");
    CreateExternalUrlIntentUseCase createExternalUrlIntentUseCase = scopeInstance.<CreateExternalUrlIntentUseCase>getSingle(CreateExternalUrlIntentUseCase.class, "");
    return new CreateQuestionnaireScreenUseCase(policeRepository, customization, createExternalUrlIntentUseCase);
  }
}
