package de.torvonia.ma.abp.tracker.garlerex.usecases;

import de.torvonia.ma.abp.environment.Environment;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CredentialsUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return CredentialsUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new CredentialsUseCase(
        magnetScope.getSingle(Environment.class, "")
    );
  }
}
