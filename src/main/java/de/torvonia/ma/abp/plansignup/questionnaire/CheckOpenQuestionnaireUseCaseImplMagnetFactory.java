/*
 * Gives the dependency container a way to build CheckOpenQuestionnaireUseCaseImpl, which takes no
 * dependencies, so create never reads the scope it is given.
 */
package de.torvonia.ma.abp.plansignup.questionnaire;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class CheckOpenQuestionnaireUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CheckOpenQuestionnaireUseCaseImpl.class;
  }

  @Override
  public Object create(Scope scope) {
    return new CheckOpenQuestionnaireUseCaseImpl();
  }
}
