/*
 * Builds AppCodeRequirementErrorResolver from the scope's unqualified Android Context. It declares
 * Scoping.DIRECT for the resolver and registers it under its own class.
 */
package de.torvonia.ma.abp.app.code.requirement;

import android.content.Context;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppCodeRequirementErrorResolverMagnetFactory extends InstanceFactory {
    public AppCodeRequirementErrorResolverMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        // The Context is the only dependency taken from the scope.
        return new AppCodeRequirementErrorResolver(
                ((MagnetScope) $scope).getSingle(Context.class, "")
        );
    }

    @Override
    public Scoping getScoping() {
        return Scoping.DIRECT;
    }

    public static Class getType() {
        return AppCodeRequirementErrorResolver.class;
    }
}
