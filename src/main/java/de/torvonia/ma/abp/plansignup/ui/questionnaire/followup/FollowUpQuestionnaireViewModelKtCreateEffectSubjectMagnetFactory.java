/*
 * Every create call returns a new, separate PublishSubject of QuestionnaireViewEffect, so no
 * events are shared between the instances it makes; getLimit reports the limit "fragment" to the
 * container.
 */
package de.torvonia.ma.abp.plansignup.ui.questionnaire.followup;

import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewEffect;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class FollowUpQuestionnaireViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  @Override
  public Object create(Scope scope) {
    return PublishSubject.<QuestionnaireViewEffect>create();
  }

  @Override
  public String getLimit() {
    return "fragment";
  }
}
