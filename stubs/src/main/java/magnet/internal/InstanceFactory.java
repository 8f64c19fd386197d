// Stand-in for the Magnet DI runtime's InstanceFactory (de.halfbit:magnet, not served by any
// registry): the base class of the app's *MagnetFactory classes.
package magnet.internal;

import magnet.Scope;
import magnet.Scoping;

/** Creates one type's instance from a scope; subclasses tell how the instance is kept. */
public abstract class InstanceFactory<T> {

    public abstract T create(Scope scope);

    public Scoping getScoping() {
        return Scoping.TOPMOST;
    }

    /** The limit of the scope the instance is kept in; empty for none. */
    public String getLimit() {
        return "";
    }

    /**
     * Other types the same instance is kept under, as pairs of type and that type's factory
     * class; null for none.
     */
    public Class[] getSiblingTypes() {
        return null;
    }
}
