/*
 * Builds CreateExternalScreenUseCase from the Customization and a CreateExternalUrlIntentUseCase
 * taken from the scope. Both lookups happen before construction, in constructor-parameter order,
 * and getType names the produced class.
 */
package de.torvonia.ma.abp.selrira.ui.usecase;

import magnet.internal.InstanceFactory;

public final class CreateExternalScreenUseCaseMagnetFactory extends InstanceFactory {
  public static java.lang.Class getType() {
    return de.torvonia.ma.abp.selrira.ui.usecase.CreateExternalScreenUseCase.class;
  }

  @Override
  public de.torvonia.ma.abp.selrira.ui.usecase.CreateExternalScreenUseCase create(magnet.Scope scope) {
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    // Customization is fetched by the same type and classifier as in
    // MaintenanceInfoHelperMagnetFactory, so both see whatever single instance the scope yields.
    final de.torvonia.ma.abp.customization.Customization customization = scope_.getSingle(de.torvonia.ma.abp.customization.Customization.class, "");
    final de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase createExternalUrlIntentUseCase = scope_.getSingle(de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase.class, "");
    return new de.torvonia.ma.abp.selrira.ui.usecase.CreateExternalScreenUseCase(customization, createExternalUrlIntentUseCase);
  }
}
