package de.torvonia.ma.abp.customization;

import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateWebViewExternalActivityMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return CreateWebViewExternalActivity.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new CreateWebViewExternalActivity(
        magnetScope.getSingle(Customization.class, ""),
        magnetScope.getSingle(CreateExternalUrlIntentUseCase.class, "")
    );
  }
}
