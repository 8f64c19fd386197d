/*
 * Creates PermissionSettingsIntentCreatorUseCaseImpl from the scope's Context singleton. It is
 * registered by its concrete Impl class, so callers must request that class rather than an
 * interface.
 */
package de.torvonia.ma.abp.core.android.ui.usecase;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PermissionSettingsIntentCreatorUseCaseImplMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        MagnetScope scope0 = (MagnetScope) scope;
        Context context = scope0.getSingle(Context.class, "");

        return new PermissionSettingsIntentCreatorUseCaseImpl(context);
    }

    public static Class getType() {
        return PermissionSettingsIntentCreatorUseCaseImpl.class;
    }
}
