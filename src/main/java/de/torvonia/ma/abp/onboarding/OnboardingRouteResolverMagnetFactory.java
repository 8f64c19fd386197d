/*
 * Magnet instance factory that builds a new OnboardingRouteResolver, which takes no dependencies,
 * on every create call.
 */
package de.torvonia.ma.abp.onboarding;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class OnboardingRouteResolverMagnetFactory
        extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return new OnboardingRouteResolver();
    }
}
