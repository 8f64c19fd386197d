/*
 * Creates a Toaster around the Context singleton from the scope and registers it under the Toaster
 * class itself.
 */
package de.torvonia.ma.abp.core.android.ui.toast;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ToasterMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        // The cast is needed because getSingle lives on MagnetScope, not on Scope.
        MagnetScope scope0 = (MagnetScope) scope;
        Context context = scope0.getSingle(Context.class, "");

        return new Toaster(context);
    }

    public static Class getType() {
        return Toaster.class;
    }
}
