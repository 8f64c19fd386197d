/*
 * Creates ActivityLifecycleLogger from the scope's Application singleton and registers it under
 * AppExtension. It is therefore found by that type, not as a lifecycle callback or by its own
 * class.
 */
package de.torvonia.ma.abp.core.android.ui.util;

import android.app.Application;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

import dorreren.AppExtension;

public final class ActivityLifecycleLoggerMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        MagnetScope scope0 = (MagnetScope) scope;
        Application application = scope0.getSingle(Application.class, "");

        return new ActivityLifecycleLogger(application);
    }

    public static Class getType() {
        return AppExtension.class;
    }
}
