/*
 * Builds InvalidateBonusRelatedEntitiesUseCaseImpl around the scope's CacheInvalidator and
 * registers it under the implementation class itself.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class InvalidateBonusRelatedEntitiesUseCaseImplMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        return InvalidateBonusRelatedEntitiesUseCaseImpl.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        final de.torvonia.ma.abp.core.legacy.CacheInvalidator cacheInvalidator0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.core.legacy.CacheInvalidator.class, "");
        return new InvalidateBonusRelatedEntitiesUseCaseImpl(cacheInvalidator0);
    }

    @Override
    public magnet.Scoping getScoping() {
        // DIRECT ties each instance to the scope that requested it, so different child scopes do
        // not share one invalidation use case.
        return Scoping.DIRECT;
    }
}
