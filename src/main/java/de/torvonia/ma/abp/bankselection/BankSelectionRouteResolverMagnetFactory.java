/*
 * Creates a BankSelectionRouteResolver with its no-argument constructor. There are no scope
 * lookups, limit or type override.
 */
package de.torvonia.ma.abp.bankselection;

import androidx.annotation.NonNull;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * <p>The Magnet_Factory for {@link BankSelectionRouteResolver}.<p>
 */
public final class BankSelectionRouteResolverMagnetFactory extends InstanceFactory {

  /**
   * The scope parameter is unused, because the resolver needs no dependencies.
   */
  public Object create(final Scope scope) {
    @NonNull final BankSelectionRouteResolver bankSelectionRouteResolver = new BankSelectionRouteResolver();
    return bankSelectionRouteResolver;
  }
}
