/*
 * Builds a QuestionnaireViewModel for the container in two stages. create lazily sets up a
 * ViewModelFactory and delegates to it under the classifier INITIAL_QUESTIONNAIRE_VM, handing
 * itself over as the instantiator. instantiate then looks up an effect publisher, the screen use
 * case, the navigator backstack and a cache invalidator in the scope and passes them to
 * InitialQuestionnaireViewModel.
 */
package de.torvonia.ma.abp.plansignup.ui.questionnaire.initial;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.plansignup.questionnaire.CreateQuestionnaireScreenUseCase;
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewModel;

import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class InitialQuestionnaireViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  /**
   * Created on the first create call and kept for later ones; an instance assigned beforehand is
   * used unchanged.
   */
  public ViewModelFactory<QuestionnaireViewModel> factory = null;

  @Override
  public Object create(Scope scope) {
    if (factory == null) {
      factory = new ViewModelFactory<QuestionnaireViewModel>();
    }
    // Without this classifier the lookup could not tell this registration from the follow-up one,
    // since both provide QuestionnaireViewModel.
    return factory.create(scope, QuestionnaireViewModel.class, "INITIAL_QUESTIONNAIRE_VM", Scoping.UNSCOPED, this);
  }

  @Override
  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public Object instantiate(Scope scope) {
    final MagnetScope scopeInstance = (MagnetScope) scope;
    // Fetched by raw type, so only the classifier name decides which effect subject the view model
    // receives.
    PublishSubject initialQuestionnaireEffectPublisher = scopeInstance.<PublishSubject>getSingle(PublishSubject.class, "INITIAL_QUESTIONNAIRE_EFFECT_PUBLISHER");
    CreateQuestionnaireScreenUseCase createQuestionnaireScreenUseCase = scopeInstance.<CreateQuestionnaireScreenUseCase>getSingle(CreateQuestionnaireScreenUseCase.class, "");
    ABPNavigatorBackstack navigatorBackstack = scopeInstance.<ABPNavigatorBackstack>getSingle(ABPNavigatorBackstack.class, "");
    CacheInvalidator cacheInvalidator = scopeInstance.<CacheInvalidator>getSingle(CacheInvalidator.class, "");
    return new InitialQuestionnaireViewModel(initialQuestionnaireEffectPublisher, createQuestionnaireScreenUseCase, navigatorBackstack, cacheInvalidator);
  }
}
