/*
 * Magnet instance factory whose create returns a new ChooseInsurerRouteResolver and reads no
 * dependency from the scope.
 */
package de.torvonia.ma.abp.chooseinsurer.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ChooseInsurerRouteResolverMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return new ChooseInsurerRouteResolver();
    }

}
