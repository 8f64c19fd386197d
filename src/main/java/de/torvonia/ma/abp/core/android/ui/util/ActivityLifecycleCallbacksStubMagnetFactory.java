/*
 * Provides a dependency-free ActivityLifecycleCallbacksStub, registered under the Android
 * Application.ActivityLifecycleCallbacks interface so that lookups by that interface can receive
 * it.
 */
package de.torvonia.ma.abp.core.android.ui.util;

import android.app.Application;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ActivityLifecycleCallbacksStubMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        return new ActivityLifecycleCallbacksStub();
    }

    public static Class getType() {
        return Application.ActivityLifecycleCallbacks.class;
    }
}
