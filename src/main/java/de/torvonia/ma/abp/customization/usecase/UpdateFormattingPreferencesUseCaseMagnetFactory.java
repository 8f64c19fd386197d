package de.torvonia.ma.abp.customization.usecase;

import de.torvonia.ma.abp.customization.formatting.FormattingPreferences;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class UpdateFormattingPreferencesUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return UpdateFormattingPreferencesUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new UpdateFormattingPreferencesUseCase(
        magnetScope.getSingle(FormattingPreferences.class, "")
    );
  }
}
