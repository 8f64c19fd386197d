/*
 * Builds a new RenderVersionAndUsernameUseCase on each create call. It reads a Context, an
 * Environment and a CredentialHolder from the Magnet scope and passes them to the use case's
 * constructor.
 */
package de.torvonia.ma.abp.moremenu.ui.usecase;

import android.content.Context;

import de.torvonia.ma.abp.credentials.CredentialHolder;
import de.torvonia.ma.abp.environment.Environment;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class RenderVersionAndUsernameUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return RenderVersionAndUsernameUseCase.class;
  }

  @Override
  public final Object create(final Scope scope_) {
    MagnetScope magnetScope = (MagnetScope) scope_;
    // No ViewModelFactory helper is involved here; the object is constructed directly.
    return new RenderVersionAndUsernameUseCase(
        magnetScope.getSingle(Context.class, ""),
        magnetScope.getSingle(Environment.class, ""),
        magnetScope.getSingle(CredentialHolder.class, "")
    );
  }
}
