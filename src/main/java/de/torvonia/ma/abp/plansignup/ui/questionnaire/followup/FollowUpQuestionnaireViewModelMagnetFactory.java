/*
 * Builds a QuestionnaireViewModel for the container in two stages. create lazily sets up a
 * ViewModelFactory and delegates to it under the classifier FOLLOWUP_QUESTIONNAIRE_VM, passing
 * itself as the instantiator. instantiate then constructs a FollowUpQuestionnaireViewModel from an
 * effect publisher, the screen use case, the navigator backstack and a cache invalidator, all
 * looked up in the scope.
 */
package de.torvonia.ma.abp.plansignup.ui.questionnaire.followup;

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

public final class FollowUpQuestionnaireViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  /**
   * Null until the first create call, then reused on later calls to this factory instance.
   */
  public ViewModelFactory<QuestionnaireViewModel> factory = null;

  public static Class getType() {
    return QuestionnaireViewModel.class;
  }

  @Override
  public Object create(Scope scope) {
    if (factory == null) {
      factory = new ViewModelFactory<QuestionnaireViewModel>();
    }
    // The classifier keeps this registration apart from the initial questionnaire factory, which
    // provides the same QuestionnaireViewModel type under INITIAL_QUESTIONNAIRE_VM.
    return factory.create(scope, QuestionnaireViewModel.class, "FOLLOWUP_QUESTIONNAIRE_VM", Scoping.UNSCOPED, this);
  }

  @Override
  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public Object instantiate(Scope scope) {
    final MagnetScope scopeInstance = (MagnetScope) scope;
    // The effect subject is fetched by raw type and classifier, so its element type is not checked
    // at this point.
    PublishSubject followUpQuestionnaireEffectPublisher = scopeInstance.<PublishSubject>getSingle(PublishSubject.class, "FOLLOW_UP_QUESTIONNAIRE_EFFECT_PUBLISHER");
    CreateQuestionnaireScreenUseCase createQuestionnaireScreenUseCase = scopeInstance.<CreateQuestionnaireScreenUseCase>getSingle(CreateQuestionnaireScreenUseCase.class, "");
    ABPNavigatorBackstack navigatorBackstack = scopeInstance.<ABPNavigatorBackstack>getSingle(ABPNavigatorBackstack.class, "");
    CacheInvalidator cacheInvalidator = scopeInstance.<CacheInvalidator>getSingle(CacheInvalidator.class, "");
    // Argument order must match the FollowUpQuestionnaireViewModel constructor.
    return new FollowUpQuestionnaireViewModel(followUpQuestionnaireEffectPublisher, createQuestionnaireScreenUseCase, navigatorBackstack, cacheInvalidator);
  }
}
