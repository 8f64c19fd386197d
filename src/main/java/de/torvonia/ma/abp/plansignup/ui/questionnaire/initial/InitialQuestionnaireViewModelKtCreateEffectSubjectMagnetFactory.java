package de.torvonia.ma.abp.plansignup.ui.questionnaire.initial;

import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewEffect;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Each call creates a new subject, which is limited to "fragment" scopes like the other effect
 * subject factories.
 */
public final class InitialQuestionnaireViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  @Override
  public Object create(Scope scope) {
    return PublishSubject.<QuestionnaireViewEffect>create();
  }

  @Override
  public String getLimit() {
    return "fragment";
  }
}
