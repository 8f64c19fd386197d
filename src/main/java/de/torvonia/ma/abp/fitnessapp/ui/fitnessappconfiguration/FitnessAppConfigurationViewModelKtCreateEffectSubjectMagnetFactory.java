package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class FitnessAppConfigurationViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return PublishSubject.class;
  }

  @Override
  public Object create(Scope scope) {
    // A PublishSubject does not replay, so an effect emitted while nothing is subscribed is lost.
    return PublishSubject.<FitnessAppConfigurationViewEffect>create();
  }

  @Override
  public String getLimit() {
    return "fragment";
  }
}
