/*
 * Creates a BonusAccountRouteResolver for Magnet; its constructor takes no arguments, so the scope
 * is not read.
 */
package de.torvonia.ma.abp.bonusaccount.ui.util;

import magnet.internal.InstanceFactory;

public final class BonusAccountRouteResolverMagnetFactory extends InstanceFactory {
    @Override
    public java.lang.Object create(magnet.Scope scope) {
        return new BonusAccountRouteResolver();
    }
}
