package de.torvonia.ma.abp.bonusaccount;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtProvideFilterBonusAccountSelectionInformationMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return BehaviorSubject.class;
  }

  @Override
  public Object create(Scope scope) {
    return StaticProvisionKt.provideFilterBonusAccountSelectionInformation();
  }
}
