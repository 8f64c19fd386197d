package de.torvonia.ma.abp.customization.formatting;

import de.torvonia.ma.abp.modelstore.DefaultModelStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FormattingPreferencesMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return FormattingPreferences.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new FormattingPreferences(
        magnetScope.getSingle(DefaultModelStore.class, "formatting-preference")
    );
  }
}
