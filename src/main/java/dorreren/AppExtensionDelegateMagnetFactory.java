/*
 * Magnet factory that builds AppExtension.Delegate from every AppExtension the scope holds under
 * the empty classifier, after checking the scope is not disposed. getType names Delegate as the
 * produced type.
 */
package dorreren;

import java.util.List;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppExtensionDelegateMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return AppExtension.Delegate.class;
    }

    @Override
    public Object create(final Scope scope0) {
        MagnetScope scope = (MagnetScope) scope0;
        scope.checkNotDisposed();
        List manyObjects = scope.getManyObjects(AppExtension.class, "");
        return new AppExtension.Delegate(manyObjects);
    }
}
