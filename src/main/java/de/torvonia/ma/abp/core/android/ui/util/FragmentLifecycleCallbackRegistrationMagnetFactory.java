/*
 * Builds FragmentLifecycleCallbackRegistration from the Application singleton and every
 * FragmentLifecycleCallbacks instance in the scope, such as the FragmentLifecycleLogger provided
 * under that type.
 */
package de.torvonia.ma.abp.core.android.ui.util;

import android.app.Application;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FragmentLifecycleCallbackRegistrationMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        MagnetScope scope0 = (MagnetScope) scope;
        Application application = scope0.getSingle(Application.class, "");
        scope0.checkNotDisposed();
        // Each instance registered under FragmentLifecycleCallbacks, from any module, is gathered
        // into this one list.
        List<FragmentManager.FragmentLifecycleCallbacks> callbacks = scope0.getManyObjects(FragmentManager.FragmentLifecycleCallbacks.class, "");

        return new FragmentLifecycleCallbackRegistration(application, callbacks);
    }

}
