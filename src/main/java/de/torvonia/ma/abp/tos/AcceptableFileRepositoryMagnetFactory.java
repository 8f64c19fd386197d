/*
 * Builds an AcceptableFileRepository for the Magnet dependency injector, taking its three
 * constructor arguments as singles from the given scope.
 */
package de.torvonia.ma.abp.tos;

import android.content.Context;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.modelstore.DefaultModelStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AcceptableFileRepositoryMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return(AcceptableFileRepository.class);
  }

  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    // The model store is requested under the "acceptable-files" name, while the customization and
    // context use the empty name.
    DefaultModelStore p0 = magnetScope.getSingle(DefaultModelStore.class, "acceptable-files");
    Customization p1 = magnetScope.getSingle(Customization.class, "");
    Context p2 = magnetScope.getSingle(Context.class, "");

    return new AcceptableFileRepository(p0, p1, p2);
  }
}
