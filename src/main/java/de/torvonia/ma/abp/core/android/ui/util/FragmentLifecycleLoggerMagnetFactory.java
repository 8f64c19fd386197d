/*
 * Provides a new FragmentLifecycleLogger as a FragmentLifecycleCallbacks, which is how the
 * registration factory's many-object lookup picks it up.
 */
package de.torvonia.ma.abp.core.android.ui.util;

import androidx.fragment.app.FragmentManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class FragmentLifecycleLoggerMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        return new FragmentLifecycleLogger();
    }

    public static Class getType() {
        return FragmentManager.FragmentLifecycleCallbacks.class;
    }
}
