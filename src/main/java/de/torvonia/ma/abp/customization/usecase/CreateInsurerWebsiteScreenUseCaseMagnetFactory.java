package de.torvonia.ma.abp.customization.usecase;

import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase;
import de.torvonia.ma.abp.customization.Customization;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateInsurerWebsiteScreenUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return CreateInsurerWebsiteScreenUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new CreateInsurerWebsiteScreenUseCase(
        magnetScope.getSingle(Customization.class, ""),
        magnetScope.getSingle(CreateExternalUrlIntentUseCase.class, "")
    );
  }
}
