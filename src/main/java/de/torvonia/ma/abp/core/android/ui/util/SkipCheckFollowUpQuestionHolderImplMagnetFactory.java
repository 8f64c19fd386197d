/*
 * Creates a SkipCheckFollowUpQuestionHolderImpl with no dependencies, registered by its concrete
 * Impl class, so consumers request that class directly.
 */
package de.torvonia.ma.abp.core.android.ui.util;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class SkipCheckFollowUpQuestionHolderImplMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        return new SkipCheckFollowUpQuestionHolderImpl();
    }

    public static Class getType() {
        return SkipCheckFollowUpQuestionHolderImpl.class;
    }
}
