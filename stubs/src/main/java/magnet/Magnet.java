// Stand-in for the Magnet DI runtime's entry point (de.halfbit:magnet, not served by any registry).
package magnet;

import magnet.internal.InternalFactory;
import magnet.internal.MagnetScope;

public final class Magnet {

    private Magnet() {
    }

    /** A new scope without parent, served by the factories magnet.internal.MagnetIndexer registers. */
    public static Scope createRootScope() {
        return new MagnetScope(null, InternalFactory.INSTANCE_MANAGER);
    }
}
