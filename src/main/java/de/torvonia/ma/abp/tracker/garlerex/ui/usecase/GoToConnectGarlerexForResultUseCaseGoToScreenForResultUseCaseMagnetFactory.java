package de.torvonia.ma.abp.tracker.garlerex.ui.usecase;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * One use case goes to the connect screen and goes back with its result, so both types share it.
 */
public final class GoToConnectGarlerexForResultUseCaseGoToScreenForResultUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return GoToScreenForResultUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new GoToConnectGarlerexForResultUseCase(
        magnetScope.getSingle(ABPNavigatorBackstack.class, "")
    );
  }

  public static Class[] SIBLING_TYPES = {
    GoBackWithResultUseCase.class,
    GoToConnectGarlerexForResultUseCaseGoBackWithResultUseCaseMagnetFactory.class
  };

  @Override
  public Class[] getSiblingTypes() {
    return GoToConnectGarlerexForResultUseCaseGoToScreenForResultUseCaseMagnetFactory.SIBLING_TYPES;
  }
}
