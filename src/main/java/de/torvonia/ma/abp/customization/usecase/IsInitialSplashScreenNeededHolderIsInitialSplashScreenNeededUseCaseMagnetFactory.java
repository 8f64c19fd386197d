package de.torvonia.ma.abp.customization.usecase;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * One holder serves both use cases.
 */
public final class IsInitialSplashScreenNeededHolderIsInitialSplashScreenNeededUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return IsInitialSplashScreenNeededUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new IsInitialSplashScreenNeededHolder(
        magnetScope.getSingle(BehaviorSubject.class, "IS_INITIAL_SPLASH_SCREEN_NEEDED")
    );
  }

  public static Class[] SIBLING_TYPES = {
    SetInitialSplashScreenNeededUseCase.class,
    IsInitialSplashScreenNeededHolderSetInitialSplashScreenNeededUseCaseMagnetFactory.class
  };

  @Override
  public Class[] getSiblingTypes() {
    return IsInitialSplashScreenNeededHolderIsInitialSplashScreenNeededUseCaseMagnetFactory.SIBLING_TYPES;
  }
}
